/*
 * Builds the main-menu head row from the "mainmenu_head" groups in PageRegistry, laid out
 * horizontally. Groups with a max count of 14 are dropped when the PlatformInfoProvider check
 * passes, and each item of the kept groups is tagged with a description key. The groups are then
 * bound through an ActionButtonAdapter. applyTheme sets the divider width and drawable and asks
 * the adapter to refresh the container.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.PageRegistry;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.model.item.SuggestionItem;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.widget.ActionButtonContainer;
import com.ucweb.ui.widget.BaseItemAdapter;
import com.ucweb.util.DimensionUtil;

import java.util.List;

public class MainMenuHeadContainer
        extends ActionButtonContainer {
    static final int itemHeight = DimensionUtil.dpToPxInt(52.0f);
    /**
     * Clamped to at least one pixel, so the divider keeps a width even where 1 dp converts to 0.
     */
    private static final int dividerWidth = Math.max(1, DimensionUtil.dpToPxInt(1.0f));
    private List<SourceGroup> menuItems;
    private BaseItemAdapter adapter2;
    private MessageHandler messageHandler;
    int itemWidth = 0;

    public MainMenuHeadContainer(final Context context,
                                 final MessageHandler mh) {
        super(context);

        this.messageHandler = mh;
        PageRegistry.getInstance();
        menuItems = PageRegistry.loadGroups("mainmenu_head");
        boolean honeycombVersion = PlatformInfoProvider.getInstance().isEnabled(67);
        int columnCount = menuItems.size();
        for (int i = 0; i < columnCount; i++) {
            final SourceGroup group = menuItems.get(i);
            // A group is kept unless the platform check is on and the group's max count is 14.
            if (!honeycombVersion || (group.getMaxCount() != 14)) {
                for (int j = 0, count = group.size(); j < count; j++) {
                    final SuggestionItem itemData = group.get(j);
                    if (itemData != null) {
                        // In a group with a max count of 10, the item at index 2 gets the
                        // bookmark_add_button_disable key; every other kept item gets
                        // menu_top_switch_button.
                        if (j == 2 && group.getMaxCount() == 10) {
                            itemData.setDescription("bookmark_add_button_disable");
                        } else {
                            itemData.setDescription("menu_top_switch_button");
                        }
                    }
                }
            } else {
                menuItems.remove(group);
                // step back so the following group is neither skipped nor read past the end
                i--;
                columnCount--;
            }
        }

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(16);
        if (menuItems.size() > 0) {
            // Splits the pixel width of 330 dp evenly across the kept groups, rounding down. With
            // three groups, each gets a third. Stays 0 when no group is left, which also avoids a
            // division by zero.
            itemWidth = DimensionUtil.dpToPxInt(330.0f) / menuItems.size();
        }
        adapter2 = new ActionButtonAdapter(this, context, mh);
        adapter2.setItems(menuItems);
        this.setAdapter(adapter2);
    }

    public final void applyTheme() {
        this.setDividerWidth(dividerWidth);
        this.setDivider(ResourceHolder.getSharedInstance().getDividerDrawable(-1579487238));
        if (adapter2 != null) {
            adapter2.invalidateContainer();
        }
    }
}
