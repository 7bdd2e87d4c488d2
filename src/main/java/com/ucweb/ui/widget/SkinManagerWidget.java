/*
 * Shows a title bar above a SystemSettingGridView that lists the feature item stored under
 * "settings" / "browser_theme". Each attach to a window reloads that item and reapplies the theme
 * and the texts, so changes made while the view was detached show up. Commands 218, 228 and 229
 * map to refresh(), onThemeChanged() and refreshViews(), and processCommand() returns false for
 * all of them.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.locale.LanguageManager;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.FeatureStore;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;

public class SkinManagerWidget extends LinearLayout
        implements CommandProcessor, UiCommandTarget
{

    /**
     * Loaded by loadSettings(). Its url field is the title's string key, so refresh() needs it
     * loaded first, which is why the constructor calls loadSettings() before refresh().
     */
    private FeatureItem themeItem;
    private Context context;
    MessageHandler messageHandler;
    private PanelTopTitleContainer titleContainer;
    private SystemSettingGridView settingsGrid;
    private TextView titleView = null;

    public SkinManagerWidget(Context context, MessageHandler messageHandler)
    {
        super(context);
        this.context = null;
        themeItem = null;
        titleContainer = null;
        settingsGrid = null;
        this.context = context;
        this.messageHandler = messageHandler;
        setOrientation(1);
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
        titleContainer = new PanelTopTitleContainer(this.context);
        // The title bar spans the full width at the fixed TITLE_BAR_HEIGHT; the grid below wraps
        // its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, PanelTopTitleContainer.TITLE_BAR_HEIGHT);
        addView(titleContainer, layoutParams);
        titleView = titleContainer.getTitleView();
        settingsGrid = new SystemSettingGridView(context, messageHandler);
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        addView(settingsGrid, layoutParams);
        // The left part of the title bar gets a click listener that receives this widget.
        titleContainer.getLeftContainer().setOnClickListener(new SkinManagerClickListener(this));
        loadSettings();
        refresh();
        onThemeChanged();
    }

    private void loadSettings()
    {
        themeItem = FeatureStore.getInstance().getFeature("settings", "browser_theme");
        settingsGrid.setData(themeItem);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        loadSettings();
        refreshViews();
        onThemeChanged();
        refresh();
    }

    @Override
    public final void refresh()
    {
        // The title is reset, and command 218 is sent to the grid, only when
        // LanguageManager.updateViewTag(this) returns true.
        if(LanguageManager.updateViewTag(this))
        {
            titleView.setText(ResourceStore.getInstance().getString(themeItem.url, "skin manager"));
            settingsGrid.processCommand(218, null, null);
        }
    }

    @Override
    public final void onThemeChanged()
    {
        setBackgroundColor(ResourceHolder.getSharedInstance().getColor(-1864502615));
        refreshViews();
    }

    private void refreshViews()
    {
        titleContainer.applyTheme();
        settingsGrid.onThemeChanged();
    }

    @Override
    public boolean processCommand(int cmd, Message2 psParams, Message2 pdParams)
    {
        switch(cmd)
        {
        default:
            break;

        case 218:
            refresh();
            break;

        case 228:
            onThemeChanged();
            break;

        case 229:
            refreshViews();
            break;

        }
        // Returns false even after it has handled a command.
        return false;
    }








}
