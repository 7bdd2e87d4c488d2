/*
 * Runs a browser address bar: one single-line edit box with a left icon, a site icon and a clear
 * button, followed by a divider and an action label, all laid out in nested linear layouts. A
 * small integer mode drives everything. Browse modes 0, 1 and 2 are set from TabManager flags 8
 * and 4. startInput moves to 6, activateInput to 3 or 5, and typing moves between 3, 4 and 5.
 * finishInput moves to 7 and enterBrowseMode goes back to 0, 1 or 2. Listener classes forward
 * events into the static handlers, which send numbered Message2 messages to the injected
 * MessageHandler.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.model.TabManager;
import com.ucweb.model.item.SourceSnapshot;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.widget.navibar.TapDetector;
import com.ucweb.ui.widget.navisuggestor.SuggestSourceHub;
import com.ucweb.util.DebouncedValue;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.HardwareAccelUtil;
import com.ucweb.util.StringUtils;

import java.util.List;

/**
 * URL输入栏控件.
 */
@SuppressLint("ViewConstructor")
public class UrlInputView extends FrameLayout {

    public final static int ICON_MARGIN = DimensionUtil.dpToPxInt(5); // 清除按钮右边距
    public final static int TEXT_PADDING_V = DimensionUtil.dpToPxInt(3); // 搜索按钮文字字体上下方距离
    public final static int PADDING_LEFT = DimensionUtil.dpToPxInt(10); // 搜索按钮文字到按钮左边的距离
    public final static int PADDING_RIGHT = DimensionUtil.dpToPxInt(10); // 搜索按钮文字到按钮右边的距离
    public final static int MARGIN_MEDIUM = DimensionUtil.dpToPxInt(10);
    public final static int DIVIDER_HEIGHT = DimensionUtil.dpToPxInt(35); // 地址栏竖直分割线的高度

    private static final int URL_TEXT_SIZE = DimensionUtil.dpToPxInt(19); // 搜索输入框字号
    private static final int BUTTON_TEXT_SIZE = DimensionUtil.dpToPxInt(19); // 搜索按钮文字字号
    private static final int ICON_SIZE =
            DimensionUtil.dpToPxInt(32); // 清除按钮大小
    private static final int SMALL_ICON_SIZE = DimensionUtil.dpToPxInt(20); //小图标大小
    private static final int BUTTON_WIDTH =
            DimensionUtil.dpToPxInt(60); // 右边搜索按钮显示区域宽度
    private static final int BUTTON_HEIGHT =
            DimensionUtil.dpToPxInt(30); // 右边搜索按钮显示区域高度

    // 输入状态, 浏览页面状态, 不输入状态
    int mode = 0;

    /**
     * Receives every numbered message this bar sends. It is set once in the constructor and is
     * never null afterwards.
     */
    MessageHandler handler = null;
    /**
     * The single edit box. Programmatic writes go through setTextSilently or replaceSelection,
     * which detach textWatcher so the change is not reported back as typing.
     */
    EditText urlEditText = null;

    // 主体
    private LinearLayout contentLayout = null;
    // 搜索框区域
    private LinearLayout editLayout = null;
    // 搜索按钮区域
    private LinearLayout buttonLayout = null;

    private ProImageView leftIcon = null; // 地址栏左边图标
    private ProImageView siteIcon = null; // 网站图标
    private View divider = null; // 分割搜索框和搜索按钮的竖线

    /**
     * Set true by user edits and cleared by silent writes and by each submit, so messages 719 and
     * 720 report whether the text was typed since the last write or submit.
     */
    boolean editChanged = false;
    private ProImageView clearButton = null; // 清除按钮
    private TextView actionText = null; // 搜索按钮
    /**
     * Feeds user edits into handleTextChange. It is removed and re-added around programmatic text
     * writes.
     */
    TextWatcher textWatcher = new UrlTextWatcher(this, (byte) 0);
    private UrlFocusListener focusListener = new UrlFocusListener(this, (byte) 0);

    TapDetector naviBar = null;
    /**
     * The scheme that setUrlText took off the displayed text. handleFocusChange puts it back when
     * the box gains focus; an empty value leaves the text unchanged.
     */
    String urlPrefix = "";

    // 水平输入栏左边图标状态. (-1 没有图标)
    private int leftIconState = -1;
    /**
     * -1 means draw siteBitmap. Any other value is a theme resource id, chosen by updateActionText
     * and resetState.
     */
    private int siteIconState = -1;

    private Bitmap siteBitmap = null; // 网站图标
    private InputMethodManager inputMethodManager;

    /**
     * Every text write goes through this value holder, not straight to setText. updateUrl uses the
     * two-argument form.
     */
    DebouncedValue<String> textSetter =
            new DebouncedValue<String>(new UrlTextCallback(this));

    /**
     * Registered with SearchEngineStore in the constructor, while statusListener is registered
     * with TabManager.
     */
    private Releasable tabListener = new UrlRefreshCallback(this);
    private Releasable statusListener = new UrlModelCallback(this);

