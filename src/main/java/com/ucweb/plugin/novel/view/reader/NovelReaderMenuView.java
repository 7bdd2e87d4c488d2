/*
 * Builds the reader's overlay menu: a top bar with a back button, a title and one item, a bottom
 * bar of items, and two pop-up panels, moreMenu and settingMenu, placed above the bars. toggleMenu
 * and processCommand 105 both go through animateMenu, which moves the two bars together and keeps
 * menuVisible in step. handleMessage is the handler given to every child item and panel. It opens
 * or closes the matching panel, so these paths leave at most one panel shown, and then forwards
 * every message to the constructor's handler. Command 0 re-applies the theme here and is passed
 * down to both panels.
 */
package com.ucweb.plugin.novel.view.reader;

import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.util.DisplayUtil;

@SuppressLint("ViewConstructor")
public class NovelReaderMenuView extends FrameLayout implements CommandProcessor, MessageHandler {
	/**
	 * Sizes used for every icon requested from the theme, here and in applyTheme.
	 */
	private static final int iconWidth = dpToPxInt(70f);
	private static final int iconHeight = dpToPxInt(60f);
	private static final int bottomBarHeight = dpToPxInt(60f);
	private static final int topBarHeight = dpToPxInt(60f);
	private static final int edgeMargin = dpToPxInt(5f);
	private static final int itemSpacing = dpToPxInt(15f);

	/**
	 * Five more than bottomBarHeight, so both panels sit just above the bottom bar.
	 */
	private final int bottomMarginPx = dpToPxInt(65f);

	/**
	 * Not final because the constructor may shrink it to the screen width; the panel heights stay
	 * fixed.
	 */
	private int moreMenuWidth = dpToPxInt(266f);
	private final int moreMenuHeight = dpToPxInt(164f);
	private int titleTextSize = dpToPxInt(22);
	private int settingMenuWidth = dpToPxInt(439f);
	private final int settingMenuHeight = dpToPxInt(216);

	private LinearLayout topBar = null; // 上方状态栏
	private LinearLayout bottomBar = null; // 下方状态栏
	/**
	 * Changed only in animateMenu; toggleMenu and processCommand 105 read it to choose a
	 * direction.
	 */
	private boolean menuVisible = false; // 菜单是否为显示状态

	private NovelReaderMenuItem modeItem = null; // 模式切换选项

	private TextView titleView = null;
	private NovelReaderMoreMenuView moreMenu = null; // 中间更多选项
	private NovelReaderSettingMenuView settingMenu = null; // 主题选项

	private NovelReaderMenuItem bookmarkItem = null;
	private NovelReaderMenuItem settingItem = null; // 阅读器设置/配置
	private ImageView backButton = null;

	private NovelReaderMenuItem topItem = null;
	private NovelReaderMenuItem catalogItem = null;
	private NovelReaderMenuItem stateItem = null;

	/**
	 * Receives every message after handleMessage has adjusted the panels, and its return value
	 * becomes handleMessage's result.
	 */
	final MessageHandler commandHandler;
	private final OnClickListener clickListener = new ToggleClickListener(this);

	// 显示动画
	private AnimatorSet animationSet;
	/**
	 * Created on the first animateMenu call and reused; their from/to values are rewritten on
	 * every call.
	 */
	private Animator topAnimation, bottomAnimation;

	/**
	 * Message 105 opens settingMenu and 108 opens moreMenu. Each one closes the other panel and
	 * resets that panel's bottom-bar item. 114 and 113 only close their panel, and all other ids
	 * pass straight through.
	 */
	@Override
	public boolean handleMessage(int msgType, Message2 param, Message2 reserve) {
		switch (msgType) {
		case 105:
			settingMenu.setVisibility(VISIBLE);
			bookmarkItem.resetState();
			moreMenu.setVisibility(INVISIBLE);
			break;

		case 114:
			settingMenu.setVisibility(INVISIBLE);
			break;

		case 108:
			moreMenu.setVisibility(VISIBLE);
			settingMenu.setVisibility(INVISIBLE);
			settingItem.resetState();
			break;

		case 113:
			moreMenu.setVisibility(INVISIBLE);
			break;

		default:
			break;
		}

		return commandHandler.handleMessage(msgType, param, reserve);
	}

