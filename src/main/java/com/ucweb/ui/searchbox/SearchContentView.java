/*
 * Builds the search box's content row and keeps its look in step with the edit state and the input
 * text. The constructor lays out the icon container, input, clear button and action container left
 * to right, and wires their click, editor and text listeners from this package. Two flags drive
 * styling: focused, set by enterEditMode and leaveEditMode, picks hint, text and border colors;
 * hasText picks the action icon, either at once or through a shrink-and-grow scale run finished by
 * ExpandAnimListener. Commands arrive through processCommand, and searches and text changes leave
 * as messages to the handler.
 */
package com.ucweb.ui.searchbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.KeyboardUtil;

/**
 * 搜索框的内容面板，包括 图标（ Logo / 小图标） +
 *                       输入框 + 清除按钮 + 提交按钮
 */
@SuppressLint("ViewConstructor")
public class SearchContentView extends LinearLayout implements CommandProcessor {
    private final int textSize = DimensionUtil.dpToPxInt(20.0f);       // 输入框文本大小

    private final int inputHeight = DimensionUtil.dpToPxInt(48.0f);    // 输入框的高度

    private final int smallIconSize = DimensionUtil.dpToPxInt(9.5f);                // 引擎小图标的宽度
    private final int smallIconHeight = smallIconSize;              // 引擎小图标的高度

    private final int iconSize = DimensionUtil.dpToPxInt(32.0f);       // 引擎图标的宽度
    private final int iconHeight = iconSize;                        // 引擎图标的高度

    /**
     * 69 dp when DisplayUtil reports a below-tablet display, else 78 dp, fixed when the instance
     * is created.
     */
    private final int containerWidth = DimensionUtil.dpToPxInt(DisplayUtil.isBelowTabletSize() ? 69.0f : 78.0f);   // 提交按钮所在容器宽度

    private final int leftMargin = DimensionUtil.dpToPxInt(9.0f);      // 图标左边距 9
    private final int iconMargin = DimensionUtil.dpToPxInt(7.0f);      // 小图标左边距 7

    private static final int clearButtonSize = DimensionUtil.dpToPxInt(30.0f);     // 清除按钮的尺寸
    private final int clearLeftMargin = DimensionUtil.dpToPxInt(11.0f);            // 清除按钮距离左侧 11
    private final int clearRightMargin = DimensionUtil.dpToPxInt(9.5f);         // 清除按钮距离右侧 9.5

    /**
     * Capped at 2 px: if the 2 dp conversion gives 6, min keeps 2, while a result below 2 is used
     * as is.
     */
    private final static int strokeWidth = (int) Math.min(2.0f, DimensionUtil.dpToPxInt(2.0f));    // 边框宽度
    private final static int cornerX = DimensionUtil.dpToPxInt(2.5f);
    private final static int cornerRadius = DimensionUtil.dpToPxInt(2.5f);                       // 提交按钮背景右侧的圆角，左侧圆角为 0

    /**
     * Static, so every instance shares it; each constructor resets its radii and stroke width, and
     * the color methods and ContentAnimListener change its colors in place.
     */
    static RoundRectDrawable boxBackground = new RoundRectDrawable();      // 边框效果
    private static RoundRectDrawable clipBackground = new RoundRectDrawable();    // 提交按钮区域的背景

    EditText searchInput;                   // 搜索输入框
    private LinearLayout iconContainer;             // 图标容器：仅编辑态显示
    private ImageView logoView;                     // logo 图标
    private ImageView secondIconView;               // 小图标
    private FrameLayout actionContainer;            // 提交按钮的容器
    ProImageView actionIcon;                        // 提交按钮的图标
    ProImageView clearButton;                       // 清除按钮
    private SearchTextWatcher textWatcher;
    /**
     * Border color tween of 250 ms on a decelerating curve; switchIconColor sets its start and end
     * colors before each play.
     */
    ColorTween transitionAnimator = ColorTween.create().withDuration(250).withType(2).withInterpolator(Interpolators.decelerate(1.5f));
    // 提交按钮图标的缩放动画
    Animator buttonAnimator;

    MessageHandler handler;
    /**
     * Whether the action icon shows its has-text form; it starts true and is changed by
     * setSearchContent, SearchTextWatcher and ExpandAnimListener.
     */
    boolean hasText = true;
    private boolean focused = false;
    private Context context;
    /**
     * One listener is reused by every scale run and holds the state the icon switches to when a
     * shrink ends.
     */
    private ExpandAnimListener animListener = new ExpandAnimListener(this);
    private Animator iconAnimator;           // 小图标旋转动画


