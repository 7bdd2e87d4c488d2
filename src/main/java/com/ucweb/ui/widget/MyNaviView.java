/*
 * Builds a home page that, on activation, adds a search box at the top, a speed dial container
 * below it and, until the user has changed the browser theme, a tip bar near the bottom. onMeasure
 * recomputes the search box width and the speed dial and tip geometry unless the search box is
 * animating. Commands 1168 and 1169 expand or collapse the search box through setSearchExpanded,
 * which shares searchExpanded, searchOffset, searchSavedWidth and topOffset with onMeasure and
 * updateLayoutMargins. Deactivation detaches every child, so onActivate rebuilds the layout each
 * time, reusing a tip bar once built.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.searchbox.SearchBoxWidget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.TouchHitUtil;
import com.ucweb.util.ViewStyle;

@SuppressLint("NewApi")
public class MyNaviView extends FlingerPageBase
{

    /**
     * These constants are fixed once at class load from the below-tablet-size check and are not recomputed
     * later.
     */
    private static final float searchWidthRatio;
    private static final int speedDialWidthLarge;
    private static final int speedDialWidthSmall;
    static private final boolean belowTabletSize;
    static private final int tipMarginStart;
    static private final int tipPaddingStart;
    static private final int speedDialOffset;
    static private final int iconSize;
    static private final int tipIconSize;
    static private final int smallMargin;
    static private final int iconMarginStart;
    static private final int tipMarginLeft;
    static private final int tipTextSize;

    /**
     * True while the search box is expanded or expanding; only setSearchExpanded changes it.
     */
    private boolean searchExpanded;
    /**
     * Extra top margin added when the search box expands; command 1168 replaces it only with a
     * positive value.
     */
    private int searchOffset;
    /**
     * Search box width just before an expansion, restored when it collapses.
     */
    private int searchSavedWidth;
    private SearchBoxWidget searchBox;
    private SpeedDialWidgetContainer speedDialContainer;
    private FrameLayout tipLayout;
    private ProImageView tipIcon;
    private TextView tipText;
    private FrameLayout themeLayout;
    private ImageView themeImage;
    /**
     * True from showTip until the tip is removed for good; a tip that is only hidden keeps it
     * true.
     */
    private boolean tipVisible;
    /**
     * Set in updateLayoutMargins; picks the larger speed dial top margin and the wide padding
     * ratio.
     */
    private boolean speedDialLarge;
    /**
     * Search box top margin in pixels when not expanded; also subtracted from the available height
     * in onMeasure.
     */
    private int topOffset;
    /**
     * Records whether a collapse interrupted a running expansion; every expand command clears it.
     */
    private boolean pendingExpand;
    private View.OnClickListener tipClickListener;
    private MessageHandler messageHandler;

    protected MyNaviView()
    {
        super(null);
    }

    AnimatorListener animatorListener;

    /**
     * Example: below tablet size the speed dial top margins are 43.5dp and 33.5dp; from tablet
     * size up they are 57.5dp and 53dp.
     */
    static 
    {
        searchWidthRatio = DisplayUtil.isBelowTabletSize() ? 0.95F : 0.6F;
        speedDialWidthLarge = DimensionUtil.dpToPxInt(DisplayUtil.isBelowTabletSize() ? 43.5F : 57.5F);
        speedDialWidthSmall = DimensionUtil.dpToPxInt(DisplayUtil.isBelowTabletSize() ? 33.5F : 53F);
        belowTabletSize = DisplayUtil.isBelowTabletSize();
        tipMarginStart = DimensionUtil.dpToPxInt(17F);
        tipPaddingStart = DimensionUtil.dpToPxInt(20F);
        speedDialOffset = DimensionUtil.dpToPxInt(94.5F);
        iconSize = DimensionUtil.dpToPxInt(16F);
        tipIconSize = DimensionUtil.dpToPxInt(23.5F);
        smallMargin = DimensionUtil.dpToPxInt(8F);
        iconMarginStart = DimensionUtil.dpToPxInt(10F);
        tipMarginLeft = DimensionUtil.dpToPxInt(33F);
        tipTextSize = DimensionUtil.dpToPxInt(16F);
    }

    @Override
    public final void onActivate()
    {
        Context context = getContext();
        searchBox = new SearchBoxWidget(context, this);
        searchBox.setGravity(Gravity.CENTER_HORIZONTAL);
        // Gravity 49 is top with horizontal centering; -1 and -2 are match-parent width and
        // wrap-content height.
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -2, 49);
        addView(searchBox, layoutparams);
        speedDialContainer = new SpeedDialWidgetContainer(context, this);
        // The container is activated before being added; onDeactivate deactivates it again before
        // detaching it.
        speedDialContainer.activate();
        // Gravity 87 is bottom with horizontal fill; the container's height and top margin are set
        // later in onMeasure.
        addView(speedDialContainer, new android.widget.FrameLayout.LayoutParams(-1, -1, 87));
        if (!ConfigManager.getInstance().getBool("user_changed_browser_theme"))
        {
            // The tip bar is built only once; later activations re-add the same views because
            // onDeactivate only detaches them.
            if (tipLayout == null)
            {
                Context context1 = getContext();
                tipIcon = new ProImageView(context1);
                tipIcon.setFocusable(false);
                tipIcon.setClickable(false);
                FrameLayout.LayoutParams layoutparams2 = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL);
                // The icon sits 10dp from the left and is 16dp wide, so the text's 33dp left
                // margin starts it past the icon.
                layoutparams2.leftMargin = iconMarginStart;
                tipIcon.setLayoutParams(layoutparams2);
                tipText = new TextView(context1);
                tipText.setTextSize(0, tipTextSize);
                FrameLayout.LayoutParams layoutparams3 = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER_VERTICAL);
                layoutparams3.leftMargin = tipMarginLeft;
                tipText.setLayoutParams(layoutparams3);
                tipLayout = new FrameLayout(context1);
                tipLayout.setPadding(0, 0, 0, 0);
                tipLayout.addView(tipIcon);
                tipLayout.addView(tipText);
                tipLayout.setOnClickListener(tipClickListener);
            }
            // Gravity 81 is bottom with horizontal centering; the bar's bottom margin and width
            // are set in onMeasure.
            addView(tipLayout, new android.widget.FrameLayout.LayoutParams(-1, -2, 81));
            applyTheme();
            updateTip();
        }
        // Runs whenever a tip bar exists and sets tipVisible, which message 207 relies on.
        if (tipLayout != null)
        {
            showTip();
        }
        // Margins are set last because they read the search box added above.
        updateLayoutMargins();
    }

    @Override
    public final void onDeactivate()
    {
        speedDialContainer.deactivate();
        // Children are detached, but the fields keep their references, which the next activation
        // reuses or replaces.
        removeAllViews();
    }

    // Removes the tip for good, or only hides it.
    private void hideTip(boolean remove)
    {
        // Removal also clears tipVisible, so message 207 will not bring the tip back; plain hiding
        // leaves it set.
        if (remove)
        {
            tipVisible = false;
            removeView(tipLayout);
        } else
        {
            ViewUtils.setVisibility(tipLayout, View.GONE);
        }
    }

    private void showTip()
    {
        tipVisible = true;
        ViewUtils.setVisibility(tipLayout, View.VISIBLE);
    }

    private void applyTheme()
    {
        if (tipLayout != null)
        {
            Theme theme = ResourceHolder.getSharedInstance();
            // Skipped until a tip bar exists; the icon drawable comes from a theme resource tinted
            // with a theme color.
            ViewStyle.applyBackground(tipLayout, theme.getDrawable(445484558));
            tipIcon.setIcon(((ResourceTheme)theme.getResource(1545008338, -1, -1)).getDrawable(theme.getColor(-334039854)));
            tipText.setTextColor(theme.getColor(-309275346));
        }
    }

    private void updateTip()
    {
        if (tipText != null)
        {
            tipText.setText(ResourceStore.getInstance().getString("theme_color_tips", "theme color tips"));
        }
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        // Layout is adjusted only while active, since the child views are created in onActivate.
        if (isActive())
        {
            int k = android.view.View.MeasureSpec.getSize(i);
            // Available height excludes the search box's top offset.
            int l = android.view.View.MeasureSpec.getSize(j) - topOffset;
            int i1 = computeSearchWidth(k);
            boolean flag = searchBox.isAnimationRunning();
            // From tablet size up, during an animation the width is left alone so it does not
            // fight the animator. After expansion finishes, the width is set to the computed value.
            if (!DisplayUtil.isBelowTabletSize() && (flag || searchExpanded))
            {
                if (!belowTabletSize && !flag && searchExpanded)
                {
                    searchBox.getLayoutParams().width = i1;
                }
            } else
            {
                // Otherwise the width is the smaller of the computed width and the width scaled by
                // searchWidthRatio, 0.95 below tablet size and 0.6 above.
                searchBox.getLayoutParams().width = Math.min(i1, (int)DimensionUtil.scaleTo(searchWidthRatio, 0.0F));
            }
            // Speed dial and tip geometry are left as they are while the search box animates.
            if (!flag)
            {
                int j1;
                if (speedDialLarge)
                {
                    j1 = speedDialWidthLarge;
                } else
                {
                    j1 = speedDialWidthSmall;
                }
                ViewUtils.animate(speedDialContainer).setTopMargin(j1);
                // The speed dial gets what remains below the search box and its top margin.
                // Example: with 1000 px available, a 150 px search box and an 87 px margin it is
                // 763 px tall.
                int k1 = (l - SearchBoxWidget.getTotalHeight()) - j1;
                ViewUtils.animate(speedDialContainer).setHeight(k1);
                if (tipLayout != null)
                {
                    tipLayout.measure(android.view.View.MeasureSpec.makeMeasureSpec(-2, 0), android.view.View.MeasureSpec.makeMeasureSpec(-2, 0));
                    int i2 = tipLayout.getMeasuredHeight();
                    // The tip is centered in the margin band above the speed dial and then lowered
                    // by smallMargin. Example: 763 px dial, 87 px band and a 47 px tip at density
                    // 2.0 give 763 + 20 - 16 = 767 px; an odd difference loses half a pixel to
                    // integer division.
                    ViewUtils.animate(tipLayout).setBottomMargin(k1 + (j1 - i2) / 2 - smallMargin);
                    // The tip takes the search box width chosen above.
                    ViewUtils.animate(tipLayout).setWidth(searchBox.getLayoutParams().width);
                }
                if (themeImage != null)
                {
                    // Same centering as the tip, using the fixed tipIconSize instead of a measured
                    // height.
                    int j2 = k1 + (j1 - tipIconSize) / 2 - smallMargin;
                    ViewUtils.animate(themeImage).setBottomMargin(j2);
                }
            }
        }
        super.onMeasure(i, j);
    }

    private void setSearchExpanded(boolean flag)
    {
        // A call that matches the current state does nothing, so expansions are not stacked.
        if (searchExpanded != flag)
        {
            searchExpanded = flag;
            int i;
            int j;
            if (flag)
            {
                // While an animation is still running the margin is not shifted again and
                // searchSavedWidth keeps its earlier value.
                if (!searchBox.isAnimationRunning())
                {
                    int k = (int)ViewUtils.animate(searchBox).getTopMargin();
                    ViewUtils.animate(searchBox).setTopMargin(k + searchOffset);
                    searchSavedWidth = searchBox.getWidth();
                }
                i = computeSearchWidth(speedDialContainer.getWidth());
            } else
            {
                // Margin j with translation -j puts the drawn top at 0 while the layout already
                // holds the collapsed margin.
                j = searchOffset + topOffset;
                ViewUtils.animate(searchBox).setTopMargin(j);
                ViewUtils.animate(searchBox).setTranslationY(-j);
                i = searchSavedWidth;
            }
            // Expanding targets the computed width, collapsing the saved one.
            searchBox.animate(flag, i, -searchOffset - topOffset, animatorListener);
        }
    }

    private int computeSearchWidth(int i)
    {
        float j;
        if (speedDialLarge)
        {
            j = SpeedDialWidget.PADDING_RATIO_WIDE;
        } else
        {
            j = SpeedDialWidget.PADDING_RATIO_NARROW;
        }
        // The scaled padding is truncated, doubled for both sides, and 28dp more is removed.
        // Example: 1080 px with 54 px padding and 28dp as 56 px at density 2.0 gives 1080 - 108 -
        // 56 = 916 px.
        return (i - (int)DimensionUtil.scaleTo(j, 0.0F) * 2) - DimensionUtil.dpToPxInt(28F);
    }

    private void updateLayoutMargins()
    {
        // Platform setting 36 decides the size; its default of 1 counts as large.
        speedDialLarge = PlatformInfoProvider.getInstance().getInt(36, 1) == 1;
        // Example: below tablet size the offset is 33dp for large and 25dp for small; from tablet
        // size up it is 55dp either way.
        if (speedDialLarge)
        {
            float f;
            if (belowTabletSize)
            {
                f = 33F;
            } else
            {
                f = 55F;
            }
            topOffset = DimensionUtil.dpToPxInt(f);
        } else
        {
            float f1;
            if (belowTabletSize)
            {
                f1 = 25F;
            } else
            {
                f1 = 55F;
            }
            topOffset = DimensionUtil.dpToPxInt(f1);
        }
        // An empty search box gets no top margin, a collapsed one gets topOffset, and an expanded
        // one keeps its current margin.
        if (searchBox.isEmpty())
        {
            ((android.widget.FrameLayout.LayoutParams)searchBox.getLayoutParams()).topMargin = 0;
        } else
        if (!searchExpanded)
        {
            ((android.widget.FrameLayout.LayoutParams)searchBox.getLayoutParams()).topMargin = topOffset;
            return;
        }
    }

    @Override
    public boolean processCommand(int i, Message2 k1, Message2 k2)
    {
        // Nothing is handled while inactive; handled ids return true and unknown ids false, except
        // 1167, which returns its hit test.
        boolean flag = false;
        if (isActive())
        {
            switch (i)
            {
            case 218:
                if (searchBox != null)
                {
                    searchBox.processCommand(i, k1, k2);
                }
                if (tipLayout != null)
                {
                    updateTip();
                }
                break;

            case 228:
                setBackgroundColor(ResourceHolder.getSharedInstance().getColor(852420958));
                searchBox.processCommand(i, k1, k2);
                speedDialContainer.processCommand(i, k1, k2);
                if (themeLayout != null)
                {
                    Drawable drawable = ResourceHolder.getSharedInstance().getDrawable(475324385);
                    Drawable drawable1 = ResourceHolder.getSharedInstance().getResource(572503907, -1, -1);
                    // Night mode tinting is applied to or cleared from both theme page drawables
                    // on every theme change.
                    if (ConfigManager.getInstance().getBool("night_mode"))
                    {
                        DrawableTintUtil.applyNightMode(drawable);
                        DrawableTintUtil.applyNightMode(drawable1);
                    } else
                    {
                        DrawableTintUtil.clearNightMode(drawable);
                        DrawableTintUtil.clearNightMode(drawable1);
                    }
                    themeLayout.setBackgroundDrawable(drawable);
                    themeImage.setImageDrawable(drawable1);
                }
                if (tipLayout != null)
                {
                    applyTheme();
                }
                break;

            case 229:
                searchBox.processCommand(i, k1, k2);
                break;

            case 230:
                updateLayoutMargins();
                searchBox.processCommand(i, k1, k2);
                speedDialContainer.processCommand(i, k1, k2);
                break;

            case 316:
            case 692:
            case 693:
            case 795:
            case 954:
            case 982:
            case 1171:
            case 1173:
            case 1174:
            case 1175:
            case 1233:
            case 1236:
            case 1270:
            case 1274:
            case 1310:
                if (searchBox != null)
                {
                    searchBox.processCommand(i, k1, k2);
                }
                break;

            case 1031:
                // The saved flag makes later activations skip building the tip, and the tip is
                // removed now.
                ConfigManager.getInstance().setBool("user_changed_browser_theme", true);
                hideTip(true);
                break;

            case 1167:
                // Reports whether the motion event stored under key 42 lands inside the search
                // box.
                return TouchHitUtil.isTouchInside((MotionEvent)k1.get(42), searchBox);

            case 1168:
                if (tipVisible && tipLayout != null)
                {
                    hideTip(false);
                }
                pendingExpand = false;
                // Key 392 carries the expansion offset; a missing or non-positive value keeps the
                // previous searchOffset.
                int j = ((Integer)Message2.getOrDefault(k1, 392, Integer.valueOf(-1))).intValue();
                if (j > 0)
                {
                    searchOffset = j;
                }
                setSearchExpanded(true);
                break;

            case 1169:
                // Evaluated before collapsing, so it is true only when an expansion animation was
                // still running.
                pendingExpand = searchBox.isAnimationRunning() && searchExpanded;
                setSearchExpanded(false);
                break;

            case 1172:
                // Returns the search box to the caller in the results message under key 44.
                k2.put(44, searchBox);
                break;

            default:
                return flag;
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean handleMessage(int i, Message2 k1, Message2 k2)
    {
        switch (i)
        {
        case 207:
            // A tip that was only hidden comes back; a removed tip stays away because tipVisible
            // is false.
            if (tipVisible && tipLayout != null)
            {
                showTip();
            }
            break;
        }
        // Every message, 207 included, is forwarded and the handler's result returned.
        return messageHandler.handleMessage(i, k1, k2);
    }
}
