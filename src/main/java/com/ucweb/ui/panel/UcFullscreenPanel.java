/*
 * Base for panels that can stretch to full screen width. A panel fills the screen when the display
 * is below tablet size or force-fullscreen is set. showFullscreen then resizes to the tracked full
 * width and arms resizeOnMeasure so later measure passes follow width changes, while
 * applyBackgrounds disarms it. The full width starts from a PlatformInfoProvider value plus a 4 dp
 * pad and is updated from each measured width.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.view.View;

import com.ucweb.message.MessageHandler;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

public abstract class UcFullscreenPanel
    extends UcPanel
{

    public UcFullscreenPanel(Context context, MessageHandler messagehandler)
    {
        super(context, messagehandler);
        resizeOnMeasure = false;
        forceFullscreen = false;
        // Starting width until the first measure pass replaces it.
        fullscreenWidth = PlatformInfoProvider.getInstance().getInt(8, 0) + extraPadding;
    }

    private boolean shouldFillScreen()
    {
        return DisplayUtil.isBelowTabletSize() || forceFullscreen;
    }

    public void setForceFullscreen(boolean flag)
    {
        forceFullscreen = flag;
    }

    protected final boolean showFullscreen(boolean flag)
    {
        boolean flag1 = shouldFillScreen();
        // Returns false without resizing when the panel should not fill the screen, leaving the
        // caller to choose a width.
        if(flag1)
        {
            resizeOnMeasure = true;
            resize(fullscreenWidth, flag);
        }
        return flag1;
    }

    protected final void applyBackgrounds()
    {
        // Only clears the flag, so onMeasure stops resizing; the stored width still updates.
        resizeOnMeasure = false;
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        if(shouldFillScreen())
        {
            int k = View.MeasureSpec.getSize(i);
            // Full width is the measured width plus the 4 dp pad, so a 1000 px spec gives 1000 px
            // plus the pad. It is stored even while resizing is disarmed, so a later
            // showFullscreen uses the current value.
            int i1 = k + extraPadding;
            // Resizes only when the width changed, not on every measure pass.
            if(fullscreenWidth != i1)
            {
                fullscreenWidth = i1;
                if(resizeOnMeasure)
                    resize(i1, false);
            }
        }
        super.onMeasure(i, j);
    }

    private static final int extraPadding = DimensionUtil.dpToPxInt(4F);
    private boolean resizeOnMeasure;
    private boolean forceFullscreen;
    private int fullscreenWidth;

}
