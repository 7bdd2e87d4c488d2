/*
 * A thin horizontal divider view, as wide as its parent and at least one pixel tall, inset by the
 * item's side margin on both sides. Its background is a themed drawable looked up by color index,
 * and it is fetched again when command 228 arrives.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

/**
 * 副导航分隔线，layoutParams为{ MATCH_PARENT, 1 }
 */
final class SubNavigationDivider extends View implements CommandProcessor
{
    final SubNavigationItem owner;
    
    public SubNavigationDivider(final SubNavigationItem ownerItem, final Context context)
    {
        super(context);
        
        owner = ownerItem;
        
        // The dividerParams field initializer runs right after super(context) and before this
        // body, so the params object already exists here.
        dividerParams.rightMargin = SubNavigationItem.sideMargin;
        dividerParams.leftMargin = SubNavigationItem.sideMargin;
        setLayoutParams(dividerParams);
    }
    
    public final void setColorIndex(final int colorIndex)
    {
        this.colorIndex = colorIndex;
        setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(this.colorIndex));
    }
    
    /**
     * Looks up the drawable again for the stored index. Until setColorIndex is called, that index
     * is 0.
     */
    final void applyBackground()
    {
        setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(colorIndex));
    }
    
    @Override
    public final boolean processCommand(final int commandId, final Message2 message, final Message2 result)
    {
        switch (commandId)
        {
        case 228:
            applyBackground();
            break;
        default:
            break;
        }
        return false;
    }
    
    /**
     * Math.max keeps the height at one pixel even if converting 1dp rounds down to 0.
     */
    private final LinearLayout.LayoutParams dividerParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, DimensionUtil.dpToPxInt(1.0F)));
    
    private int colorIndex;
}
