/*
 * Builds a context menu for a text input from item lists that MenuItemsLoader loads by key. A 967
 * command reads the clipboard and the input text, then picks one of four modes. rebuildMenu
 * replaces every child with one TextView per loaded item, and mode 0 leaves the menu empty. An
 * item click leads to runMenuCommand, which turns the item's action into a command carrying the
 * clipboard text captured at the last 967. Layout direction and background follow the layout mode
 * read from PlatformInfoProvider, and both are redone on configuration changes, theme commands and
 * refresh.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.controller.MenuItemsLoader;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.clipboard.ClipClient;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class EditorContextMenu extends LinearLayout implements DialogHost
{
    private static final int itemTextSize = DimensionUtil.dpToPxInt(17.0F);
    private static final int horizontalPadding = DimensionUtil.dpToPxInt(8.0F);
    private static final int verticalPadding = DimensionUtil.dpToPxInt(10.0F);

    /**
     * Maps a mode number to the key MenuItemsLoader loads; it is filled lazily on the first
     * non-zero rebuild.
     */
    private final SparseArray<String> menuKeys = new SparseArray<>();
    /**
     * Last mode shown, reused by refresh, theme commands and configuration changes.
     */
    private int menuMode = 0;
    private int orientation = 2;
    private Context context;
    MessageHandler commandHandler;
    private MenuItemsLoader menuController;
    /**
     * Clipboard snapshot from the last 967 command; paste actions send this value instead of
     * reading the clipboard again.
     */
    String clipboardText = "";

    // Maps a menu action key to its command and sends it; unknown keys send nothing.
    static void runMenuCommand(final EditorContextMenu menu, final String action) {
        final Message2 message = Message2.obtain();
        int command;
        // Matching ignores case. Both paste variants attach the captured clipboard text under key
        // 6, while select-all and copy send an empty message.
        if (action.equalsIgnoreCase("url_input_paste")) {
            command = 733;
            message.put(6, menu.clipboardText);
        }
        else if (action.equalsIgnoreCase("url_input_paste_and_go")) {
            command = 734;
            message.put(6, menu.clipboardText);
        }
        else if (action.equalsIgnoreCase("url_input_select_all")) {
            command = 735;
        }
        else if (action.equalsIgnoreCase("url_input_copy")) {
            command = 736;
        }
        else {
            command = -1;
        }
        if (command != -1) {
            menu.commandHandler.handleMessage(command, message, null);
        }
        // Recycled on every path, including when no command was sent.
        message.recycle();
    }

    public EditorContextMenu(final Context context, final MessageHandler commandHandler) {
        super(context);
        this.context = context;
        this.commandHandler = commandHandler;
        this.menuController = new MenuItemsLoader();
        // The first refresh rebuilds with mode 0, so the menu starts with no items.
        this.refresh();
        this.onThemeChanged();
    }

    private void rebuildMenu(final int n) {
        // Layout mode 2 lays items out in a row; any other value stacks them vertically.
        this.orientation = getScreenLayoutMode();
        switch (this.orientation) {
            default: {
                this.setOrientation(1);
                break;
            }
            case 2: {
                this.setOrientation(0);
                break;
            }
        }
        // Reapplied so the background matches the layout mode just read.
        this.onThemeChanged();
        this.menuMode = n;
        if (n == 0) {
            // Mode 0 shows no items, so any items already shown are removed.
            this.removeAllViews();
            return;
        }
        if (this.menuKeys.size() == 0) {
            this.menuKeys.append(1, "url_input_ctx_of_empty");
            this.menuKeys.append(2, "url_input_ctx_of_not_empty");
            this.menuKeys.append(3, "url_input_ctx_of_not_empty_without_clip");
        }
        // Old items are dropped before loading, so a null group leaves the menu empty.
        this.removeAllViews();
        final MenuItemsLoader menuController = this.menuController;
        final ContextMenuModel menuGroup = MenuItemsLoader.load(this.menuKeys.get(n));
        if (menuGroup == null) {
            return;
        }
        final ArrayList<ContextMenuItem> items = menuGroup.getItems();
        final int size = items.size();
        for (int i = 0; i < size; ++i) {
            final ContextMenuItem contextMenuItem = items.get(i);
            final TextView textView = new TextView(this.context);
            // The row layout gives each item its natural width; the stacked layout stretches each
            // item to the full width.
            switch (getScreenLayoutMode()) {
                default: {
                    textView.setLayoutParams(new LayoutParams(-1, -2));
                    break;
                }
                case 2: {
                    textView.setLayoutParams(new LayoutParams(-2, -2));
                    break;
                }
            }
            textView.setTextSize(0, itemTextSize);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setText(contextMenuItem.title);
            textView.setSingleLine();
            // Text color is read from the theme when the item is built, which is why a theme
            // command also rebuilds the menu.
            textView.setTextColor(ResourceHolder.getSharedInstance().getColor(-2116323571));
            textView.setOnClickListener(new EditorContextMenuClickListener(this, contextMenuItem));
            this.addView(textView);
        }
    }

    @Override
    protected void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rebuilding in the current mode makes the direction, item widths and background follow
        // the new configuration.
        this.rebuildMenu(this.menuMode);
    }

    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        boolean b = true;
        switch (n) {
            case 967: {
                this.clipboardText = ClipClient.getSystemClipText();
                // Empty input with clipboard text gives mode 1, and empty input without it gives
                // mode 0, so no menu appears. Non-empty input gives mode 2 with clipboard text and
                // mode 3 without. A missing value under key 58 counts as empty.
                final boolean empty = TextUtils.isEmpty((String)Message2.getOrDefault(message2, 58, ""));
                final boolean b2 = !TextUtils.isEmpty(this.clipboardText);
                int n2;
                if (empty) {
                    n2 = (b2 ? 1 : 0);
                }
                else {
                    if (b2) {
                        n2 = 2;
                    }
                    else {
                        n2 = 3;
                    }
                }
                this.rebuildMenu(n2);
                break;
            }
            case 228: {
                this.onThemeChanged();
                this.rebuildMenu(this.menuMode);
                break;
            }
            case 218: {
                this.refresh();
                break;
            }
            // Any other command is reported as not consumed.
            default: {
                b = false;
                break;
            }
        }
        return b;
    }

    @Override
    public final void refresh() {
        this.rebuildMenu(this.menuMode);
    }

    @Override
    public final void onThemeChanged() {
        switch (getScreenLayoutMode()) {
            default: {
                this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(394043005));
                break;
            }
            case 2: {
                this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(526636725));
                break;
            }
        }
    }

    private static int getScreenLayoutMode() {
        // Falls back to 1, the stacked layout, when the platform gives no value.
        return PlatformInfoProvider.getInstance().getInt(36, 1);
    }
}