	public NovelReaderMenuView(Context context, MessageHandler messageHandler) {
		super(context);

		commandHandler = messageHandler;

		// Needs an Activity context, because the cast throws ClassCastException otherwise; the
		// screen width read here limits both panel widths.
		final DisplayMetrics metrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A panel wider than the screen is cut to the screen width minus edgeMargin on each side.
		// For example, widthPixels 480 and settingMenuWidth 658 give 480 - 2*edgeMargin. A width
		// at or below the screen width is kept as it is.
		settingMenuWidth = settingMenuWidth > metrics.widthPixels ? (metrics.widthPixels - edgeMargin * 2) : settingMenuWidth;
		moreMenuWidth = moreMenuWidth > metrics.widthPixels ? (metrics.widthPixels - edgeMargin * 2) : moreMenuWidth;

		topBar = new LinearLayout(getContext());
		topBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, topBarHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		topBar.setOrientation(LinearLayout.HORIZONTAL);
		topBar.setGravity(Gravity.CENTER_VERTICAL);

		backButton = new ImageView(getContext());
		backButton.setOnClickListener(new BackButtonClickListener(this));
		topBar.addView(backButton);

		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// Weight 1 gives the title the space between the back button and topItem, and the ellipsis
		// cuts off long titles at the end.
		titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		titleView.setGravity(Gravity.CENTER);
		topBar.addView(titleView);

		topItem = new NovelReaderMenuItem(getContext(), this);
		topBar.addView(topItem);

		bottomBar = new LinearLayout(getContext());
		bottomBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, bottomBarHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.setGravity(Gravity.CENTER_VERTICAL);
		bottomBar.setPadding(0, 0, 0, 0);

		catalogItem = new NovelReaderMenuItem(getContext(), this);
		// Each item gets a fresh params object from createItemParams, so changing bookmarkItem's
		// margins below affects no other item.
		catalogItem.setLayoutParams(createItemParams());
		bottomBar.addView(catalogItem);

		stateItem = new NovelReaderMenuItem(getContext(), this);
		stateItem.setLayoutParams(createItemParams());
		bottomBar.addView(stateItem);

		settingItem = new NovelReaderMenuItem(getContext(), this);
		settingItem.setLayoutParams(createItemParams());
		bottomBar.addView(settingItem);

		modeItem = new NovelReaderMenuItem(getContext(), this);
		modeItem.setLayoutParams(createItemParams());
		bottomBar.addView(modeItem);

		// from tablet size up, add separator view
		if (!DisplayUtil.isBelowTabletSize()) {
			// On tablets the items only wrap their content, so this weight-1 spacer takes the
			// leftover width and pushes bookmarkItem to the right end.
			final View separator = new View(getContext());
			separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1, 1f));
			bottomBar.addView(separator);
		}

		bookmarkItem = new NovelReaderMenuItem(getContext(), this);
		LinearLayout.LayoutParams lp = createItemParams();
		// Drops the itemSpacing gap that the tablet params put after each item, since bookmarkItem
		// is last in the row.
		lp.setMargins(0, 0, 0, 0);
		bookmarkItem.setLayoutParams(lp);
		bottomBar.addView(bookmarkItem);

		moreMenu = new NovelReaderMoreMenuView(getContext(), this);
		// Both panels start hidden; only handleMessage and animateMenu change their visibility.
		moreMenu.setVisibility(View.INVISIBLE);

		settingMenu = new NovelReaderSettingMenuView(getContext(), this);
		settingMenu.setVisibility(View.INVISIBLE);

		bottomBar.setOnClickListener(clickListener);
		topBar.setOnClickListener(clickListener);

		// FrameLayout draws later children on top, so the panels added after the bars appear above
		// them.
		addView(bottomBar);
		addView(topBar);

		// moreMenu is anchored bottom-right and settingMenu bottom-left, both bottomMarginPx up
		// from the bottom edge.
		LayoutParams moreMenuParams = new FrameLayout.LayoutParams(moreMenuWidth, moreMenuHeight, Gravity.RIGHT | Gravity.BOTTOM);
		moreMenuParams.bottomMargin = bottomMarginPx;
		moreMenuParams.leftMargin = edgeMargin;
		moreMenuParams.rightMargin = edgeMargin;
		moreMenu.setLayoutParams(moreMenuParams);
		addView(moreMenu);

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(settingMenuWidth, settingMenuHeight, Gravity.LEFT | Gravity.BOTTOM);
		p.bottomMargin = bottomMarginPx;
		p.leftMargin = edgeMargin;
		p.rightMargin = edgeMargin;
		settingMenu.setLayoutParams(p);
		addView(settingMenu);

		// Runs last because it sets drawables and colors on every child created above.
		applyTheme();
	}

	/**
	 * On phones every item has weight 1, so the bottom bar's width is split evenly. On tablets
	 * items wrap their content and keep itemSpacing on their right.
	 */
	private static LinearLayout.LayoutParams createItemParams() {
		if (DisplayUtil.isBelowTabletSize()) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1f);
			lp.setMargins(0, 0, 0, 0);
			return lp;
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
		lp.setMargins(0, 0, itemSpacing, 0);
		return lp;
	}

	/**
	 * Returns early when the menu is already in the requested state, so repeated requests do not
	 * restart the animation.
	 */
	private void animateMenu(boolean visible) {
		if (visible == menuVisible) {
			return;
		}

		// init the animation set
		if (animationSet == null) {
			topAnimation = Animator.create(2, new Object[] { topBar }).duration(350).interpolator(Interpolators.overshoot(1.5f));
			bottomAnimation = Animator.create(2, new Object[] { bottomBar }).duration(350).interpolator(Interpolators.overshoot(1.5f));
			animationSet = AnimatorSet.playTogether(topAnimation, bottomAnimation);
		}

		animationSet.reset();

		if (visible) {
			// The view is made visible before the animation starts; the hide branch leaves this
			// view's visibility unchanged.
			setVisibility(View.VISIBLE);
			menuVisible = true;

			// animate to show menu
			topAnimation.from(-topBarHeight).to(0);
			// The top bar's value runs from -topBarHeight to 0 and the bottom bar's from
			// +bottomBarHeight to 0; hiding runs the same ranges in reverse.
			bottomAnimation.from(bottomBarHeight).to(0);
		} else {
			menuVisible = false;
			// animate to hide menu
			topAnimation.from(0).to(-topBarHeight);
			bottomAnimation.from(0).to(bottomBarHeight);

			// menu hide event
			moreMenu.setVisibility(INVISIBLE);
			// Hiding also closes both panels and resets their items, so the next show starts with
			// no panel open.
			bookmarkItem.resetState();
			settingItem.resetState();
			settingMenu.setVisibility(INVISIBLE);
		}

		animationSet.start();
	}

	public final void toggleMenu() {
		animateMenu(!menuVisible);
	}

	/**
	 * Always returns true, whatever the command id.
	 */
	@Override
	public boolean processCommand(int commandId, Message2 param, Message2 reserve) {
		switch (commandId) {
		case 0:
			// re-apply the theme here and in the sub menus
			applyTheme();
			moreMenu.processCommand(commandId, param, reserve);
			settingMenu.processCommand(commandId, param, reserve);
			break;

		case 103:
			// Commands 103 and 104 switch modeItem with setToLastState and resetState.
			modeItem.setToLastState();
			break;

		case 104:
			modeItem.resetState();
			break;

		case 105:
			// param must hold a Boolean under key 57, because the cast and unboxing throw
			// otherwise. When reserve is given, key 205 reports whether the state changed: true if
			// the menu animated, false if it was already in that state.
			final boolean visible = (Boolean) param.get(57);
			if (menuVisible != visible) {
				animateMenu(visible);
				if (reserve != null) {
					reserve.put(205, true);
				}
			} else {
				if (reserve != null) {
					reserve.put(205, false);
				}
			}
			break;

		case 113:
			// Takes the title from key 32, passing "" as the default.
			titleView.setText((String) Message2.getString(param, 32, ""));
			break;
		}

		return true;
	}

	/**
	 * Each bar's padding is reset after setBackgroundDrawable, because a background drawable that
	 * carries padding would otherwise set the bar's padding.
	 */
	private void applyTheme() {
		final Theme theme = ResourceHolder.getSharedInstance();

		topBar.setBackgroundDrawable(theme.getDrawable(388387698));
		topBar.setPadding(0, 0, 0, 0);
		bottomBar.setBackgroundDrawable(theme.getDrawable(385397034));
		bottomBar.setPadding(0, 0, 0, 0);
		titleView.setTextColor(theme.getColor(301143886));
		backButton.setImageDrawable(theme.getDrawable(580112700, iconWidth, iconHeight));
		backButton.setBackgroundDrawable(theme.getDrawable(24738577, -1, -1));
		topItem.setSingleDrawable(26, theme.getDrawable(89547254, iconWidth, iconHeight));
		catalogItem.setSingleDrawable(104, theme.getDrawable(34223381, iconWidth, iconHeight));
		stateItem.setSingleDrawable(103, theme.getDrawable(117554979, iconWidth, iconHeight));
		// Each id is paired with the drawable at the same position. settingItem's 114/105 and
		// bookmarkItem's 113/108 are the ids handleMessage uses to close and open settingMenu and
		// moreMenu.
		settingItem.setDrawables(new int[] { 114, 105 }, new Drawable[] {
				theme.getDrawable(120744235, iconWidth, iconHeight),
				theme.getDrawable(600052863, iconWidth, iconHeight) });
		modeItem.setDrawables(new int[] { 107, 106 }, new Drawable[] {
				theme.getDrawable(40257593, iconWidth, iconHeight),
				theme.getDrawable(678437453, iconWidth, iconHeight) });
		bookmarkItem.setDrawables(new int[] { 113, 108 }, new Drawable[] {
				theme.getDrawable(104029756, iconWidth, iconHeight),
				theme.getDrawable(613206320, iconWidth, iconHeight) });
	}
}
