/*
 * Shows search engine groups as a row of text tabs under a thin indicator bar that marks the
 * selected tab. addTabs appends one tab per group and clearTabs removes them all. selectTab
 * recolors the old and new tab, moves the indicator either at once or with a combined slide and
 * stretch, and reports the index to the handler. The indicator's target width and position come
 * from the selected tab widened by tabPadding on each side, and onMeasure and onLayout reapply
 * them when the layout changes.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTabList extends LinearLayout implements CommandProcessor {
    private final static int topSpacing = DimensionUtil.dpToPxInt(4.0f);    // 指示条高度
    private final static int rowTopMargin = DimensionUtil.dpToPxInt(7.5f);
    // 指示条相对选中项两侧的延伸量
    private final static int tabPadding = DimensionUtil.dpToPxInt(5.0f);

    private List<SearchEngineGroup> tabs;           // 搜索分组集合
    private Context context;
    MessageHandler handler;

    LinearLayout tabContainer;                      // 所有的分组都放于此容器中
    /**
     * Null until the first selection and again after clearTabs; onMeasure and onLayout skip
     * indicator work while it is null.
     */
    private TextView selectedTab;                   // 目前被选中的项
    private View indicatorView;                     // 4dp 高的滑线
    private Animator indicatorScaleAnimator = null;
    private Animator indicatorMoveAnimator = null;
    private AnimatorSet indicatorAnimator = null;

    private final int tabTextSize = DimensionUtil.dpToPxInt(20.0f);    // 字号

    // Tab 间的默认间距
    private int tabSpacing = DimensionUtil.dpToPxInt(40.0f);

    private OnClickListener tabClickListener = new TabClickListener(this);

    public SearchTabList(Context context, MessageHandler handler) {
        super(context);
        this.context = context;
        this.handler = handler;

        setOrientation(VERTICAL);

        tabs = new ArrayList<SearchEngineGroup>();
        indicatorView = new View(this.context);
        // Starts 0 px wide; onMeasure and updateIndicator give it the selected tab's width plus
        // tabPadding on both sides.
        LayoutParams indicatorParams = new LayoutParams(0, topSpacing);
        addView(indicatorView, indicatorParams);

        // 分组放在滑线下方
        tabContainer = new LinearLayout(this.context);
        tabContainer.setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = rowTopMargin;
        // Left padding equal to tabPadding puts the first tab's left edge at tabPadding, so the
        // indicator offset of left minus tabPadding is 0 for it.
        tabContainer.setPadding(tabPadding, 0, tabPadding, 0);
        addView(tabContainer, params);
    }

    /**
     * 增加一系列 Tab
     */
    public final void addTabs(List<SearchEngineGroup> engines) {
        for (SearchEngineGroup engine : engines) {
            // 原先还有项，为原最末项设定右边距
            int rightTabIndex = tabContainer.getChildCount() - 1;
            if (rightTabIndex >= 0) {
                TextView rightTab = (TextView) tabContainer.getChildAt(rightTabIndex);
                LayoutParams params = (LayoutParams) rightTab.getLayoutParams();
                params.setMargins(0, 0, tabSpacing, 0);
            }
            tabs.add(engine);

            final TextView child = new TextView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            child.setLayoutParams(params);
            child.setSingleLine(true);
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            child.setTextColor(ResourceHolder.getSharedInstance().getColor(-399884084));
            child.setText(engine.id);
            child.setOnClickListener(tabClickListener);
            tabContainer.addView(child);
        }
    }

    /**
     * 移除所有的分组 Tab
     */
    public final void clearTabs() {
        // With selectedTab cleared, the next selection animates the indicator from offset 0.
        tabs.clear();
        tabContainer.removeAllViews();
        selectedTab = null;
    }

    /**
     * 选中指定项。tabIndex 从 0 起始
     * @param withAnim 是否以动画形式过渡到新的指定位置
     */
    private void selectTab(int tabIndex, boolean withAnim) {
        // tabIndex must name an existing tab; otherwise getChildAt returns null and the recolor
        // below throws.
        TextView curTab = (TextView) tabContainer.getChildAt(tabIndex);
        int fromPaddingLeft;

        if (selectedTab != null) {
            // The start offset is the old tab's left edge minus tabPadding, or 0 when nothing was
            // selected.
            fromPaddingLeft = selectedTab.getLeft() - tabPadding;
            // 恢复之前项的样式
            selectedTab.setTextColor(ResourceHolder.getSharedInstance().getColor(-399884084));
        } else {
            fromPaddingLeft = 0;
        }

        // 置入选中项，改变其颜色
        selectedTab = curTab;
        selectedTab.setTextColor(ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance()
                .resolveColorId(-874085286)));
        // 滑线比被选中项两边各宽出 tabPadding
        int toPaddingLeft = selectedTab.getLeft() - tabPadding;
        int extendedWidth = selectedTab.getWidth() + tabPadding * 2;

        if (withAnim) {
            // Built once and reused: the move and scale animators run together for 250 ms on a
            // decelerating curve.
            if(indicatorAnimator == null) {
                // 动画组合，滑线随之移动，且宽度亦作变化
                indicatorAnimator = AnimatorSet.together(new Animator[]{
                        indicatorMoveAnimator = Animator.ofProperty(1, new Object[]{indicatorView}),
                        indicatorScaleAnimator = Animator.ofProperty(7, new Object[]{indicatorView})})
                        .duration(250).interpolator(Interpolators.decelerate(2.0f)).
                        listener(new IndicatorAnimListener(this));
            }
            // Cancelling first lets a quick second selection restart from the new range.
            indicatorAnimator.cancel();

            // 以左端为缩放基点
            ViewUtils.wrap(indicatorView).setPivotX(0.0f);

            // 滑动 + 缩放动画
            indicatorMoveAnimator.setFrom(Integer.valueOf(fromPaddingLeft)).setTo(Integer.valueOf(toPaddingLeft));
            // Scale is relative to the indicator's current width: with the indicator 100 px wide
            // and a 40 px tab with 15 px tabPadding, extendedWidth is 70 and the scale 0.7.
            float scale = ((float) extendedWidth) / indicatorView.getWidth();
            indicatorScaleAnimator.setTo(Float.valueOf(scale));
            indicatorAnimator.start();

        } else {
            // 立即定位，不做过渡
            updateIndicator();
        }

        // Sent in both modes, even when the same tab is chosen again; key 355 carries the index.
        Message2 message = Message2.obtain();
        message.put(355, Integer.valueOf(tabIndex));
        handler.handleMessage(768, message, null);
        message.recycle();
    }

    /**
     * 复位为选中首项
     */
    public final void resetSelection() {
        // Needs at least one tab, and jumps the indicator without animation.
        selectTab(0, false);
    }

    /**
     * Stores the new spacing for later addTabs calls and rewrites the right margin of every tab
     * except the last; with zero or one tab, only the stored value changes.
     */
    public void setInterval(int interval) {
        tabSpacing = interval;
        // 逐项处理，最末项不设右边距
        int lastTabIndex = tabContainer.getChildCount() - 1;
        for (int i = 0; i < lastTabIndex; i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            LayoutParams params = (LayoutParams) tab.getLayoutParams();
            params.setMargins(0, 0, tabSpacing, 0);
        }
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // The selected tab is measured with this view's own specs first so that the indicator's
        // layout width is known before super measures the children.
        if (selectedTab != null) {
            selectedTab.measure(wSpec, hSpec);
            int selectedTabWidth = selectedTab.getMeasuredWidth();
            indicatorView.getLayoutParams().width = selectedTabWidth + tabPadding * 2;
        }

        super.onMeasure(wSpec, hSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 布局完成后重新校准滑线位置
        if (selectedTab != null) {
            // Tab left edges are final only after layout, so the indicator is re-snapped here,
            // which also resets any scale left over from an animation.
            updateIndicator();
        }
    }

    /**
     * 将滑线直接定位到当前选中项
     */
    public final void updateIndicator() {
        // Requires selectedTab to be set; the scale goes back to 1 so the animated stretch is
        // replaced by a real width change.
        ViewUtils indicatorAdapter = ViewUtils.wrap(indicatorView);
        indicatorAdapter.setScaleX(1.0f);
        indicatorAdapter.setTranslationX((float) (selectedTab.getLeft() - tabPadding));
        indicatorAdapter.setWidth(selectedTab.getWidth() + tabPadding * 2);
    }

    @Override
    public boolean processCommand(int ac, Message2 arg1, Message2 arg2) {
        switch (ac) {
            case 1310: {
                // arg1 must carry an Integer under key 355; the resulting selection animates.
                int selectedIndex = ((Integer) arg1.get(355)).intValue();
                selectTab(selectedIndex, true);
                return true;
            }
            case 228:
            case 229:
            {
                // Both commands repaint the indicator and every tab, giving the selected tab the
                // selection color and the rest the normal tab color.
                int tabTextColor = ResourceHolder.getSharedInstance().getColor(-399884084);
                int selectedTabColor = ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance().resolveColorId(-874085286));
                indicatorView.setBackgroundColor(selectedTabColor);

                int childCount = tabContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView child = (TextView) tabContainer.getChildAt(i);
                    child.setTextColor(child == selectedTab ? selectedTabColor : tabTextColor);
                }

                return true;
            }
            case 982: {
                // Snaps the indicator to the selected tab, which must exist.
                updateIndicator();
                return true;
            }
        }

        return false;
    }
}