    public SearchContentView(Context context, MessageHandler handler) {
        super(context);
        // The shared drawables are reconfigured on each construction; their colors come later from
        // refreshColors or updateBoxColors.
        boxBackground.setRadii(cornerX, cornerX);
        boxBackground.withStrokeWidth((float) strokeWidth);
        // 按钮的剪裁效果
        float[] radii = new float[] {0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0};
        clipBackground.setRadii(radii);

        textWatcher = new SearchTextWatcher(SearchContentView.this);

        this.handler = handler;
        this.context = context;

        setOrientation(HORIZONTAL);
        // 子视图垂直居中
        setGravity(Gravity.CENTER_VERTICAL);

        // 图标容器
        iconContainer = new LinearLayout(this.context);
        iconContainer.setOrientation(HORIZONTAL);
        iconContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconContainer.setLayoutParams(params);

        // 默认情况下不可见
        iconContainer.setVisibility(View.GONE);

        // 引擎的大图标
        logoView = new ImageView(this.context);
        LayoutParams params1 = new LayoutParams(iconSize, iconHeight);
        logoView.setLayoutParams(params1);
        // Margins set after setLayoutParams still apply, because this is the same params object
        // the view holds and layout reads it later.
        params1.setMargins(leftMargin, 0, 0, 0);

        // 引擎的小图标
        secondIconView = new ImageView(this.context);
        LayoutParams params2 = new LayoutParams(smallIconSize, smallIconHeight);
        secondIconView.setLayoutParams(params2);
        params2.setMargins(iconMargin, 0, 0, 0);

        // 输入框
        searchInput = new EditText(this.context);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        LayoutParams params3 = new LayoutParams(0, inputHeight, 1.0f);     // weight，自适应
        params3.topMargin = DimensionUtil.dpToPxInt(3.0f);
        searchInput.setLayoutParams(params3);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        searchInput.setSingleLine(true);
        // 非编辑状态，输入框不接受焦点
        searchInput.setFocusableInTouchMode(false);

        // 清空按钮
        clearButton = new ProImageView(this.context);
        LayoutParams params4 = new LayoutParams(clearButtonSize, clearButtonSize);
        params4.setMargins(clearLeftMargin, 0,
                clearRightMargin, 0);
        clearButton.setLayoutParams(params4);
        clearButton.setContentInset(DimensionUtil.dpToPxInt(6.5f));
        // INVISIBLE keeps the button's 30 dp slot in the row at start, whereas later text changes
        // switch between VISIBLE and GONE, which drops the slot.
        clearButton.setVisibility(View.INVISIBLE);

        // 提交按钮容器
        actionContainer = new FrameLayout(this.context);
        LayoutParams params5 = new LayoutParams(containerWidth,
                ViewGroup.LayoutParams.FILL_PARENT);
        params5.setMargins(0, 0, 0, 0);
        params5.gravity = Gravity.CENTER;
        actionContainer.setLayoutParams(params5);
        // A 78 dp container leaves 78 - 2 x 22 = 34 dp for the icon (25 dp below tablet size at 69 dp),
        // with 12 dp above and below.
        int padding =  DimensionUtil.dpToPxInt(22.0f);     // 左右内边距
        int pld =  DimensionUtil.dpToPxInt(12.0f);         // 上下内边距
        actionContainer.setPadding(padding, pld, padding, pld);

        actionIcon = new ProImageView(this.context);
        actionContainer.addView(actionIcon);

        iconContainer.addView(logoView);
        iconContainer.addView(secondIconView);

        addView(iconContainer);
        addView(searchInput);
        addView(clearButton);
        addView(actionContainer);

        // 初始化 hint 文本
        updateHint();

        // A plain tap on the input sends its trimmed text through SearchSubmitClickListener; the
        // action container submits through submitSearch(true) via SubmitClickListener.
        searchInput.setOnClickListener(new SearchSubmitClickListener(SearchContentView.this));
        searchInput.setOnEditorActionListener(new EditorActionListener(SearchContentView.this));
        clearButton.setOnClickListener(new ClearClickListener(SearchContentView.this));
        iconContainer.setOnClickListener(new InputActionClickListener(SearchContentView.this));
        searchInput.addTextChangedListener(textWatcher);

        SearchEngineStore.getInstance().addListener(new NoOpCallback(SearchContentView.this));
        actionContainer.setOnClickListener(new SubmitClickListener(SearchContentView.this));
    }

