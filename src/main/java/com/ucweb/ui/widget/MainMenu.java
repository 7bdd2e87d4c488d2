/*
 * Builds a vertical menu from a list whose header is a MainMenuHeadContainer and whose rows come
 * from MainMenuAdapter, fed with the items loaded from the config entry "item_list". The menu acts
 * as a MessageHandler, passed to both the header and the adapter. It relays every message to the
 * handler given at construction, tagging a fixed set of ids first. processCommand maps incoming
 * ids onto two refresh paths. refreshAll restyles the header and the list and reloads the adapter.
 * refreshIfVisible refreshes the adapter depending on a LanguageManager check.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.locale.LanguageManager;
import com.ucweb.model.ConfigLoader;
import com.ucweb.model.item.MenuItemData;
import com.ucweb.ui.view.ItemListener;
import com.ucweb.ui.view.MainMenuHeadContainer;
import com.ucweb.ui.view.OnSwitchCheckedListener;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.DimensionUtil;

import java.util.Hashtable;
import java.util.List;

@SuppressLint("ViewConstructor")
public class MainMenu extends LinearLayout implements CommandProcessor, MessageHandler
{
    private static final int headHeight = DimensionUtil.dpToPxInt(73.0f);
    // Maps menu item keys to the command ids they trigger.
    final Hashtable<String, Integer> commandIds;
    ItemListener itemListener;
    OnSwitchCheckedListener switchCheckedListener;
    MessageHandler messageHandler;
    private MainMenuHeadContainer headContainer;
    private List<MenuItemData> menuItems;
    private MainMenuAdapter adapter;
    private UcListView mainList;

    public MainMenu(final Context context, final MessageHandler messageHandler) {
        super(context);
        this.headContainer = null;
        this.menuItems = null;
        // Filled once in this constructor with ten fixed key-to-id entries.
        this.commandIds = new Hashtable<String, Integer>();
        this.itemListener = new MainMenuItemClickListener(this);
        this.switchCheckedListener = new MainMenuItemToggleListener(this);
        this.messageHandler = null;
        this.messageHandler = messageHandler;
        this.menuItems = ConfigLoader.getInstance().loadItems("item_list");
        this.commandIds.put("mainmenu_bookmark_and_history", 319);
        this.commandIds.put("mainmenu_file_and_download", 313);
        this.commandIds.put("mainmenu_my_videos", 320);
        this.commandIds.put("mainmenu_scan_barcode", 314);
        this.commandIds.put("mainmenu_share", 315);
        this.commandIds.put("mainmenu_request_desktop", 322);
        this.commandIds.put("mainmenu_setting", 317);
        this.commandIds.put("mainmenu_exit", 318);
        this.commandIds.put("mainmenu_find", 316);
        this.commandIds.put("mainmenu_speed_mode", 321);
        this.setOrientation(1);
        this.setPadding(DimensionUtil.dpToPxInt(1.0f), 0, 0, 0);
        this.headContainer = new MainMenuHeadContainer(context, this);
        this.headContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, MainMenu.headHeight));
        this.adapter = new MainMenuAdapter(this, context, this);
        this.adapter.setItems(this.menuItems);
        (this.mainList = new UcListView(context)).addHeaderView((View)this.headContainer);
        // The head container was added as a header before this adapter was set, so it sits above
        // every adapter row.
        this.mainList.setAdapter(this.adapter);
        this.mainList.setVerticalScrollBarEnabled(false);
        this.addView((View)this.mainList, new LinearLayout.LayoutParams(-1, -2));
        // Runs refreshIfVisible and then refreshAll, the same order the grouped command ids use.
        this.refreshIfVisible();
        this.refreshAll();
    }

    private void refreshIfVisible()
    {
        // adapter.refresh runs only when LanguageManager.updateViewTag returns true for this view;
        // otherwise nothing changes.
        if (LanguageManager.updateViewTag((View) this)) {
            adapter.refresh();
        }
    }

    private void refreshAll() {
        // Applies the header theme, reloads the adapter rows and then notifies the list, in that
        // order.
        headContainer.applyTheme();
        adapter.reload();
        mainList.onThemeChanged();
    }

    @Override
    public boolean handleMessage(final int n, final Message2 message2, final Message2 message3) {
        // Every id ends at the outer messageHandler, so its return value becomes this method's
        // result.
        switch (n) {
            default: {
                return messageHandler.handleMessage(n, message2, message3);
            }
            case 493:
            case 494:
            case 942:
            case 943:
            case 944:
            case 945: {
                // For these six ids message2 must be non-null, because key 417 is set to true on
                // it before it is relayed.
                message2.put(417, true);
                return messageHandler.handleMessage(n, message2, message3);
            }
        }
    }

    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        // Starts true and is cleared only for unlisted ids. 228 runs refreshAll, 218 runs
        // refreshIfVisible, and the five grouped ids run both.
        boolean b = true;
        switch (n) {
            default: {
                b = false;
                break;
            }
            case 228: {
                this.refreshAll();
                break;
            }
            case 218: {
                this.refreshIfVisible();
                break;
            }
            case 1509:
            case 1243:
            case 1209:
            case 1205:
            case 1197: {
                this.refreshIfVisible();
                this.refreshAll();
                break;
            }
        }
        return b;
    }
}
