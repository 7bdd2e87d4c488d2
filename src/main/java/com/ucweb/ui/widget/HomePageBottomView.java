/*
 * A bottom strip that centres an indicator view over a theme background colour. The owner drives
 * the indicator count and progress. Command 228 reapplies the background and passes the command on
 * to the indicator.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.message.CommandProcessor;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.UcIndicatorView;

@SuppressLint("ViewConstructor")
public class HomePageBottomView extends FrameLayout implements CommandProcessor {
    private UcIndicatorView indicatorView = null;

    public HomePageBottomView(Context context) {
        super(context);
        indicatorView = new UcIndicatorView(context, 82182664, -1058740809);
        addView(indicatorView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        applyBackground();
    }

    public void setIndicatorCount(int count) {
    	indicatorView.setIndicatorCount(count);
    }

    public final void setScrollProgress(float progress) {
    	indicatorView.setProgress(progress);
    }

    /**
     * Reads the colour from the shared theme holder on each call, so a call after a theme change
     * picks up the new value.
     */
    private void applyBackground() {
        setBackgroundColor(ResourceHolder.getSharedInstance().getColor(-1487148750));
    }

    @Override
    public boolean processCommand(int command, Message2 from, Message2 to) {
        // Only 228 is handled. Any other command returns false so the caller can tell it was
        // ignored.
        boolean result = true;
        switch (command) {
        case 228:
            applyBackground();
            indicatorView.processCommand(command, from, to);
            break;
        default:
            result = false;
            break;
        }
        return result;
    }
}
