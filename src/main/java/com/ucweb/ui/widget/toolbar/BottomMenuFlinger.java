package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceIds;
import com.ucweb.ui.view.ViewFlinger;

import java.util.Arrays;

/**
 * The pages of the bottom menu: two screens of menu item grids, flung sideways. A tapped item
 * sends its id as a message to the menu container; the scroll position goes to progressListener
 * (the page indicator).
 */
public class BottomMenuFlinger extends ViewFlinger implements CommandProcessor {

    private final BottomMenuContainer container;
    ScrollProgressListener progressListener;

    public BottomMenuFlinger(Context context, BottomMenuContainer container) {
        super(context);
        this.container = container;
        addView(new FlingerTabClickWidget(this, context));
        addView(new FlingerTabSelectWidget(this, context));
        setOnScrollListener(new FlingerScrollListener(this), false);
    }

    public final void setOnCustomListener(ScrollProgressListener listener) {
        progressListener = listener;
    }

    final void onTabSelected(MenuItemView itemView) {
        container.handleMessage(itemView.getId(), null, null);
    }

    @Override
    public boolean processCommand(int cmdId, Message2 param1, Message2 param2) {
        boolean result = false;
        // The grids are filled as the menu opens (1541), so each switch shows its setting.
        if (cmdId == 1541) {
            fill();
        }
        for (int i = 0; i < getScreenCount(); i++) {
            View screen = getScreenAt(i);
            if (screen instanceof CommandProcessor) {
                result |= ((CommandProcessor) screen).processCommand(cmdId, param1, param2);
            }
        }
        return result;
    }

    /**
     * The items send ActionHandler's messages 1148-1167 by id; a switch sends the message that turns
     * its setting over and shows its _n or _y icon.
     */
    private void fill() {
        BottomMenuContainerTabWidget first = (BottomMenuContainerTabWidget) getScreenAt(0);
        BottomMenuContainerTabWidget second = (BottomMenuContainerTabWidget) getScreenAt(1);
        first.setContent(Arrays.asList(
                item(first, 1149, "mainmenu_bookmark_and_history", ResourceIds.btb_bookmarkhistory),
                item(first, 1148, "bookmark_add", ResourceIds.btb_favorite),
                item(first, 1154, "mainmenu_file_and_download", ResourceIds.btb_download),
                item(first, 1155, "mainmenu_my_videos", ResourceIds.my_favorite_video_icon),
                item(first, 1150, "page_refresh", ResourceIds.btb_fresh),
                toggle(first, "night_mode", 1151, 1152, ResourceIds.btb_nightmodel_n, ResourceIds.btb_nightmodel_y),
                item(first, 1161, "check_upgrade", ResourceIds.btb_checkupdate),
                item(first, 1156, "mainmenu_exit", ResourceIds.btb_exit)), 0);
        // The second screen lies one screen width to the right, which its column offset takes back.
        second.setContent(Arrays.asList(
                item(second, 1158, "skin", ResourceIds.btb_theme),
                item(second, 1157, "brightness", ResourceIds.btb_brightness),
                toggle(second, "no_image", 1162, 1163, ResourceIds.btb_noimg_n, ResourceIds.btb_noimg_y),
                toggle(second, "finger_gesture", 1159, 1160, ResourceIds.btb_gesture_n, ResourceIds.btb_gesture_y),
                toggle(second, "adblock_option", 1164, 1165, ResourceIds.btb_adfilter_n, ResourceIds.btb_adfilter_y),
                toggle(second, "auto_fullscreen", 1166, 1167, ResourceIds.btb_fullscreen_n, ResourceIds.btb_fullscreen_y),
                item(second, 1153, "novel", ResourceIds.btb_novel)), 1);
    }

    private MenuItemView item(BottomMenuContainerTabWidget tab, int id, String des, int... icons) {
        MenuItemView view = new MenuItemView(getContext(), tab);
        view.setId(id);
        view.setDefaultDrawableId(icons);
        view.setDefaultDes(des, des);
        return view;
    }

    private MenuItemView toggle(BottomMenuContainerTabWidget tab, String key, int onId, int offId, int offIcon, int onIcon) {
        boolean on = ConfigManager.getInstance().getBool(key);
        MenuItemView view = item(tab, on ? offId : onId, key, offIcon, onIcon);
        view.setCurrentIndex(on ? 1 : 0);
        return view;
    }
}
