/*
 * Lists settings items through SystemSettingsListAdapter and turns item actions into messages for
 * the listener given at construction. The static helpers are the outgoing paths: each wraps the
 * item or its new state in a pooled Message2, sends it synchronously and recycles it, so a handler
 * must not keep the message. Incoming commands reload or redraw the adapter, and commandIds maps
 * item urls to the message ids that handleItemAction sends.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.AdapterView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureItem;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.DimensionUtil;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class SystemSettingsList extends UcListView implements CommandProcessor,
        UiCommandTarget {
    private static final int padding = DimensionUtil.dpToPxInt(15.0F);
    static final int sectionSpacing = DimensionUtil.dpToPxInt(50.0F);
    private AdapterView.OnItemClickListener itemClickListener = new SystemSettingsItemClickListener(this);
    SystemSettingsListAdapter adapter;
    MessageHandler listener;
    /**
     * Keys are item urls; the constructor fills in six entries.
     */
    HashMap<String, Integer> commandIds = new HashMap<String, Integer>();

    // Sends the message mapped to the item's key
    static void handleItemAction(SystemSettingsList list, FeatureItem item) {
        // item.url must be one of the six keys in commandIds; for any other url get returns null
        // and the unboxing throws NullPointerException.
        Message2 message = Message2.obtain().put(221, item);
        list.listener.handleMessage(list.commandIds.get(item.url).intValue(), message, null);
        message.recycle();
    }

    // Flips the item's switch and reports the new state
    static void toggleItem(SystemSettingsList list, FeatureItem item) {
        // The flag is changed on the item itself before the adapter is invalidated, so the redraw
        // already shows the new state.
        item.enabled = !item.enabled;
        list.adapter.notifyDataSetInvalidated();
        Message2 message = Message2.obtain();
        message.put(223, Boolean.valueOf(item.enabled));
        // The new state goes out twice, as a Boolean under 223 and as an int under 219, so
        // enabling sends true and 1 and disabling sends false and 0; 222 carries item.key so the
        // receiver knows which setting changed.
        message.put(219, Integer.valueOf(!item.enabled ? 0 : 1));
        message.put(222, item.key);
        list.listener.handleMessage(335, message, null);
        message.recycle();
    }

    static void notifyItemClicked(SystemSettingsList list, FeatureItem item) {
        Message2 message = Message2.obtain();
        message.put(221, item);
        list.listener.handleMessage(333, message, null);
        message.recycle();
    }

    static void openSubPage(SystemSettingsList list, FeatureItem item) {
        // Sends 951 with the item; when the pages are built by SystemSettingsWidget, that widget
        // is the listener and answers 951 by sliding in a second page for this item.
        Message2 message = Message2.obtain().put(221, item);
        list.listener.handleMessage(951, message, null);
        message.recycle();
    }

    public SystemSettingsList(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
        adapter = new SystemSettingsListAdapter(getContext(), this.listener);
        setPadding(padding, 0, padding, 0);
        setAdapter(adapter);
        setHeaderDividersEnabled(false);
        setOnItemClickListener(itemClickListener);
        setVerticalScrollBarEnabled(false);
        refresh();
        onThemeChanged();
        this.commandIds.put("join_google_plus", 339);
        this.commandIds.put("help_and_feedback", 338);
        this.commandIds.put("cleardata", 347);
        this.commandIds.put("reset_default", 345);
        this.commandIds.put("skin", 348);
        this.commandIds.put("check_upgrade", 349);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setData(String data) {
        this.adapter.setFilter(data);
    }

    @Override
    public final void refresh() {
        // reload also serves command 218, so refresh and that command have the same effect.
        this.adapter.reload();
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        adapter.refresh();
    }

    @Override
    public boolean processCommand(int commandId, Message2 data, Message2 result) {
        boolean flag = true;
        switch (commandId) {
            case 218:
                this.adapter.reload();
                break;
            case 228:
                onThemeChanged();
                break;
            case 670:
            case 965:
            case 1347:
                this.adapter.notifyDataSetChanged();
                break;
            default:
                flag = false;
                break;
        }
        // True only for the five command ids handled above, which lets the page report every other
        // command as unhandled.
        return flag;
    }
}
