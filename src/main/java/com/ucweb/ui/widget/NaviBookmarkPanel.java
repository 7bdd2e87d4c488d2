/*
 * Shows a tree list for the tab store chosen by a panel type, and toggles an empty hint and two
 * toolbar halves. setData swaps the store and moves the data observer to it, then refreshes the
 * tree adapter. Messages pass straight to the handler field, and processCommand handles only
 * command 1306, which switches to type 5.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.bridge.DBBridge;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.TabStore;
import com.ucweb.service.RemoteConfig;
import com.ucweb.ui.view.TreeListView;
import com.ucweb.util.DimensionUtil;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class NaviBookmarkPanel extends FrameLayout implements CommandProcessor, MessageHandler {

    private static final int DIVIDER_HEIGHT;

    static {
        // At least one pixel, even if one dp rounds down to zero.
        DIVIDER_HEIGHT = Math.max(1, DimensionUtil.dpToPxInt(1F));
    }

    Context context;
    private MessageHandler handler;
    TabStore bookmarkModel;
    int panelType;
    TreeListView treeView;
    private CustomViewMarker cmdListener;
    private LinearLayout emptyHint;
    SizedFrameLayout toolbarLeft;
    SizedFrameLayout toolbarRight;
    HashMap<Object, String> titleCache;

    private DataSetObserver dataObserver;
    private BookmarkPanelAdapter treeAdapter;

    /**
     * The root id depends on the current panel type.
     */
    int getRootId() {
        return DBBridge.getRootId(panelType);
    }

    void updateToolbarVisibility() {
        RemoteConfig.getInstance();
        int visibility;
        // Both toolbar halves become VISIBLE (0) when remote config is enabled, and GONE (8)
        // otherwise.
        if (RemoteConfig.isEnabled()) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        toolbarLeft.setVisibility(visibility);
        toolbarRight.setVisibility(visibility);
    }

    public void setBookmarkCmdListener(CustomViewMarker listener) {
        cmdListener = listener;
    }

    /**
     * panelType changes even when no store exists for the type; in that case the old store and its
     * observer stay in place.
     */
    public void setData(int type) {
        panelType = type;
        TabStore model = TabStore.forType(type);
        if(model != null) {
            // The observer is unregistered from the old store first, so only the current store
            // notifies it.
            if(bookmarkModel != null) {
                bookmarkModel.unregisterObserver(dataObserver);
            }
            bookmarkModel = model;
            bookmarkModel.registerObserver(dataObserver);
            treeView.setAdapter(treeAdapter);
            treeAdapter.notifyDataChanged();
        }

        updateEmptyView(true);
    }

    /**
     * The hint shows only for type 5: always when needLayout is true, otherwise only when the tree
     * has no data.
     */
    final void updateEmptyView(boolean needLayout) {
        emptyHint.setVisibility(panelType == 5 && (needLayout || treeView.getData() == null) ? 0 : 8);
    }

    @Override
    public boolean handleMessage(int msgId, Message2 msg, Message2 resultInOut) {
        return handler.handleMessage(msgId, msg, resultInOut);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter is set again on every attach, and the hint then depends on the tree's data.
        treeView.setAdapter(treeAdapter);
        updateEmptyView(false);
    }

    @Override
    public boolean processCommand(int cmd, Message2 param1, Message2 param2) {
        boolean result = true;
        switch(cmd) {
            case 1306:
                // Returns false when type 5 is already shown, so the command counts as unhandled.
                if(panelType != 5) {
                    setData(5);
                } else {
                    result = false;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    protected NaviBookmarkPanel() {
        super(null);
    }
}