    /**
     * Reapplies every theme color the view draws with, ending with the action icon so its tint
     * follows the theme too.
     */
    private void refreshColors() {
        updateBoxColors();
        updateTextColors();

        clipBackground.withFillColor(ResourceHolder.getSharedInstance().getColor(
                ThemeManager.getInstance().resolveColorId(-49908681)));
        actionContainer.setBackgroundDrawable(clipBackground);
        updateActionIcon();
    }

    /**
     * Adds to refreshColors the drawables that change with a skin: the small engine icon, the
     * input highlight and the tinted clear icon.
     */
    public final void onSkinChanged() {
        refreshColors();

        Theme theme = ResourceHolder.getSharedInstance();
        secondIconView.setBackgroundDrawable(theme.getScaledDrawable(802777299, smallIconSize, smallIconHeight));
        searchInput.setBackgroundDrawable(null);     // 输入框不需要背景，只要文本
        searchInput.setHighlightColor(theme.getColor(-168806726));  // highlight
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        Drawable clearIcon = theme.getDrawable(123720082);
        // theme.getDrawable must return a drawable here, since the tint list is set on it
        // directly.
        clearIcon.setTintList(theme.getColorList(-921210372));
        clearButton.setVectorDrawable(clearIcon);
    }

    /**
     * 更新边框颜色
     */
    private void updateBoxColors() {
        // The stroke comes from the focused or unfocused theme id, the same pair switchIconColor
        // tweens between.
        Theme theme = ResourceHolder.getSharedInstance();
        boxBackground.withFillColor(theme.getColor(602396480));
        boxBackground.withStrokeColor(theme.getColor(ThemeManager.getInstance().resolveColorId(focused ?
                2086896554 : -158783752)));

        setBackgroundDrawable(boxBackground);
    }

    /**
     * 根据编辑状态更新 hint 文本
     */
    private void updateHint() {
        if (focused) {
            searchInput.setHint("");
        } else {
            searchInput.setHint(ResourceStore.getInstance().getString("search", "search"));
        }
    }

    /**
     * 显示清除按钮
     */
    public final void showClearButton() {
        clearButton.setVisibility(View.VISIBLE);
    }

    /**
     * 根据输入框是否有文字更新提交按钮的图标
     */
    final void updateActionIcon() {
        // Both drawable ids must resolve to ResourceTheme instances, or the cast throws
        // ClassCastException.
        ResourceTheme drawable = (ResourceTheme) ResourceHolder.getSharedInstance().getDrawable(
                hasText ? 1529874076 : 1523436954);
        drawable.setColor(ResourceHolder.getSharedInstance().getColor(194711121));
        actionIcon.setVectorDrawable(drawable);
    }

    /**
     * 根据编辑状态设置 hint 和文本颜色
     */
    private void updateTextColors() {
        Theme theme = ResourceHolder.getSharedInstance();

        // hint
        searchInput.setHintTextColor(theme.getColor(1484770003));

        if (focused) {
            searchInput.setTextColor(theme.getColor(-1219045773));
        } else {
            searchInput.setTextColor(theme.getColor(-1532810871));
        }
    }

    /**
     * 设置框内初始内容
     */
    public void setSearchContent(String text) {
        // Null is treated as empty, which clears the input, hides the clear button and sets
        // hasText false.
        if (text == null) {
            text = "";
        }
        // The watcher is detached so this programmatic set does not reach afterTextChanged, which
        // would switch the icon at once and send a content-change message.
        searchInput.removeTextChangedListener(textWatcher);
        searchInput.setText(text);
        if (text.length() > 0) {
            // 光标保持在末尾
            searchInput.setSelection(text.length());
        }
        searchInput.addTextChangedListener(textWatcher);

        boolean state;
        // Unlike the watcher, this checks the untrimmed length, so "  " counts as text here and
        // shows the clear button and the has-text icon.
        if (text.length() > 0) {
            state = true;
            clearButton.setVisibility(View.VISIBLE);
        } else {
            state = false;
            clearButton.setVisibility(View.GONE);
        }
        // While a scale run is active, only its target moves and the run restarts, so the icon
        // swap still happens at the shrink's end. For example, if a shrink toward true is running
        // and "" arrives, the target becomes false and the run starts over.
        if (buttonAnimator != null && buttonAnimator.isRunning()) {
            if(state != animListener.getTargetState()) {
                // 状态变更了，刷新
                animListener.setTargetState(state);
                buttonAnimator.restart();
            }
        } else {
            if (state != hasText) {
                hasText = state;
                updateActionIcon();
            }
        }
    }

