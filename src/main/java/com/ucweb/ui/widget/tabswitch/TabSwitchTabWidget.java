package com.ucweb.ui.widget.tabswitch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.message.MessageHandler;
import com.ucweb.ui.SnapshotCallback;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DimensionUtil;

/**
 * One card of the tab switcher: a title bar with a close button above the tab's snapshot. A click
 * on the card selects the tab (971), the close button removes it (970); both carry the card's
 * position under key 25.
 */
public class TabSwitchTabWidget extends LinearLayout implements SnapshotCallback {

    private static final int TITLE_HEIGHT = DimensionUtil.dpToPxInt(34.0F);
    private static final int TITLE_PADDING = DimensionUtil.dpToPxInt(8.0F);

    final MessageHandler messageHandler;
    /** The card's position in the tab list; the click listeners send it under key 25. */
    int tabId = -1;

    private final LinearLayout titleBar;
    private final TextView titleView;
    private final ProImageView closeButton;
    private final FrameLayout contentFrame;
    private View contentView;
    private float positionRatio = 1.0F;

    public TabSwitchTabWidget(Context context, MessageHandler messageHandler) {
        super(context);
        this.messageHandler = messageHandler;
        setOrientation(VERTICAL);
        setWillNotDraw(false);

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(TITLE_PADDING, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        closeButton = new ProImageView(context);
        closeButton.setImage(context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        closeButton.setContentPadding(TITLE_PADDING / 2);
        closeButton.setOnClickListener(new TabSwitchPrevClickListener(this));
        titleBar.addView(closeButton, new LinearLayout.LayoutParams(TITLE_HEIGHT, TITLE_HEIGHT));
        addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TITLE_HEIGHT));

        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));

        setOnClickListener(new TabSwitchNextClickListener(this));
    }

    public final void setPosition(int position) {
        tabId = position;
    }

    public final int getPosition() {
        return tabId;
    }

    public final View getView() {
        return contentView;
    }

    /** Puts the snapshot view into the card, replacing the previous one. */
    public final void setView(View view) {
        if (contentView != view) {
            contentFrame.removeAllViews();
            contentView = view;
            if (view != null) {
                contentFrame.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public final void setTitleText(String title) {
        titleView.setText(title);
    }

    /** A snapshot is shown: the content area loses its empty-page background. */
    public final void onSnapshotLoaded() {
        contentFrame.setBackgroundDrawable(null);
    }

    /** No snapshot: the content area shows a plain page until one arrives. */
    public final void onSnapshotMissing() {
        contentFrame.setBackgroundColor(Color.WHITE);
    }

    @Override
    public final void onSnapshot(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && contentView instanceof ImageView) {
            ((ImageView) contentView).setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            onSnapshotLoaded();
        } else {
            onSnapshotMissing();
        }
    }

    public final void updateLayout() {
        requestLayout();
        invalidate();
    }

    /** Before the card grows to full screen the title bar and close button go away. */
    public final void prepareSwitchOut() {
        titleBar.setVisibility(GONE);
    }

    /** Before the card shrinks back into the switcher the title bar returns. */
    public final void prepareSwitchIn() {
        titleBar.setVisibility(VISIBLE);
    }

    /**
     * 0 for the card deepest in the stack, 1 for the cards in front; deeper cards are drawn
     * darker.
     */
    public final void setPositionRatio(float ratio) {
        if (positionRatio != ratio) {
            positionRatio = ratio;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int dim = (int) ((1.0F - Math.max(0.0F, Math.min(1.0F, positionRatio))) * 128);
        if (dim > 0) {
            canvas.drawColor(Color.argb(dim, 0, 0, 0));
        }
    }
}