    /**
     * 网站图标点击回调
     */
    private View.OnClickListener siteIconClickListener = new UrlMenuClickListener(this);

    /**
     * 输入框点击回调
     */
    private View.OnClickListener editClickListener = new UrlClearClickListener(this);

    /**
     * 删除按钮的回调,主要用来清除搜索词
     */
    private View.OnClickListener clearClickListener = new UrlButtonClickListener(this);

    private View.OnLongClickListener editLongClickListener = new UrlLongClickListener(this);

    private View.OnTouchListener editTouchListener = new UrlTouchListener(this);

    /**
     * 搜索按钮回调
     */
    private View.OnClickListener actionClickListener = new UrlClickHandler(this);

    /**
     * 输入框回车按键监听
     */
    private TextView.OnEditorActionListener editorActionListener = new UrlEditorActionListener(this);

    TouchPointTracker activityHelper;

    /**
     * 输入框的回车/前往/搜索动作
     */
    static void handleEditorAction(UrlInputView view, int actionId, KeyEvent event) {
        // Submits only in modes 4 and 5. Focus and other modes ignore the editor action.
        switch (view.mode) {
            case 4:
            case 5: {
                // The keyboard's Search or Go action counts as a submit.
                boolean isImeAction = actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO;
                // A hardware Enter reaches here with no IME action. Only its key-up counts, so one
                // press submits once rather than on both down and up.
                boolean isEnterUp = actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP;
                if (!isImeAction && !isEnterUp) {
                    break;
                }
                // Mode 5 sends 719 and mode 4 sends 720, the same mapping handleAction uses for
                // the action label.
                int msgId = view.mode == 5 ? 719 : 720;
                // Key 423 carries editChanged. The message is recycled as soon as handleMessage
                // returns, so the handler must not keep it.
                Message2 msg = Message2.obtain().put(423, Boolean.valueOf(view.editChanged));
                view.handler.handleMessage(msgId, msg, null);
                msg.recycle();
                // Resetting here means the next submit reports only the edits made after this one.
                view.editChanged = false;
                break;
            }
        }
    }

    /**
     * Refreshes the left icon for new text. It only updates the icon and does not write the text.
     */
    static void onCurrentUrlChanged(UrlInputView view, String text) {
        view.updateLeftIcon(text);
    }

