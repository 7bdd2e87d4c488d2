/*
 * Lays out the bookshelf header as a horizontal bar. A weighted left area holds an icon and the
 * title, and tapping it calls the shelf's editClickListener; a fixed-width button on the right
 * calls headerClickListener. Both listeners are read from the shelf at construction, so they must
 * be set on it before this view is built. showTitle sets the title only once through the state
 * field, refreshTitle resets its text on every call, and applyTheme supplies the icons and
 * colours.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

final class ShelfHeaderView extends LinearLayout
{
    private LinearLayout titleRow;
    
    final NovelBookShelf shelf;
    private ImageView icon;
    private TextView titleView;
    /**
     * Stays -1 until showTitle runs. showTitle acts only while state is not 1, so repeat calls do
     * nothing.
     */
    private int state = -1;
    private ImageView moreButton;
    
    public ShelfHeaderView(NovelBookShelf shelf, Context context)
    {
        super(context);
        this.shelf = shelf;
        
        setOrientation(0);
        // Gravity 16 centres children vertically; orientation 0 is horizontal.
        setGravity(16);
        
        FrameLayout iconWrapper = new FrameLayout(context);
        
        titleRow = new LinearLayout(context);
        titleRow.setOrientation(0);
        
        icon = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextSize(0, shelf.iconSize);
        
        titleRow.addView(icon, new LinearLayout.LayoutParams(
                shelf.coverWidth, shelf.coverHeight));
        
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                -2, -2);
        textParams.gravity = 16;
        
        titleRow.addView(titleView, textParams);
        titleRow.setGravity(16);
        // The 10 dp right padding keeps space between the title and the right button.
        titleRow.setPadding(0, 0, DimensionUtil.dpToPxInt(10.0F), 0);
        
        iconWrapper.addView(titleRow, new LinearLayout.LayoutParams(-2, -1));
        
        // Width 0 with weight 1 gives this area all the width left after the button.
        addView(iconWrapper, new LinearLayout.LayoutParams(0, -1, 1.0F));
        
        moreButton = new ImageView(context);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                shelf.spacingSmall, shelf.spacingMedium, 16.0F);
        buttonParams.rightMargin = shelf.dividerHeight;
        
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(
                shelf.titleTextSize * 2 + shelf.spacingLarge, -1);
        wrapperParams.rightMargin = 0;
        
        addView(moreButton, wrapperParams);
        
        showTitle();
        
        moreButton.setOnClickListener(shelf.headerClickListener);
        titleRow.setOnClickListener(shelf.editClickListener);
    }
    
    public final void showTitle()
    {
        if (1 != state)
        {
            state = 1;
            moreButton.setVisibility(0);
            
            String title = ResourceStore.getInstance().getString(
                    "novel_bookshelf", "bookshelf");
            titleView.setText(title);
            titleView.setGravity(3);
        }
    }
    
    public final void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        
        int coverWidth = shelf.coverWidth;
        int coverHeight = shelf.coverHeight;
        icon.setBackgroundDrawable(theme.getScaledDrawable(82785453, coverWidth, coverHeight));
        
        int spacingLarge = shelf.spacingLarge;
        // The button's image is scaled to spacingLarge and centred by its CENTER scale type, over
        // a separate background drawable.
        moreButton.setImageDrawable(theme.getScaledDrawable(668390279, spacingLarge, spacingLarge));
        
        moreButton.setBackgroundDrawable(
                ResourceHolder.getSharedInstance().getDrawable(196209208));
        
        titleView.setTextColor(theme.getColor(999746554));
        
        setBackgroundColor(ResourceHolder.getSharedInstance().getColor(342834350));
    }
    
    public final void refreshTitle()
    {
        ResourceStore store = ResourceStore.getInstance();
        String title = store.getString("novel_bookshelf", "bookshelf");
        titleView.setText(title);
    }
}
