/*
 * Shows a popup list of quick tool items read from store 16 under that store's root id. The
 * constructor inflates the popup layout into itself, loads the items and creates the adapter, then
 * binds the views, attaches the adapter and applies the theme. processCommand sends id 228 to
 * theme application, 229 to an adapter refresh and 218 to refresh. refresh reloads the items into
 * a new adapter and sets the title and the limit message. Until refresh first runs, the title text
 * and reachedMaxMessage stay unset.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.QuickToolController;
import com.ucweb.controller.QuickToolItem;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.RowReader;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class QuickToolBarEditPopup extends LinearLayout implements DialogHost, UiCommandTarget {

    private static final int PADDING_LEFT;
    private static final int PADDING_RIGHT;
    private static final int PADDING_TOP;
    private static final int PADDING_BOTTOM;
    private static final int DIVIDER_HEIGHT;

    static {
        PADDING_LEFT = DimensionUtil.dpToPxInt(5F);
        PADDING_RIGHT = DimensionUtil.dpToPxInt(5F);
        PADDING_TOP = DimensionUtil.dpToPxInt(3.5F);
        PADDING_BOTTOM = DimensionUtil.dpToPxInt(7F);
        // At least one pixel, even if one dp rounds down to zero.
        DIVIDER_HEIGHT = Math.max(1, DimensionUtil.dpToPxInt(1F));
    }

    MessageHandler listener;
    Context context;
    private ListView itemList;
    private TextView titleView;
    private ImageView backgroundView;
    private ArrayList<QuickToolItem> items;
    private QuickToolBarEditAdapter itemAdapter;
    /**
     * Null until refresh runs.
     */
    String reachedMaxMessage;
    private ViewGroup headerView;


    public QuickToolBarEditPopup(Context context, MessageHandler messageHandler) {
        super(context);
        
        listener = null;
        this.context = null;
        itemList = null;
        titleView = null;
        backgroundView = null;
        items = null;
        itemAdapter = null;
        reachedMaxMessage = null;
        headerView = null;

        listener = messageHandler;
        this.context = context;
        // With attachToRoot true, the layout's views become children of this popup, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.quick_tool_bar_edit_popup, this, true);
        setPadding(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM);
        setOrientation(LinearLayout.VERTICAL);
        // Must run before itemList.setAdapter, because it creates the adapter.
        loadItems();
        headerView = (ViewGroup) findViewById(R.id.quick_tool_bar_edit_header);
        titleView = (TextView) findViewById(R.id.quick_tool_bar_edit_title);
        backgroundView = (ImageView) findViewById(R.id.quick_tool_bar_edit_bg);
        itemList = (ListView) findViewById(R.id.quick_tool_item_listview);
        // 21 dp converted to pixels and applied with unit 0 (pixels).
        titleView.setTextSize(0, DimensionUtil.dpToPx(21F));
        itemList.setAdapter(itemAdapter);
        applyTheme();
    }

    private void loadItems() {
        QuickToolController.getInstance();

        ArrayList<QuickToolItem> list = new ArrayList<QuickToolItem>();
        // Each row from the store-16 query, filtered by that store's root id, becomes one item;
        // column keys 122 to 125 fill name, title, type and position.
        for (RowReader reader : QueryBuilder.of(16).whereInt(4, 3, DBBridge.getRootId(16)).execute()) {
            QuickToolItem qi = new QuickToolItem();
            qi.name = reader.getString(122);
            qi.title = reader.getString(123);
            qi.type = reader.getInt(124);
            qi.position = reader.getInt(125);
            list.add(qi);
        }

        // Each call replaces both the list and the adapter, so callers must attach the new adapter
        // to the ListView again.
        items = list;
        LayoutInflater.from(context);
        itemAdapter = new QuickToolBarEditAdapter(this, items);
    }

    @Override
    public boolean processCommand(int cmdId, Message2 msg, Message2 result) {
        // True for the three handled ids, false for any other.
        boolean r = true;
        switch (cmdId) {
            case 228:
                applyTheme();
                break;

            case 229:
                itemAdapter.notifyDataSetChanged();
                break;

            case 218:
                refresh();
                break;

            default:
                r = false;
                break;
        }
        return r;
    }

    private void applyTheme() {

        Theme theme = ResourceHolder.getSharedInstance();
        ViewStyle.setBackground(this, theme.getResource(433995146));
        titleView.setTextColor(theme.getColor(1469480269));
        View header = headerView;
        int headerColor = theme.getColor(808439754);
        // keep the header's padding across the background change
        int paddingLeft = header.getPaddingLeft();
        int paddingTop = header.getPaddingTop();
        int paddingRight = header.getPaddingRight();
        int paddingBottom = header.getPaddingBottom();
        header.setBackgroundColor(headerColor);
        header.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        backgroundView.setBackgroundDrawable(theme.getDrawable(-1579487238));
        // A zero cache colour hint lets the background show through while the list scrolls.
        itemList.setCacheColorHint(0);
        itemList.setDivider(theme.getDrawable(-1579487238));
        // Set after setDivider, because setDivider resets the height to the drawable's own height.
        itemList.setDividerHeight(DIVIDER_HEIGHT);
        
        itemAdapter.refreshItems();
    }

    /**
     * Reloads from storage, rebinds the new adapter and refreshes it; this also fills
     * reachedMaxMessage for the adapter.
     */
    @Override
    public final void refresh() {
        titleView.setText(ResourceStore.getInstance().getString("quick_menu", "quick_menu"));
        reachedMaxMessage = ResourceStore.getInstance().getString("reached_max_add", "cannotadd");
        loadItems();
        itemList.setAdapter(itemAdapter);
        itemAdapter.refreshAll();
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
