/*
 * Shows a list of CustomSource suggestions from an inflated layout, with a not-found view that
 * appears when the data is null or empty. initViews is shared by every constructor: it finds the
 * views, builds the SuggestionAdapter, applies theme values and installs the item click listener.
 * setup then attaches the adapter to the list with its suggestions cleared, and setData fills it
 * afterwards. processCommand reapplies theme values on command 228.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.item.CustomSource;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.CentralIconTextView;
import com.ucweb.ui.view.ModelChangeListener;
import com.ucweb.util.DimensionUtil;

import java.util.List;

public class MyNaviEditSuggestionView extends FrameLayout implements CommandProcessor
{
    SuggestionAdapter adapter;
    ModelChangeListener websiteClickListener;
    Context context;
    private ListView listView;
    private CentralIconTextView notFoundView;

    public MyNaviEditSuggestionView(final Context context) {
        super(context);
        this.websiteClickListener = null;
        this.initViews(context);
    }

    public MyNaviEditSuggestionView(final Context context, final AttributeSet set) {
        // Passes defStyle 0; the one-argument constructor calls super(context) without attributes
        // but still runs initViews.
        this(context, set, 0);
    }

    public MyNaviEditSuggestionView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.websiteClickListener = null;
        this.initViews(context);
    }

    private void initViews(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mynavi_edit_suggestion_view, this);
        this.listView = (ListView)this.findViewById(R.id.mynavi_edit_suggestion_list);
        this.notFoundView = (CentralIconTextView)this.findViewById(R.id.mynavi_edit_suggestion_notfound);
        // The transparent selector and a cache color hint of 0 remove the list's default press
        // highlight and scroll background tint.
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setCacheColorHint(0);
        this.adapter = new SuggestionAdapter(this);
        // applyTheme uses both listView and notFoundView, so it must follow their lookups.
        this.applyTheme();
        this.notFoundView.setText(ResourceStore.getInstance().getString("address_list_is_empty", "Address List is Empty"));
        this.listView.setOnItemClickListener(new SuggestionItemClickListener(this));
    }

    public void setData(final List<CustomSource> suggestions) {
        this.adapter.setSuggestions(suggestions);
        // 0 is VISIBLE and 4 is INVISIBLE, so the not-found view keeps its layout space while
        // hidden.
        this.notFoundView.setVisibility((suggestions == null || suggestions.size() == 0) ? 0 : 4);
    }

    public void setup() {
        // Clears any previous suggestions before attaching the adapter, so the list starts empty
        // until setData runs.
        this.adapter.setSuggestions(null);
        this.listView.setAdapter(this.adapter);
    }

    public void setOnWebsiteItemClickListener(final ModelChangeListener websiteClickListener) {
        this.websiteClickListener = websiteClickListener;
    }

    private void applyTheme() {
        final Theme sharedInstance = ResourceHolder.getSharedInstance();
        final int dpToPxInt = DimensionUtil.dpToPxInt(100.0f);
        this.notFoundView.setIcon(sharedInstance.getDrawable(732604225, dpToPxInt, dpToPxInt));
        this.notFoundView.setTextColor(sharedInstance.getColor(1066844338));
        this.listView.setDivider(sharedInstance.getColorDrawable(-1579487238));
        // The divider height is at least 1 px, so a 1 dp value that converts to 0 still draws a
        // line.
        this.listView.setDividerHeight(Math.max(1, DimensionUtil.dpToPxInt(1.0f)));
    }

    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        // 228 restyles both this view and the adapter, 218 is accepted with no action, and any
        // other id returns false.
        boolean b = true;
        switch (n) {
            default: {
                b = false;
                break;
            }
            case 228: {
                this.applyTheme();
                this.adapter.onThemeChanged();
                break;
            }
            case 218:
                break;
        }
        return b;
    }
}
