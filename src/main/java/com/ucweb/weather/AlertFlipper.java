/*
 * Cycles weather alert pages in a frame, with the AQI row kept as child 0. reload rebuilds the
 * alert children from query results, resets a CircularPageIndex and starts the first flip. When a
 * flip ends, AlertFlipListener hides the old page and posts AlertFlipTask 4000 ms later; that task
 * advances the index and flips again. The animator, index and runnable are created once and reused
 * on later reloads.
 */
package com.ucweb.weather;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.util.ViewLayoutUtil;

final class AlertFlipper extends FrameLayout {
    /**
     * Stays null until the first reload that finds alerts; AlertFlipListener and AlertFlipTask
     * read it directly.
     */
    PageIndex index;
    final WeatherView owner;
    private ChildViewProvider childProvider;
    private FlipListener flipListener;
    private FlipAnimator flipAnimator;
    Runnable flipRunnable;

    public AlertFlipper(WeatherView owner, Context context) {
        super(context);
        this.childProvider = new AlertChildProvider(this);
        this.flipListener = new AlertFlipListener(this);
        this.flipRunnable = new AlertFlipTask(this);

        this.owner = owner;
    }

    /**
     * Skips the AQI row and reapplies text on each AlertItemView. It walks the owner's
     * alertFlipper field, which WeatherView sets to this instance.
     */
    public final void refreshItems() {
        for (int i = 0; i < owner.alertFlipper.getChildCount(); ++i) {
            View child = owner.alertFlipper.getChildAt(i);
            if (!(child instanceof AlertItemView)) {
                continue;
            }

            ((AlertItemView) child).refreshText();
        }
    }

    public final void refreshTheme() {
        for (int i = 0; i < owner.alertFlipper.getChildCount(); ++i) {
            View child = owner.alertFlipper.getChildAt(i);
            if (!(child instanceof AlertItemView)) {
                continue;
            }

            ((AlertItemView) child).refreshTheme();
        }
    }

    public final void reload() {
        // Cleared first, so it stays null when no alerts are found.
        owner.weatherRecordList = null;

        if (this.flipAnimator != null) {
            this.flipAnimator.stop();
            // Removing the pending flip after stopping also drops any flip the end listener may
            // post while the animation stops.
            UiHandler.removeCallbacks(this.flipRunnable);
        }

        // keep only the first child (the AQI row)
        while (this.getChildCount() > 1) {
            this.removeViewAt(1);
        }

        RowSet hasAlert = QueryBuilder.of(71).from(3).select(173).execute();

        // With no rows from the first query, only the AQI row remains and nothing flips. Otherwise
        // a second query, keyed by the first result's query key, supplies one AlertItemView per
        // row.
        if (hasAlert.size() != 0) {
            owner.weatherRecordList = QueryBuilder.of(71).whereString(4, 3, hasAlert.getQueryKey()).execute();

            if (owner.weatherRecordList != null && owner.weatherRecordList.size() != 0) {
                for (RowReader element : owner.weatherRecordList) {
                    AlertItemView item = new AlertItemView(owner, this.getContext());
                    item.setLayoutParams(ViewLayoutUtil.fillParams);
                    item.setRecord(element);
                    this.addView(item);
                }

                // Created on the first reload that has alerts and then kept; its provider and
                // listener both point back at this flipper.
                if (this.flipAnimator == null) {
                    FlipAnimatorImpl animator = new FlipAnimatorImpl();
                    animator.setChildProvider(this.childProvider);
                    animator.setFlipListener(this.flipListener);

                    this.flipAnimator = animator;
                }

                if (this.index == null) {
                    this.index = new CircularPageIndex();
                }

                // The child count includes the AQI row, so two alerts give three pages, cycling
                // 0,1 then 1,2 then 2,0.
                this.index.reset(this.getChildCount());
                this.showCurrentPage();
            }
        }
    }

    final void showCurrentPage() {
        // With only the AQI row there is nothing to flip, and the index may not exist yet.
        if (this.getChildCount() < 2) {
            return;
        }

        // only the current and the next page stay visible during the flip
        int i;
        for (i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).setVisibility((i == this.index.getCurrent() || i == this.index.getNext()) ? View.VISIBLE : View.INVISIBLE);
        }

        // The next page enters and the current one leaves, both fetched through childProvider.
        this.flipAnimator.animate(this.childProvider.getChildView(this.index.getNext()), this.childProvider.getChildView(this.index.getCurrent()));
    }
}