    /**
     * 重置 logo 图片
     */
    public final void setLogoBitmap(Bitmap bitmap) {
        // Each new drawable gets the filter that matches the night_mode setting at call time.
        BitmapDrawable outDrawable = new BitmapDrawable(bitmap);
        if (ConfigManager.getInstance().getBoolean("night_mode")) {
            DrawableTintUtil.applyDimFilter(outDrawable);
        } else {
            DrawableTintUtil.clearColorFilter(outDrawable);
        }
        logoView.setImageDrawable(outDrawable);
    }

    /**
     * 提交搜索内容
     * @param genHintEvent 如果文本为空，是否仍发送消息
     */
    final void submitSearch(boolean genHintEvent) {
        // Only the trimmed text is sent: "  cat " goes out as "cat", and input of only spaces
        // counts as empty.
        String text = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // 有内容，提交关键字
            KeyboardUtil.hideKeyboard(getWindowToken());
            // Keys 58 and 87 carry the text and the constant 2; the message is recycled right
            // after handleMessage returns, so the handler must read it within the call.
            Message2 message = Message2.obtain();
            message.put(58, text);
            message.put(87, Integer.valueOf(2));

            handler.handleMessage(760, message, null);
            message.recycle();

        } else if (genHintEvent) {
            // With empty text, the submit button (genHintEvent true) still sends this payload-free
            // message, while the Enter key (false) sends nothing.
            handler.handleMessage(774, null, null);
        }
    }

    /**
     * 重启当前的按钮动画
     */
    public final void restartAnimation() {
        if (buttonAnimator != null) {
            buttonAnimator.restart();
        }
    }

    /**
     * 根据输入框文本刷新提交按钮图标
     */
    public final void refreshIconState(boolean animated) {
        boolean state;
        // Animated mode follows the trimmed text and animates only when the icon is out of date;
        // for example, hasText true with input "   " animates toward false.
        if (animated) {
            state = !TextUtils.isEmpty(getTrimmedText());
            if (hasText != state) {
                animateActionIcon(state);
            }
        } else if (!hasText) {
            animateActionIcon(true);
        }
    }

    /**
     * 以动画切换边框颜色
     * @param normal 为 true 时过渡到编辑态的边框颜色，否则过渡到普通态的边框颜色
     */
    public final void switchIconColor(boolean normal) {
        // With normal true the border tweens from the unfocused to the focused color id, matching
        // the colors updateBoxColors applies when focused; with false the pair is swapped.
        int active = 2086896554;
        int inactive = -158783752;
        transitionAnimator.stop();
        if (!normal) {
            active = -158783752;
            inactive = 2086896554;
        }
        // Both ids resolve through ThemeManager to the current theme's colors before they become
        // the tween's end points.
        active = ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance()
                .resolveColorId(active));
        inactive = ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance()
                .resolveColorId(inactive));
        transitionAnimator.setStartValue(Integer.valueOf(inactive)).setEndValue(Integer.valueOf(active));
        transitionAnimator.withListener(new ContentAnimListener(SearchContentView.this)).play();
    }

    /**
     * 变更按钮状态
     * @param toClearState 动画结束后 hasText 应取的值
     */
    private void animateActionIcon(boolean toClearState) {
        if (buttonAnimator == null) {
            // 提交按钮的纵向缩放动画
            buttonAnimator = Animator.ofProperty(8, new Object[]{actionIcon}).setDuration(175).setInterpolator(
                    Interpolators.accelerate(2.0f)).setListener(animListener);
        }
        // Each call runs only the shrink half, 1 to 0; ExpandAnimListener commits toClearState and
        // runs the grow half when the shrink ends.
        animListener.setTargetState(toClearState);
        buttonAnimator.cancel();
        buttonAnimator.setFrom(Float.valueOf(1.0f)).setTo(Float.valueOf(0.0f));

        buttonAnimator.start();
    }

    /**
     * 切换到编辑态
     */
    public final void enterEditMode() {
        // focused is set first because updateTextColors and updateBoxColors below read it.
        focused = true;
        // 编辑状态时图标容器显示
        iconContainer.setVisibility(View.VISIBLE);

        searchInput.setHint("");        // hint 临时置空

        searchInput.setCursorVisible(true);
        // Only here does the input become focusable in touch mode; elsewhere it stays unfocusable,
        // so a tap outside edit mode reaches the click listener instead of focusing the field.
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        KeyboardUtil.showKeyboard(searchInput);

        // 根据状态变更样式
        updateTextColors();
        updateBoxColors();
    }

    /**
     * 输入框清除焦点
     */
    public final void clearFocusState() {
        // Unlike leaveEditMode, this leaves focused, the icon container and the clear button as
        // they are, and it always restores the search hint.
        KeyboardUtil.hideKeyboard(searchInput.getWindowToken());    // 隐藏输入法

        searchInput.setCursorVisible(false);    // 光标消失
        searchInput.setFocusableInTouchMode(false);
        searchInput.clearFocus();               // 输入框不聚焦

        searchInput.setHint(ResourceStore.getInstance().getString("search", "search"));
    }

    /**
     * 退出编辑态
     */
    public final void leaveEditMode() {
        // focused is cleared before clearFocusState and the color updates so that they pick the
        // unfocused styling.
        focused = false;
        clearFocusState();

        iconContainer.setVisibility(View.GONE);    // 非编辑状态时隐藏图标容器

        // 隐藏清除按钮
        clearButton.setVisibility(View.GONE);

        // 根据状态变更样式
        updateTextColors();
        updateBoxColors();
    }

    public final View getIconContainer() {
        return iconContainer;
    }

    public final View getClearButton() {
        return clearButton;
    }

    public final String getTrimmedText() {
        return searchInput.getText().toString().trim();
    }

    public final View getInputView() {
        return searchInput;
    }

    /**
     * 返回图标区域（含边距）的总宽度
     */
    public final int getContentWidth() {
        // Adds the two icon sizes and their left margins: 32 + 9 + 9.5 + 7 dp, about 57.5 dp, with
        // each term converted to px separately.
        return iconSize + leftMargin + smallIconSize + iconMargin;
    }

    @Override
    public boolean processCommand(int ac, Message2 arg1, Message2 arg2) {
        switch (ac) {
            case 228: {
                onSkinChanged();
                return true;
            }
            case 229: {
                refreshColors();
                return true;
            }
            case 218: {
                updateHint();
                return true;
            }
            case 1236: {
                // Goes through setSearchContent, so the watcher stays silent and a running scale
                // run is redirected instead of switching the icon at once.
                setSearchContent("");
                return true;
            }
            case 1174: {
                // arg2 must be non-null; the requested view is written under key 44 for the caller
                // to read.
                arg2.put(44, searchInput);
                return true;
            }
            case 1173: {
                arg2.put(44, logoView);
                return true;
            }
            case 316: {
                // Reads key 173 from arg1 and defaults to false; true turns the small icon to 0
                // and false to 180, over 250 ms, cancelling any turn in progress first.
                boolean forward = (Boolean) Message2.readOrDefault(arg1, 173, Boolean.valueOf(false));
                if (iconAnimator == null) {
                    iconAnimator = Animator.ofProperty(9, new Object[]{secondIconView})
                            .setDuration(250).setInterpolator(Interpolators.decelerate(2.0f));
                }
                iconAnimator.cancel();
                // 指定旋转角度
                iconAnimator.setTo(Integer.valueOf(forward ? 0 : 180));
                iconAnimator.start();
                return true;
            }
            case 1274: {
                // The width left after subtracting the action icon's width; for example, a 300 px
                // view with a 34 px icon reports 266.
                int buttonWidth = getWidth() - actionIcon.getWidth();
                arg2.put(46, Integer.valueOf(buttonWidth));
                return true;
            }
            case 1270: {
                KeyboardUtil.hideKeyboard(searchInput.getWindowToken());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the Enter key's release is consumed, while its press and other keys go to normal
        // dispatch; passing false means empty input sends nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP) {
            // 物理回车键类似点提交
            submitSearch(false);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