    /**
     * 输入框焦点变化
     */
    static void handleFocusChange(UrlInputView view, boolean hasFocus) {
        // Every mode from 0 to 7 takes this branch. Losing focus, or gaining it with an empty box,
        // does nothing.
        switch (view.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                String text = view.urlEditText.getText().toString();
                if (hasFocus && !TextUtils.isEmpty(text)) {
                    if (!text.startsWith(view.urlPrefix)) {
                        view.textSetter.set(view.urlPrefix + text);
                    }
                    // Selecting everything lets the first keystroke replace the whole address.
                    view.urlEditText.selectAll();
                    view.updateActionText(view.urlEditText.getText().toString());
                }
                break;
            }
        }
    }

    /**
     * 根据当前Tab的状态切换浏览模式
     */
    static void handleStatusChange(UrlInputView view) {
        // In the browse modes, flag 8 leads to mode 0; otherwise flag 4 leads to 2 and neither
        // flag leads to 1. Input modes 3 to 7 ignore status changes.
        TabManager tabManager = TabManager.getInstance();
        switch (view.mode) {
            case 0:
                // While flag 8 stays set in mode 0, the text is not refreshed.
                if (!tabManager.isFlagSet(8)) {
                    view.updateUrl();
                    if (TabManager.getInstance().isFlagSet(4)) {
                        view.setMode(2);
                        break;
                    }
                    view.setMode(1);
                }
                break;
            case 1:
                // Modes 1 and 2 refresh the text before checking the flags, so the address updates
                // even when the mode stays the same.
                view.updateUrl();
                // Leaving for mode 0 also hides the left icon. The switch from mode 2 to 0 below
                // does not do this.
                if (tabManager.isFlagSet(8)) {
                    view.setLeftIconVisible(false);
                    view.setMode(0);
                    break;
                }
                if (tabManager.isFlagSet(4)) {
                    view.setMode(2);
                }
                break;
            case 2:
                view.updateUrl();
                if (tabManager.isFlagSet(8)) {
                    view.setMode(0);
                    break;
                }
                if (!tabManager.isFlagSet(4)) {
                    view.setMode(1);
                }
                break;
        }
    }

    /**
     * Sends 921 only in the browse modes. Input modes 3 to 7 send nothing.
     */
    static void showSuggestions(UrlInputView view) {
        switch (view.mode) {
            case 0:
            case 1:
            case 2: {
                view.handler.handleMessage(921, null, null);
                break;
            }
        }
    }

    /**
     * Modes 1 and 2 only send 284 or 285. The text is cleared only in modes 4 and 5.
     */
    static void handleClear(UrlInputView view) {
        switch (view.mode) {
            case 1: {
                view.handler.handleMessage(284, null, null);
                break;
            }
            case 2: {
                view.handler.handleMessage(285, null, null);
                break;
            }
            case 4:
            case 5: {
                // The text is read before clearInput empties the box, so message 286 carries the
                // old text under key 118 and "" under key 6.
                String text = view.urlEditText.getText().toString();
                view.clearInput();
                Message2 msg = Message2.obtain().put(118, text).put(6, "");
                view.handler.handleMessage(286, msg, null);
                msg.recycle();
                // An empty box is mode 3, the same state handleTextChange reaches when the user
                // deletes every character.
                view.setMode(3);
                break;
            }
        }
    }

    /**
     * Mode 3 sends 718 with no payload. Modes 4 and 5 submit the same way as handleEditorAction.
     */
    static void handleAction(UrlInputView view) {
        switch (view.mode) {
            case 3: {
                // Only mode 3 sends 718 from this handler.
                view.handler.handleMessage(718, null, null);
                break;
            }
            case 4:
            case 5: {
                // Mode 4 sends 720 and mode 5 sends 719, mirroring the editor-action mapping.
                int msgId = view.mode == 4 ? 720 : 719;
                Message2 msg = Message2.obtain().put(423, Boolean.valueOf(view.editChanged));
                view.handler.handleMessage(msgId, msg, null);
                msg.recycle();
                view.editChanged = false;
                break;
            }
        }
    }

    /**
     * Marks the text as edited and returns true every time.
     */
    static boolean notifyTextChanged(UrlInputView view) {
        view.editChanged = true;
        return true;
    }

    /**
     * Builds the view tree, subscribes to TabManager and SearchEngineStore, then calls resetState,
     * loadSiteBitmap, refreshTheme and updateHint in that order. Every child view must exist
     * before resetState runs, because resetState writes text and icons into them.
     */
    public UrlInputView(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // 根布局:覆盖整个控件
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(lp);
        // No background and no padding, so only the child layouts decide how the bar looks.
        setBackgroundDrawable(null);
        setPadding(0, 0, 0, 0);

        contentLayout = new LinearLayout(context);
        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lpLayoutButton =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
        lpLayoutButton.gravity = Gravity.CENTER_VERTICAL;
        buttonLayout.setLayoutParams(lpLayoutButton);

        editLayout = new LinearLayout(context);
        editLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the edit area all the space left over after the action
        // label.
        LinearLayout.LayoutParams lpLinearLayout =
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lpLinearLayout.gravity = Gravity.CENTER_VERTICAL;
        lpLinearLayout.weight = 1.0f;
        editLayout.setLayoutParams(lpLinearLayout);

        // 地址栏左边图标
        this.leftIcon = new ProImageView(context);
        LinearLayout.LayoutParams lpLeftIcon = new LinearLayout.LayoutParams(SMALL_ICON_SIZE, SMALL_ICON_SIZE);
        lpLeftIcon.gravity = Gravity.CENTER_VERTICAL;
        this.leftIcon.setLayoutParams(lpLeftIcon);

        // 网站图标
        this.siteIcon = new ProImageView(context);
        LinearLayout.LayoutParams lpIcon =
                new LinearLayout.LayoutParams(
                        SMALL_ICON_SIZE,
                        LayoutParams.MATCH_PARENT);
        // The 10dp margins on each side keep the site icon clear of the left icon and the text.
        lpIcon.leftMargin = DimensionUtil.dpToPxInt(10);
        lpIcon.rightMargin = DimensionUtil.dpToPxInt(10);
        lpIcon.gravity = Gravity.CENTER_VERTICAL;
        this.siteIcon.setLayoutParams(lpIcon);
        this.siteIcon.setOnClickListener(this.siteIconClickListener);

        // 网站输入框
        this.urlEditText = new EditText(context);
        this.urlEditText.setGravity(Gravity.CENTER_VERTICAL);
        this.urlEditText.setEllipsize(TruncateAt.END);
        this.urlEditText.setFocusable(true);
        this.urlEditText.setSingleLine();
        this.urlEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                URL_TEXT_SIZE);
        this.urlEditText.setBackgroundDrawable(null);
        // The URI variation gives a keyboard suited to typing addresses. IME_FLAG_NO_EXTRACT_UI
        // keeps editing inside the bar in landscape.
        this.urlEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        this.urlEditText.setPadding(0, 0, 0, 0);

        // 导航栏
        this.naviBar = new TapDetector();
        this.activityHelper = new TouchPointTracker();

        // 输入框回调
        this.urlEditText.setOnTouchListener(this.editTouchListener);
        this.urlEditText.setOnLongClickListener(editLongClickListener);

        this.urlEditText.addTextChangedListener(this.textWatcher);
        // Go is the default IME action. handleEditorAction also accepts Search and a raw Enter
        // key-up.
        this.urlEditText.setImeOptions(EditorInfo.IME_ACTION_GO
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        this.urlEditText.setOnFocusChangeListener(this.focusListener);
        this.urlEditText.setOnEditorActionListener(editorActionListener);
        // 输入框点击回调
        this.urlEditText.setOnClickListener(editClickListener);
        LinearLayout.LayoutParams lpTextView =
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT,
                        1);
        lpTextView.gravity = Gravity.CENTER_VERTICAL;
        this.urlEditText.setLayoutParams(lpTextView);

        // 清理textView叉号
        this.clearButton = new ProImageView(context);
        this.clearButton.setIconPadding(DimensionUtil.dpToPxInt(5));
        LinearLayout.LayoutParams lpClear = new LinearLayout.LayoutParams(ICON_SIZE,
                ICON_SIZE);
        lpClear.gravity = Gravity.CENTER_VERTICAL;
        lpClear.leftMargin = DimensionUtil.dpToPxInt(5);
        lpClear.rightMargin = ICON_MARGIN;
        this.clearButton.setLayoutParams(lpClear);
        this.clearButton.setOnClickListener(clearClickListener);

        // 竖线
        this.divider = new View(context);
        // On a density where 1dp rounds to 0 px, the divider falls back to 2dp so it stays
        // visible.
        int divierWidth = DimensionUtil.dpToPxInt(1);
        if (divierWidth == 0)
            divierWidth = DimensionUtil.dpToPxInt(2);
        this.divider.setLayoutParams(new LinearLayout.LayoutParams(divierWidth, DIVIDER_HEIGHT));

        // Go/Cancel按钮
        this.actionText = new TextView(context);
        this.actionText.setPadding(PADDING_LEFT, TEXT_PADDING_V, PADDING_RIGHT, TEXT_PADDING_V);
        LinearLayout.LayoutParams lpActionView =
                new LinearLayout.LayoutParams(
                        BUTTON_WIDTH,
                        BUTTON_HEIGHT);
        lpActionView.gravity = Gravity.CENTER;
        this.actionText.setLayoutParams(lpActionView);
        this.actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                BUTTON_TEXT_SIZE);
        this.actionText.setOnClickListener(actionClickListener);
        this.editLayout.addView(leftIcon);
        this.editLayout.addView(siteIcon);
        this.editLayout.addView(urlEditText);
        this.editLayout.addView(clearButton);

        this.buttonLayout.addView(divider);
        this.buttonLayout.addView(actionText);
        this.contentLayout.addView(editLayout);
        this.contentLayout.addView(buttonLayout);
        addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // 注册监听
        TabManager.getInstance().addListener(statusListener);
        // Both listeners are registered here. Nothing in this class removes them.
        SearchEngineStore.getInstance().addListener(tabListener);
        // 初始化还原样式
        resetState();
        // resetState already hides the clear button. The action label starts hidden until
        // startInput shows it.
        setClearVisible(false);
        setActionVisible(false);

        // 加载网站图标
        loadSiteBitmap();

        // refreshTheme loads icons and colours after resetState has set siteIconState.
        refreshTheme();

        // 设置默认hint
        updateHint(true);
        // Hardware acceleration is turned off for the edit box only.
        HardwareAccelUtil.disableHardwareAcceleration(urlEditText);
    }

    /**
     * 进入输入状态
     */
    public final void startInput() {
        // Works only from browse modes 0, 1 and 2. Calling it from any other mode does nothing.
        switch (this.mode) {
            case 0:
            case 1:
            case 2: {
                // Editing starts from the current tab's string property 1, even if updateUrl was
                // showing a title.
                String url = TabManager.getInstance().getCurrentStringProperty(1);
                this.textSetter.set(url);
                setLeftIconVisible(false);
                setActionVisible(true);
                // With an empty address there is nothing to select or clear, so the clear button
                // stays hidden.
                if (TextUtils.isEmpty(url) == false) {
                    setClearVisible(true);
                    this.urlEditText.selectAll();
                }

                this.updateActionText(url);
                this.applyTextColors(false);
                // Mode 6 means editing is set up but the box has no focus yet. activateInput must
                // follow.
                setMode(6);
                break;
            }
        }
    }

    /**
     * 结束输入状态
     */
    public final void finishInput() {
        // Modes 3 to 6 all return to the reset look and move to mode 7. enterBrowseMode must
        // follow to reach a browse mode.
        switch (this.mode) {
            case 3:
            case 4:
            case 5:
            case 6: {
                resetState();
                this.applyTextColors(true);
                setMode(7);
                break;
            }
        }
    }

    /**
     * 输入框获得焦点并弹出软键盘
     */
    public final void activateInput() {
        // Only mode 6 can take focus, so startInput has to run first.
        switch (this.mode) {
            case 6: {
                // The click listener is removed so taps go to normal cursor handling. resetState
                // puts it back.
                this.urlEditText.setOnClickListener(null);
                this.urlEditText.setFocusableInTouchMode(true);
                this.urlEditText.requestFocus();
                this.inputMethodManager.showSoftInput(this.urlEditText, 0);
                // With tab flag 8 set, editing starts in mode 3; otherwise it starts in mode 5,
                // which is the mode handleTextChange uses for URL text.
                if (TabManager.getInstance().isFlagSet(8) == true)
                {
                    setMode(3);
                } else {
                    setMode(5);
                }
                break;
            }
        }
    }

    /**
     * 回到浏览状态
     */
    public final void enterBrowseMode() {
        // Only mode 7 returns to browsing. The mode is chosen the same way as in
        // handleStatusChange, but mode 0 skips updateUrl.
        switch (this.mode) {
            case 7: {
                if (TabManager.getInstance().isFlagSet(8) == true)
                    setMode(0);
                else {
                    this.updateUrl();
                    if (TabManager.getInstance().isFlagSet(4) == true) {
                        setMode(2);
                    } else {
                        setMode(1);
                    }
                }
                // The action label is hidden again on every exit, whichever browse mode is chosen.
                setActionVisible(false);
                break;
            }
        }
    }

    /**
     * 设置搜索框URL.
     */
    public void setContentToEditText(String content) {
        // The clear button follows the normalized text in every mode, but text is written only in
        // modes 3, 4 and 5.
        String string = StringUtils.normalize(content);
        setClearVisible(!TextUtils.isEmpty(string));
        // Mode 3 always moves to 4 or 5. Modes 4 and 5 change only when StringUtils.isUrl flips,
        // for example mode 4 with "abc" given "a.com" moves to 5.
        switch (this.mode) {
            case 3:
                setUrlText(string);
                this.updateActionText(string);
                if (StringUtils.isUrl(string) == true)
                    setMode(5);
                else
                    setMode(4);
                break;
            // In mode 4 the label and site icon are refreshed only when the text becomes a URL,
            // because a non-URL keeps the search label.
            case 4:
                setUrlText(content);
                if (StringUtils.isUrl(string) == true) {
                    this.updateActionText(string);
                    setMode(5);
                }
                break;
            case 5:
                setUrlText(content);
                if (StringUtils.isUrl(string) == false) {
                    this.updateActionText(string);
                    setMode(4);
                }
                break;
        }
    }

    /**
     * The only place mode is written after construction, apart from its initial value.
     */
    private void setMode(int nextMode) {
        if (this.mode != nextMode)
            this.mode = nextMode;
    }

    /**
     * 替换搜索为URL
     */
    public final void restoreUrl() {
        // Rewrites the box with the current tab's address, or its title in the simple layout,
        // dropping whatever was typed.
        this.updateUrl();
    }

    /**
     * Looks up the selected search engine group and its selected item and keeps that item's icon.
     * Any null or out-of-range index leaves siteBitmap unchanged, and the icon is not redrawn
     * until loadSiteIcon runs.
     */
    final void loadSiteBitmap() {
        List<SearchEngineGroup> groups = SearchEngineStore.getInstance().getGroupList().groups;
        int engineId = SearchEngineStore.getInstance().getSelectedIndex();
        // The engine index is checked against both ends of the list, so -1 or a stale index after
        // the list shrinks returns early.
        if (groups == null || engineId >= groups.size() || engineId < 0) {
            return;
        }
        SearchEngineGroup group = groups.get(engineId);
        if (null == group)
            return;
        List sites = group.items;
        int siteIndex = SearchEngineStore.getInstance().getSelectedItemIndex(engineId);
        // The same bounds check is applied to the item index inside the group.
        if (sites == null || siteIndex >= sites.size() || siteIndex < 0) {
            return;
        }
        SourceSnapshot file = (SourceSnapshot) sites.get(siteIndex);
        // A null entry leaves the previous bitmap in place.
        if (null != file)
            this.siteBitmap = file.icon;
    }

    /**
     * 更新URL,一般是浏览页URL
     */
    final void updateUrl() {
        // The simple layout shows string property 2, falling back to property 1 when that is
        // empty. The other layout shows property 1 and updates the left icon for it.
        BrowserLayoutManager.getInstance();
        if (BrowserLayoutManager.isSimpleLayout())
        {
            String title = TabManager.getInstance().getCurrentStringProperty(2);
            if (TextUtils.isEmpty(title))
                title = TabManager.getInstance().getCurrentStringProperty(1);
            // This path writes through textSetter directly, not through setUrlText, so no scheme
            // is removed and urlPrefix is not updated.
            this.textSetter.set(100, title);
        } else {
            String url = TabManager.getInstance().getCurrentStringProperty(1);
            this.setUrlText(url);
            this.updateLeftIcon(url);
        }
    }

    /**
     * 清理URL
     */
    final void clearInput() {
        // Empties the box silently through setUrlText and refreshes the label, which becomes
        // "cancel" because the box is now empty.
        setClearVisible(false);
        setUrlText("");
        this.updateActionText("");
    }

    /**
     * Handles user edits in modes 3, 4 and 5. It reports each edit through message 357 and then
     * updates the mode from the new text.
     */
    final void handleTextChange(String oldText, String newText) {
        switch (this.mode) {
            case 3:
            case 4:
            case 5: {
                // The clear button's visibility is set straight from the text here, before the
                // mode checks below.
                this.clearButton.setVisibility(TextUtils.isEmpty(newText) ? View.GONE : View.VISIBLE);

                // Key 6 carries the new text and key 118 the old one. A null newText skips the
                // message, the mode change and editChanged.
                if (newText != null) {
                    Message2 msg = Message2.obtain();
                    msg.put(6, newText); // 变化后的文本
                    msg.put(118, oldText); // 变化前的文本
                    handler.handleMessage(357, msg, null);
                    msg.recycle();

                    // Mode 3 with "a.com" typed moves to 5, and "abc" moves to 4. Emptying the box
                    // in mode 4 or 5 clears it and goes back to 3.
                    switch (this.mode) {
                        case 3:
                            if (TextUtils.isEmpty(newText) == false) {
                                setClearVisible(true);
                                this.updateActionText(newText);
                                if (StringUtils.isUrl(newText) == true)
                                    setMode(5);
                                else
                                    setMode(4);
                            }
                            break;
                        case 4:
                            if (TextUtils.isEmpty(newText) == true) {
                                clearInput();
                                setMode(3);
                            } else if (StringUtils.isUrl(newText) == true) {
                                this.updateActionText(newText);
                                setMode(5);
                            }
                            break;
                        case 5:
                            if (TextUtils.isEmpty(newText) == true) {
                                clearInput();
                                setMode(3);
                            } else if (StringUtils.isUrl(newText) == false) {
                                this.updateActionText(newText);
                                setMode(4);
                            }
                            break;
                    }
                    // Set after the mode switch, so a clearInput called above cannot reset it.
                    editChanged = true;
                }
                break;
            }
        }

    }

    /**
     * 左侧图标
     */
    private void updateLeftIcon(String text) {
        // The state is -1 unless StringUtils.hasSpecialIcon accepts the text, in which case it is
        // one fixed theme id.
        int pid = -1;
        if (StringUtils.hasSpecialIcon(text)) {
            pid = 1441214345;
        }

        // The drawable is reloaded only when the state changes, not on every text update.
        if (pid != this.leftIconState) {
            this.leftIconState = pid;
            loadLeftIcon();
        }

        // The icon is shown again only outside modes 6 and 7, so it stays hidden while the user is
        // editing.
        int visible = this.leftIcon.getVisibility();
        if (this.leftIconState == -1 && visible == View.VISIBLE) {
            setLeftIconVisible(false);
        } else if (this.leftIconState != -1 && visible == View.GONE
                && this.mode != 6 && this.mode != 7) {
            setLeftIconVisible(true);
        }
    }

    /**
     * 加载左侧icon.
     */
    private void loadLeftIcon() {
        // State -1 sets a null icon. Any other state loads that theme drawable, tints it and casts
        // it to ResourceTheme.
        Theme theme = ResourceHolder.getSharedInstance();
        Drawable drawable = null;
        if (this.leftIconState != -1) {
            drawable = theme.getDrawable(this.leftIconState);
            drawable = ((ResourceTheme) drawable).tint(theme
                    .getTintColor(-1472399198));
        }
        this.leftIcon.setIcon(drawable);
    }

    /**
     * 控制左侧icon的显示和隐藏.
     */
    private void setLeftIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the edit box takes up the icon's width.
        this.leftIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载网站图标
     */
    final void loadSiteIcon() {
        // State -1 wraps siteBitmap in a BitmapDrawable and applies the day or night treatment
        // from the "night_mode" setting. Any other state loads a scaled theme drawable.
        if (this.siteIconState == -1) {
            ProImageView imageView = this.siteIcon;
            Bitmap bitmap = this.siteBitmap;
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            if (ConfigManager.getInstance().getBoolean("night_mode")) {
                DrawableTintUtil.applyNightMode(drawable);
            } else {
                DrawableTintUtil.applyDayMode(drawable);
            }
            imageView.setIcon(drawable);
        } else {
            Drawable drawable = ResourceHolder.getSharedInstance().getScaledDrawable(
                    this.siteIconState, -1, -1);
            // Only the URL-state id is tinted. The id set by resetState is used as it comes.
            if (this.siteIconState == 1609122014) {
                ((ResourceTheme) drawable)
                        .tint(ResourceHolder.getSharedInstance().getTintColor(
                                -921210372));
            }
            this.siteIcon.setIcon(drawable);
        }
    }

    /**
     * The visibility change goes through ViewUtils.setVisibility, not directly on the view.
     */
    private void setActionVisible(boolean visible) {
        ViewUtils.setVisibility(this.actionText, visible ? View.VISIBLE
                : View.GONE);
    }

    /**
     * 设置输入区背景, -1 表示无背景
     */
    private void setEditBackground(int res) {
        // With no background the divider separates the edit area from the label. With a background
        // the drawable does that job and the divider is hidden.
        if (res == -1) {
            this.editLayout.setBackgroundDrawable(null);
            this.divider.setVisibility(View.VISIBLE);
        } else {
            Theme theme = ResourceHolder.getSharedInstance();
            Drawable drawable = theme.getDrawable(res);
            this.editLayout.setBackgroundDrawable(drawable);
            // Setting a drawable background can apply the drawable's own padding, so padding is
            // reset to zero afterwards.
            this.editLayout.setPadding(0, 0, 0, 0);
            this.divider.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮文字
     */
    private void updateActionText(String text) {
        // The site icon state is the URL id when the argument is a URL and -1 otherwise. It is
        // reloaded only when that state changes.
        int pid = -1;
        if (StringUtils.isUrl(text)) {
            pid = 1609122014;
        }
        if (pid != this.siteIconState) {
            this.siteIconState = pid;
            loadSiteIcon();
        }

        // Passing false lets updateHint pick the search hint when SuggestSourceHub is in source
        // mode 2.
        updateHint(false);
        setEditBackground(333517727);

        String nameID = "search";
        // The label depends on the box's current text, not the argument. An empty box gives
        // "cancel", a URL gives "enter" and anything else gives "search", each looked up in
        // ResourceStore with "" as fallback.
        String txtTouse = this.urlEditText.getText().toString();
        if (TextUtils.isEmpty(txtTouse)) {
            nameID = "cancel";
        } else if (StringUtils.isUrl(txtTouse)) {
            nameID = "enter";
        }

        String name = ResourceStore.getInstance().getString(nameID, "");
        this.actionText.setText(name);
    }

    /**
     * 恢复到初始状态
     */
    private void resetState() {
        // Returns the box to its unfocused, tap-to-start state. It also restores the address text,
        // the icons, the hint and the borderless look.
        this.urlEditText.setHint(ResourceStore.getInstance().getString("input_url_hint", "url"));
        this.urlEditText.setOnClickListener(this.editClickListener);
        // The focus listener is detached while focusability is switched off. Clearing the focus of
        // a focused view would otherwise run handleFocusChange partway through the reset.
        this.urlEditText.setOnFocusChangeListener(null);
        this.urlEditText.setFocusable(false);
        this.urlEditText.setFocusableInTouchMode(false);
        this.urlEditText.setOnFocusChangeListener(this.focusListener);
        // Writes the tab address back before the icons are updated, so the left icon matches the
        // restored text.
        updateUrl();

        if (this.leftIconState != -1) {
            setLeftIconVisible(true);
        }

        // A fixed theme id, not -1, so loadSiteIcon draws a resource rather than siteBitmap.
        this.siteIconState = 790195917;
        loadSiteIcon();
        updateHint(true);
        setEditBackground(-1);
        setClearVisible(false);
    }

    /**
     * @return 返回搜索按钮
     */
    public final View getActionView() {
        // Gives callers the action label view.
        return this.actionText;
    }

    /**
     * 不经过长按回调直接触发输入框的长按
     */
    public final void performEditLongClick() {
        // The listener is detached so the long click gets the EditText's default handling without
        // editLongClickListener. It is reattached straight after.
        this.urlEditText.setOnLongClickListener(null);
        this.urlEditText.performLongClick();
        this.urlEditText.setOnLongClickListener(this.editLongClickListener);
    }

    /**
     * 获得输入框
     *
     * @return 输入框
     */
    public final EditText getEditText() {
        // Gives callers the edit box itself.
        return this.urlEditText;
    }

    /**
     * 设置地址栏文本, 去掉http/ftp前缀和末尾的斜杠
     */
    private void setUrlText(String text) {
        // A null input is treated as empty, so an empty prefix and an empty text follow.
        if (text == null) {
            text = "";
        }

        // The prefix is reset first, so text without a recognised scheme leaves urlPrefix empty.
        this.urlPrefix = "";
        if (text.startsWith("https://") == true) {
            this.urlPrefix = "https://";
        } else {
            if (text.startsWith("http://") == true) {
                this.urlPrefix = "http://";
            } else if (text.startsWith("ftp://") == true) {
                this.urlPrefix = "ftp://";
            }

            text = text.substring(urlPrefix.length());
            if (text.endsWith("/"))
                text = text.substring(0, text.length() - 1);
        }

        if (text != null && text.contains("file:///")) {
            this.setTextSilently("");
            return;
        }

        // 文本不相等才能set
        if (this.urlEditText.getText().toString().compareTo(text) != 0) {
            // The write is skipped when the text is unchanged, which keeps the current selection
            // and does not fire textSetter again.
            this.setTextSilently(text);
            if (this.urlEditText.isFocused() && TextUtils.isEmpty(text) == false) {
                this.urlEditText.selectAll();
            }
        }
    }

    /**
     * 在不触发监听的情况下设置文本，先移除textwatcher,设置完再加上
     */
    private void setTextSilently(String text) {
        // Normalizes the text first, the same way setContentToEditText does.
        String textToUse = StringUtils.normalize(text);
        // The watcher is detached around the write so this change does not run handleTextChange.
        this.urlEditText.removeTextChangedListener(this.textWatcher);
        this.textSetter.set(textToUse);
        this.urlEditText.addTextChangedListener(this.textWatcher);
        // A programmatic write counts as unedited, so the next submit reports false under key 423.
        this.editChanged = false;
    }

    /**
     * GONE rather than INVISIBLE, so the text area takes up the button's width.
     */
    private void setClearVisible(boolean visible) {
        this.clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 用来刷新hint语言
     */
    public final void refreshHint() {
        // Always asks for the URL hint, because true bypasses the search-hint check.
        updateHint(true);
    }

    /**
     * 设置hint
     */
    private void updateHint(boolean updateIcon) {
        // Only a false argument combined with source mode 2 picks the search hint. Either key
        // falls back to "url".
        String name = "input_url_hint";
        if (updateIcon == false && SuggestSourceHub.getInstance().getSourceMode() == 2)
        {
            name = "input_search_hint";
        }

        String hintString = ResourceStore.getInstance().getString(name, "url");
        this.urlEditText.setHint(hintString);
    }

    private void applyTextColors(boolean selected) {
        // There are two colour sets. true is used by finishInput and refreshColors, and false by
        // startInput. Each id passes through ThemeManager.resolveColorId before the theme lookup.
        int hintTextColor = -1981429202;
        int textColor = -1007404904;

        if (selected == false) {
            textColor = -829897158;
            hintTextColor = -406551531;
        }

        Theme theme = ResourceHolder.getSharedInstance();
        ThemeManager tcMapping = ThemeManager.getInstance();
        this.urlEditText.setTextColor(theme.getColor(tcMapping
                .resolveColorId(textColor)));
        this.urlEditText.setHintTextColor(theme.getColor(tcMapping
                .resolveColorId(hintTextColor)));
        this.urlEditText.setHighlightColor(theme.getColor(tcMapping
                .resolveColorId(-168806726)));
    }

    /**
     * 重置地址栏颜色
     */
    public final void refreshColors() {
        // Colours the divider and action label, then applies the set used when not editing.
        Theme theme = ResourceHolder.getSharedInstance();
        ThemeManager themeManager = ThemeManager.getInstance();
        this.divider.setBackgroundColor(theme.getColor(357453755));
        this.actionText.setTextColor(theme.getColor(themeManager
                .resolveColorId(-1981429202)));
        this.applyTextColors(true);
    }

    /**
     * 主题
     */
    public final void refreshTheme() {
        // Reloads every themed part in place, so it can run again after a theme change without
        // rebuilding views.
        this.refreshColors();
        this.loadLeftIcon();
        this.loadSiteIcon();
        Theme theme = ResourceHolder.getSharedInstance();
        // The clear button drawable comes from the theme each time. Its padding is set again after
        // the icon is replaced.
        this.clearButton.setIcon(theme.getScaledDrawable(123720082, -1, -1));
        this.clearButton.setIconPadding(DimensionUtil.dpToPxInt(5));
    }

    /**
     * 替换部分文字
     */
    public final void replaceSelection(String text) {
        // Example: with text "abcdef" and selection 2 to 4, inserting "XY" gives "abXYef" and puts
        // the cursor at 4.
        int index = urlEditText.getSelectionStart();
        int selectionEnd = urlEditText.getSelectionEnd();
        Editable oldText = urlEditText.getText();

        // A negative start, an end before the start, or an end past the text length makes the call
        // do nothing.
        if (index < 0 || selectionEnd < index || (TextUtils.isEmpty(oldText) == false && selectionEnd > oldText.length()))
            return;

        String oldString = oldText.toString();
        String newText = null;
        // The write is silent, so this method reports the edit itself through handleTextChange at
        // the end.
        this.urlEditText.removeTextChangedListener(this.textWatcher);
        if (TextUtils.isEmpty(oldText)) {
            this.textSetter.set(text);
            newText = text;
        } else {
            // With an empty box the inserted text replaces everything. Otherwise only the selected
            // range is replaced.
            newText = new StringBuilder(oldString).replace(index, selectionEnd, text).toString();
            this.textSetter.set(newText);
        }
        this.urlEditText.addTextChangedListener(this.textWatcher);

        // A null text counts as length 0, which leaves the cursor at the selection start.
        int selectIndex = (text == null ? 0 : text.length()) + index;
        this.urlEditText.setSelection(selectIndex);
        // Runs the mode update and message 357 that the detached watcher would have triggered,
        // using the text as it was before the replace.
        this.handleTextChange(oldString, newText);
    }

    public final String getInputText() {
        // Returns "" for null or empty text, so callers never get null.
        Editable editable = this.urlEditText.getText();
        return TextUtils.isEmpty(editable) ? "" : editable.toString();
    }
}
