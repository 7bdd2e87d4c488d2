/*
 * Draws the shelf's search bar: a themed background layer under a layer that holds a search icon
 * and hint text, both vertically centred at the left. applyTheme sets the icon, the hint colour
 * and the background, and refreshHint loads the hint string. The constructor sets no text, so the
 * hint stays empty until refreshHint runs.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;

final class SearchBarView extends FrameLayout
{
    private FrameLayout iconLayer;
    private FrameLayout backgroundLayer;
    private ImageView searchIcon;
    private TextView hintView;
    final NovelBookShelf shelf;
    
    public SearchBarView(NovelBookShelf shelf, Context context)
    {
        super(context);
        this.shelf = shelf;
        
        iconLayer = new FrameLayout(context);
        backgroundLayer = new FrameLayout(context);
        
        searchIcon = new ImageView(context);
        hintView = new TextView(context);
        
        // Gravity 19 is left and vertically centred. The hint's left margin of buttonHeight moves
        // it right of the icon, which sits at the padding offset.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                -2, -2, 19);
        iconParams.leftMargin = shelf.buttonHeight;
        
        iconLayer.addView(hintView, iconParams);
        hintView.setTextSize(0, shelf.marginMedium);
        
        FrameLayout.LayoutParams searchParams = new FrameLayout.LayoutParams(
                -2, -2, 19);
        searchParams.leftMargin = shelf.padding;
        
        iconLayer.addView(searchIcon, searchParams);
        
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                -1, -1);
        
        // The background layer is added first so it draws beneath the icon layer; both fill the
        // bar.
        addView(backgroundLayer, contentParams);
        addView(iconLayer, contentParams);
    }
    
    public final void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        
        // The icon is scaled to a square of cardMarginTop pixels.
        int iconSize = shelf.cardMarginTop;
        searchIcon.setBackgroundDrawable(
                theme.getScaledDrawable(633335685, iconSize, iconSize));
        
        hintView.setTextColor(theme.getColor(-1533158470));
        
        backgroundLayer.setBackgroundDrawable(theme.getDrawable(25134615));
    }
    
    public final void refreshHint()
    {
        ResourceStore store = ResourceStore.getInstance();
        String hint = store.getString("novel_search_hint", "can search any novel");
        hintView.setText(hint);
    }
}
