package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.ui.view.ViewFlinger;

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
        for (int i = 0; i < getScreenCount(); i++) {
            View screen = getScreenAt(i);
            if (screen instanceof CommandProcessor) {
                result |= ((CommandProcessor) screen).processCommand(cmdId, param1, param2);
            }
        }
        return result;
    }
}
