/*
 * Hosts three tabs, recommend, bookmark and history, numbered as modes 1 to 3, next to a list of
 * the chosen tab's sources and an empty view for tabs with no items. selectTab is the central
 * step. It loads the items for the mode and slides an indicator to the selected tab. It then
 * re-derives the empty icon, the empty text and the tab colors from the stored mode. setup must be
 * called to attach the adapter and select mode 1. processCommand either reapplies divider colors
 * or relabels and resizes the tabs.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ModelFacade;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabStore;
import com.ucweb.model.TopSiteStore;
import com.ucweb.model.item.Source;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.CentralIconTextView;
import com.ucweb.ui.view.ModelChangeListener;
import com.ucweb.util.DimensionUtil;

import java.util.List;

public class MyNaviEditTabView extends LinearLayout implements CommandProcessor
{
    /**
     * Starts at 0, which matches no tab, so the first selectTab(1) from setup is not skipped as a
     * repeat.
     */
    int selectedMode;
    NaviEditTabAdapter adapter;
    ModelChangeListener websiteClickListener;
    Context context;
    /**
     * At least 1 px, so a 1 dp line that converts to 0 still shows.
     */
    private static final int dividerHeight = Math.max(1, DimensionUtil.dpToPxInt(1.0f));
    private static final int tabTextSize = DimensionUtil.dpToPxInt(18.0f);
    private TextView recommendTab;
    private TextView bookmarkTab;
    private TextView historyTab;
    private View indicator;
    private View[] dividers;
    private View verticalDivider;
    /**
     * Passed to getDrawable as the empty icon id; -1 marks a tab without an icon.
     */
    private int emptyColor;
    /**
     * Resource key for the empty text; when it is null, updateEmptyText leaves the text unchanged.
     */
    private String emptyKey;
    private TextView selectedTab;
    private ListView listView;
    private CentralIconTextView emptyView;
    private Animator indicatorAnimator;

    public MyNaviEditTabView(final Context context) {
        this(context, null);
    }

    public MyNaviEditTabView(final Context context, final AttributeSet set) {
        super(context, set);
        this.selectedMode = 0;
        this.websiteClickListener = null;
        this.recommendTab = null;
        this.bookmarkTab = null;
        this.historyTab = null;
        this.indicator = null;
        this.dividers = null;
        this.verticalDivider = null;
        this.emptyColor = 0;
        this.emptyKey = null;
        this.selectedTab = null;
        this.context = context;
        this.initViews(context);
        // The click listeners are attached after initViews because the tabs and the list only
        // exist once the layout is inflated.
        this.recommendTab.setOnClickListener(new NaviEditTabOneClickListener(this));
        this.bookmarkTab.setOnClickListener(new NaviEditTabTwoClickListener(this));
        this.historyTab.setOnClickListener(new NaviEditTabThreeClickListener(this));
        this.listView.setOnItemClickListener(new NaviEditTabItemClickListener(this));
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.mynavi_edit_tab_view, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.setOrientation(0);
        this.recommendTab = (TextView)this.findViewById(R.id.mynavi_edit_tab_recommend);
        this.bookmarkTab = (TextView)this.findViewById(R.id.mynavi_edit_tab_bookmark);
        this.historyTab = (TextView)this.findViewById(R.id.mynavi_edit_tab_history);
        this.recommendTab.setTextSize(0, (float)MyNaviEditTabView.tabTextSize);
        this.bookmarkTab.setTextSize(0, (float)MyNaviEditTabView.tabTextSize);
        this.historyTab.setTextSize(0, (float)MyNaviEditTabView.tabTextSize);
        // The three horizontal dividers get dividerHeight as their height, and the vertical
        // divider gets it as its width.
        this.dividers = new View[] { this.findViewById(R.id.mynavi_edit_tab_hori_divider1), this.findViewById(R.id.mynavi_edit_tab_hori_divider2), this.findViewById(R.id.mynavi_edit_tab_hori_divider3) };
        this.verticalDivider = this.findViewById(R.id.mynavi_edit_tab_verti_divider);
        for (final View view : this.dividers) {
            view.getLayoutParams().height = MyNaviEditTabView.dividerHeight;
        }
        this.verticalDivider.getLayoutParams().width = MyNaviEditTabView.dividerHeight;
        // The indicator field is assigned inside this expression, so it already exists when
        // applyDividerColors later reaches refreshTheme, which colors it.
        this.indicatorAnimator = Animator.of(2, new Object[] { this.indicator = this.findViewById(R.id.mynavi_edit_tab_indicator) }).setDuration(150).setStartDelay(0).setInterpolator(Interpolators.easing.withFactor(2.0f));
        this.listView = (ListView)this.findViewById(R.id.mynavi_edit_tab_list);
        this.emptyView = (CentralIconTextView)this.findViewById(R.id.mynavi_edit_tabview_nodata);
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setCacheColorHint(0);
        this.adapter = new NaviEditTabAdapter(this);
        // applyDividerColors also runs updateTabColors and updateEmptyIcon, and both need the
        // adapter created just above.
        this.applyDividerColors();
        this.updateTabTexts();
    }

    public void setOnWebsiteItemClickListener(final ModelChangeListener websiteClickListener) {
        this.websiteClickListener = websiteClickListener;
    }

    public void setup() {
        this.listView.setAdapter(this.adapter);
        // Attaches the adapter before selecting a tab, so setItems in selectTab feeds a list that
        // is already bound.
        this.selectTab(1);
    }

    final void selectTab(final int selectedMode) {
        List<Source> list = null;
        // Returns at once when the mode is unchanged. Otherwise the mode is stored before the
        // switch, so a value outside 1 to 3 is kept and the method returns without touching any
        // view.
        if (this.selectedMode == selectedMode) {
            return;
        }
        this.selectedMode = selectedMode;
        switch (selectedMode) {
            default: {
                return;
            }
            case 1: {
                // Recommend leaves list null and emptyColor at -1; the emptiness test below checks
                // the mode first, so list.size() is never reached for mode 1.
                this.selectedTab = this.recommendTab;
                this.emptyColor = -1;
                this.emptyKey = null;
                break;
            }
            case 2: {
                this.selectedTab = this.bookmarkTab;
                this.emptyColor = 660861936;
                this.emptyKey = "bookmark_no_item";
                list = TabStore.getInstance(5).getItems(true);
                break;
            }
            case 3: {
                this.selectedTab = this.historyTab;
                this.emptyColor = 687280810;
                this.emptyKey = "no_history";
                // Integer.MAX_VALUE is passed as the largest possible limit to getRecent.
                list = ModelFacade.getInstance().getRecent(Integer.MAX_VALUE);
                break;
            }
        }
        // Slide the indicator to the selected tab.
        this.indicatorAnimator.animateTo(Integer.valueOf(this.selectedTab.getTop())).start();
        // Items are set before the empty icon and text are chosen, so adapter.getCount reflects
        // the new tab.
        this.adapter.setItems(list);
        // For example, a bookmark tab with 0 items makes the view VISIBLE (0), while the recommend
        // tab always gets INVISIBLE (4).
        this.emptyView.setVisibility((selectedMode != 1 && list.size() == 0) ? 0 : 4);
        this.updateEmptyIcon();
        this.updateEmptyText();
        this.updateTabColors();
    }

    private void updateEmptyIcon() {
        final Theme sharedInstance = ResourceHolder.getSharedInstance();
        // An icon appears only when the adapter is empty and the tab has one; the text color is
        // set either way.
        if (this.adapter.getCount() == 0 && this.emptyColor != -1) {
            final int dpToPxInt = DimensionUtil.dpToPxInt(100.0f);
            this.emptyView.setIcon(sharedInstance.getDrawable(this.emptyColor, dpToPxInt, dpToPxInt));
        }
        else {
            this.emptyView.setIcon(null);
        }
        this.emptyView.setTextColor(sharedInstance.getColor(1066844338));
    }

    private void updateEmptyText() {
        // When items exist or the key is null, the earlier text stays as it was.
        if (this.adapter.getCount() == 0 && this.emptyKey != null) {
            this.emptyView.setText(ResourceStore.getInstance().getString(this.emptyKey, "no item"));
        }
    }

    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        // 228 reapplies divider and tab colors and calls invalidateTag on the adapter, 218
        // relabels the tabs, and any other id returns false.
        boolean b = true;
        switch (n) {
            default: {
                b = false;
                break;
            }
            case 228: {
                this.applyDividerColors();
                this.adapter.invalidateTag();
                break;
            }
            case 218: {
                this.updateTabTexts();
                break;
            }
        }
        return b;
    }

    private void updateTabTexts() {
        final ResourceStore instance = ResourceStore.getInstance();
        // Runs first so the empty text follows the same string reload as the tab labels.
        this.updateEmptyText();
        this.recommendTab.setText((CharSequence)instance.getString("recommendation", "recommend"));
        this.bookmarkTab.setText((CharSequence)instance.getString("bookmark", "bookmark"));
        this.historyTab.setText((CharSequence)instance.getString("history", "history"));
        // All tabs take the width of the widest label plus padding, with a minimum width.
        final Paint paint = new Paint();
        // A single Paint measures all three labels, which works because each tab was given the
        // same tabTextSize in initViews.
        paint.setTextSize(this.recommendTab.getTextSize());
        final float max = Math.max(Math.max(paint.measureText(this.recommendTab.getText().toString()), paint.measureText(this.bookmarkTab.getText().toString())), paint.measureText(this.historyTab.getText().toString()));
        // For example, if the widest label measures 100 px and 1 dp is 2 px, width = max(100 + 32,
        // 144) = 144, so the 72 dp minimum wins.
        final int width = Math.max((int)(max + DimensionUtil.dpToPx(16.0f)), (int)DimensionUtil.dpToPx(72.0f));
        this.recommendTab.setWidth(width);
        this.bookmarkTab.setWidth(width);
        this.historyTab.setWidth(width);
        // Every relabel ends by reloading TopSiteStore.
        TopSiteStore.getInstance().reload();
    }

    private void applyDividerColors() {
        // refreshTheme first recolors the tab texts and the indicator; the dividers and the list
        // divider then share one color.
        this.refreshTheme();
        final int b = ResourceHolder.getSharedInstance().getColor(-1579487238);
        for (final View view : this.dividers) {
            view.setBackgroundColor(b);
        }
        this.verticalDivider.setBackgroundColor(b);
        this.listView.setDivider(ResourceHolder.getSharedInstance().getColorDrawable(-1579487238));
        this.listView.setDividerHeight(Math.max(DimensionUtil.dpToPxInt(1.0f), 1));
        this.updateEmptyIcon();
    }

    public final void refreshTheme() {
        this.updateTabColors();
        // The color id goes through ThemeManager.resolveColorId before the shared Theme looks it
        // up, the same route updateTabColors takes.
        this.indicator.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance().resolveColorId(-950363738)));
    }

    private void updateTabColors() {
        final Theme sharedInstance = ResourceHolder.getSharedInstance();
        final ThemeManager instance = ThemeManager.getInstance();
        // The tab matching selectedMode gets color id -950363738, the one the indicator uses, and
        // the others get 1484770003; with mode 0 all three get the latter.
        this.recommendTab.setTextColor(sharedInstance.getColor(instance.resolveColorId((this.selectedMode == 1) ? -950363738 : 1484770003)));
        this.bookmarkTab.setTextColor(sharedInstance.getColor(instance.resolveColorId((this.selectedMode == 2) ? -950363738 : 1484770003)));
        this.historyTab.setTextColor(sharedInstance.getColor(instance.resolveColorId((this.selectedMode == 3) ? -950363738 : 1484770003)));
    }
}
