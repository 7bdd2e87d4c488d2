/*
 * Builds a scrollable login form in code: a tip line, account and password fields, a remember
 * checkbox, a forgot-password link, register and login buttons, and a horizontal strip of provider
 * tabs. submitLogin checks the typed values and, when they pass, sends them to the MessageHandler
 * given at construction and shows a connecting label. Command 1290 reports an error code that
 * picks the tip text, and both 1290 and 1292 restore the login label. Command 683 clears the form
 * and refills it from RemoteConfig, 218 reloads text and tabs, and 228 reapplies the theme. The
 * click listeners and the tab list are given this widget as a back reference.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.CatalogEntry;
import com.ucweb.model.CatalogStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.ResourceStore;
import com.ucweb.service.DownloadInfo;
import com.ucweb.service.RemoteConfig;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.UcCheckBox;
import com.ucweb.ui.widget.ThirdPartyTabList;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

/**
 * 用户登录表单对话框内容视图
 */
public class DialogUserLoginWidget extends FrameLayout implements CommandProcessor, MessageHandler {

    // 登录提示文本
    TextView tipView;
    // 账号输入框
    EditText accountInput;
    /**
     * Masked by PasswordTransformationMethod; emptied on 683 before possibly being refilled from
     * saved details, and emptied when 1290 reports code 44.
     */
    EditText passwordInput;
    /**
     * Holds the remember checkbox on the left and the forgot-password link on the right, and is
     * built with this widget as its first argument.
     */
    private LoginButtonsLayout optionsRow;
    // '记住密码'多选框
    UcCheckBox rememberCheckBox;
    // 登录按钮
    TextView loginView;
    // 注册按钮
    private TextView registerView;
    /**
     * Receives the login message from submitLogin and every id-876 message that handleMessage
     * forwards.
     */
    MessageHandler messageHandler;
    /**
     * Wraps the whole form so it can scroll when it is taller than the space the dialog gives it.
     */
    private ScrollView scrollView;
    private LinearLayout formLayout;
    private FrameLayout titleContainer;
    private TextView forgotPasswordView;
    /**
     * Holds the register and login containers, each with weight 1.0, so they split the row width
     * equally apart from their inner buttonGap margins.
     */
    private LinearLayout buttonRow;
    private FrameLayout registerContainer;
    private FrameLayout loginContainer;
    private LinearLayout thirdPartySection;
    private FrameLayout thirdPartyTitleContainer;
    private TextView thirdPartyTitleView;
    private FrameLayout tabsContainer;
    private HorizontalScrollView tabsScroll;
    /**
     * Filled from CatalogStore entries by loadProviders; it also receives command 228 after this
     * widget's own theme pass.
     */
    private ThirdPartyTabList tabList;

    /**
     * Builds a query with the given value as a string condition, runs it at once and returns its
     * string result.
     */
    static String buildRequest(String value) {
        return QueryBuilder.of(50).select(225).whereString(224, 9, value).execute().getString();
    }

    // 校验账号和密码, 通过后发送登录请求
    static void submitLogin(DialogUserLoginWidget widget, String account, String password, Boolean remember) {
        // Checks run in order and the first failure wins, so an empty pair gets the combined
        // message. For example, account "bob" with password "abc" passes the emptiness checks but
        // fails the length test (3 < 6) and shows the six-character tip. Only input that passes
        // all four checks reaches the handler.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            widget.tipView.setText(ResourceStore.getInstance().getString("account_and_password_not_valid", "Account and password not valid"));
        } else if (TextUtils.isEmpty(account)) {
            widget.tipView.setText(ResourceStore.getInstance().getString("account_not_valid", "Account not valid"));
        } else if (TextUtils.isEmpty(password)) {
            widget.tipView.setText(ResourceStore.getInstance().getString("password_not_valid", "Password not valid"));
        } else if (password.length() < 6) {
            widget.tipView.setText(ResourceStore.getInstance().getString("password_not_less_than_six", "Password not less than six"));
        } else {
            // The pooled message carries account, password and the remember flag under keys 373,
            // 374 and 377. It is handed over synchronously as id 872 with a null result and
            // recycled right after, so the handler must not keep it once it returns.
            Message2 msg = Message2.obtain();
            msg.put(373, account);
            msg.put(374, password);
            msg.put(377, remember);
            widget.messageHandler.handleMessage(872, msg, null);
            msg.recycle();
            // The label stays on the connecting text until command 1290 or 1292 calls
            // resetLoginText.
            widget.loginView.setText(ResourceStore.getInstance().getString("login_loading", "Connecting..."));
        }
    }

    /**
     * Creates every view first, then nests them, then applies the theme, wires listeners and sets
     * text; applyTheme and applyLocalizedText touch all the view fields, so they must stay after
     * creation.
     */
    public DialogUserLoginWidget(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;
        Context ctx = getContext();

        scrollView = new ScrollView(ctx);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        formLayout = new LinearLayout(ctx);
        formLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        formLayout.setPadding(DimensionUtil.dpToPxInt(60), DimensionUtil.dpToPxInt(16), DimensionUtil.dpToPxInt(60), DimensionUtil.dpToPxInt(55));
        formLayout.setOrientation(LinearLayout.VERTICAL);
        formLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        titleContainer = new FrameLayout(ctx);
        titleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tipView = new TextView(ctx);
        // Fixed at tipHeight and single-line, so a long message does not change the height of the
        // form.
        tipView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tipHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tipView.setSingleLine();

        accountInput = new EditText(ctx);
        accountInput.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, accountHeight));
        accountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        accountInput.setSingleLine();
        // NO_SUGGESTIONS keeps the keyboard from offering word suggestions for the account text.
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        passwordInput = new EditText(ctx);
        passwordInput.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, passwordHeight));
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        passwordInput.setSingleLine();
        // No input type is set here, so the masking comes from the transformation method alone.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        optionsRow = new LoginButtonsLayout(this, ctx);
        LinearLayout.LayoutParams optionsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The equal top and bottom margins (30 dp each) separate this row from the password field
        // above and the buttons below.
        optionsLp.setMargins(0, loginMarginTop, 0, loginMarginBottom);
        optionsRow.setLayoutParams(optionsLp);

        rememberCheckBox = new UcCheckBox(ctx);
        rememberCheckBox.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        rememberCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Starts checked, and command 683 also leaves it checked whether or not saved details
        // exist.
        rememberCheckBox.setChecked(true);
        rememberCheckBox.setTextSpacing(checkBoxSpacing);

        forgotPasswordView = new TextView(ctx);
        forgotPasswordView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        forgotPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        buttonRow = new LinearLayout(ctx);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        registerContainer = new FrameLayout(ctx);
        LinearLayout.LayoutParams registerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight, 1.0f);
        // The register button gets the gap on its right and the login button gets it on its left,
        // so 15 + 15 gives 30 dp between them.
        registerLp.setMargins(0, 0, buttonGap, 0);
        registerContainer.setLayoutParams(registerLp);

        registerView = new TextView(ctx);
        registerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        registerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        loginContainer = new FrameLayout(ctx);
        LinearLayout.LayoutParams loginLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight, 1.0f);
        loginLp.setMargins(buttonGap, 0, 0, 0);
        loginContainer.setLayoutParams(loginLp);

        loginView = new TextView(ctx);
        loginView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        thirdPartySection = new LinearLayout(ctx);
        thirdPartySection.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        thirdPartySection.setOrientation(LinearLayout.VERTICAL);
        thirdPartySection.setPadding(0, formTopPadding, 0, 0);

        thirdPartyTitleContainer = new FrameLayout(ctx);
        thirdPartyTitleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        thirdPartyTitleView = new TextView(ctx);
        thirdPartyTitleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        thirdPartyTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        tabsContainer = new FrameLayout(ctx);
        tabsContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabsContainer.setPadding(0, thirdPartyTopPadding, 0, 0);

        tabsScroll = new HorizontalScrollView(ctx);
        tabsScroll.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tabList = new ThirdPartyTabList(ctx, this);
        tabList.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Only touches tabList, so it can run before the tab list is attached to the view tree.
        loadProviders();

        // The tree is nested from the innermost views outward, and the scroll view is added to
        // this FrameLayout last.
        titleContainer.addView(tipView);
        optionsRow.addView(rememberCheckBox);
        optionsRow.addView(forgotPasswordView);
        loginContainer.addView(loginView);
        registerContainer.addView(registerView);
        buttonRow.addView(registerContainer);
        buttonRow.addView(loginContainer);
        thirdPartyTitleContainer.addView(thirdPartyTitleView);
        tabsScroll.addView(tabList);
        tabsContainer.addView(tabsScroll);
        thirdPartySection.addView(thirdPartyTitleContainer);
        thirdPartySection.addView(tabsContainer);
        formLayout.addView(titleContainer);
        formLayout.addView(accountInput);
        formLayout.addView(passwordInput);
        formLayout.addView(optionsRow);
        formLayout.addView(buttonRow);
        formLayout.addView(thirdPartySection);
        scrollView.addView(formLayout);
        addView(scrollView);

        // Colours and backgrounds are applied before the listeners and text are set.
        applyTheme();

        loginContainer.setOnClickListener(new LoginClickListener(this));
        registerContainer.setOnClickListener(new RegisterClickListener(this));
        forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));

        applyLocalizedText();
    }

    /**
     * Clears the tabs first, so a reload from command 218 replaces them instead of adding a second
     * set, then adds one tab per catalog entry in list order; an empty list leaves the strip
     * empty.
     */
    private void loadProviders() {
        tabList.clear();

        CatalogStore.getInstance();
        final ArrayList<CatalogEntry> entries = CatalogStore.getEntries();
        final int count = entries.size();
        for (int i = 0; i < count; i++)
            tabList.addTab(entries.get(i));
    }

    /**
     * The account and password fields share one hint colour and one background id, and login and
     * register share a ColorStateList and a background id, so the two buttons look alike and
     * change colour by state.
     */
    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        tipView.setTextColor(theme.getColor(-568933984));
        accountInput.setHintTextColor(theme.getColor(-1476054871));
        passwordInput.setHintTextColor(theme.getColor(-1476054871));
        loginView.setTextColor(theme.getColorStateList(1098998190));
        registerView.setTextColor(theme.getColorStateList(1098998190));
        rememberCheckBox.setTextColor(theme.getColor(-1215421316));
        rememberCheckBox.updateIcon();
        loginContainer.setBackgroundDrawable(theme.getDrawable(216571561));
        registerContainer.setBackgroundDrawable(theme.getDrawable(216571561));
        forgotPasswordView.setTextColor(theme.getColor(-531432553));
        thirdPartyTitleView.setTextColor(theme.getColor(-1215421316));
        accountInput.setBackgroundDrawable(theme.getDrawable(173988560));
        passwordInput.setBackgroundDrawable(theme.getDrawable(173988560));
    }

    /**
     * Each string is looked up by key, with the English text as the fallback.
     */
    private void applyLocalizedText() {
        ResourceStore resStore = ResourceStore.getInstance();
        // Sets the tip to a single space instead of clearing it; command 683 writes the same value
        // on reset.
        tipView.setText(" ");
        accountInput.setHint(resStore.getString("user_login_account_hint", "Account"));
        passwordInput.setHint(resStore.getString("user_login_password_hint", "Password"));
        loginView.setText(resStore.getString("user_login", "login"));
        registerView.setText(resStore.getString("user_register", "register"));
        rememberCheckBox.setText(resStore.getString("user_login_remember_password_hint", "Remenber the password"));
        forgotPasswordView.setText(resStore.getString("user_login_if_forget_password_hint", "Forget the password?"));
        thirdPartyTitleView.setText(resStore.getString("user_login_third_party_login_hint", "Or Login by third party"));
    }

    /**
     * Returns true for the five ids it handles and false for any other id.
     */
    @Override
    public boolean processCommand(int id, Message2 msg, Message2 result) {
        switch (id) {
            case 218: {
                applyLocalizedText();
                loadProviders();
                return true;
            }
            // The checkbox is unchecked and then checked again before the lookup, so it always
            // ends up checked here.
            case 683: {
                // 重置各控件的显示
                rememberCheckBox.setChecked(false);
                accountInput.setText("");
                passwordInput.setText("");
                tipView.setText(" ");

                //首次默认为选择状态
                rememberCheckBox.setChecked(true);

                //查看并赋值缓存里的账号和密码
                RemoteConfig.getInstance();
                // Details may be null, and then both fields stay empty. Otherwise the account
                // comes from getTaskName, or from getTaskId when that is null, and the password
                // comes from getSavePath.
                DownloadInfo details = RemoteConfig.getDetails();
                if (details != null) {
                    if (details.getTaskName() != null) {
                        accountInput.setText(details.getTaskName());
                    } else {
                        accountInput.setText(details.getTaskId());
                    }
                    passwordInput.setText(details.getSavePath());
                    //选择"记住密码"
                    rememberCheckBox.setChecked(true);
                }
                return true;
            }
            case 228: {
                applyTheme();
                tabList.processCommand(id, msg, result);
                return true;
            }
            // msg must hold an Integer under key 375, because a missing entry makes the unboxing
            // throw NullPointerException. Codes 10 through 16 share the connection-failed text,
            // and a code not listed leaves the tip unchanged but still restores the login label.
            case 1290: {
                // 根据登录结果的错误码显示提示
                switch (((Integer) (msg.get(375)))) {
                    // Code 42 clears the account but keeps the password, while code 44 keeps the
                    // account and clears the password.
                    case 42:
                        // 账号不存在: 清空用户名并提示
                        accountInput.setText("");
                        tipView.setText(ResourceStore.getInstance().getString("account_not_exist", "Account not exist"));
                        break;
                    case 44:
                        // 账号与密码不匹配: 提示并清空密码
                        tipView.setText(ResourceStore.getInstance().getString("account_and_password_do_not_match", "Account or password not match, please try again"));
                        passwordInput.setText("");
                        break;
                    case 43:
                        // 账号已停用
                        tipView.setText(ResourceStore.getInstance().getString("account_suspended", "Account Suspended"));
                        break;
                    case 41:
                        // 登录信息不合法
                        tipView.setText(ResourceStore.getInstance().getString("information_not_valid", "Login information not valid, please try again"));
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        // 连接失败
                        tipView.setText(ResourceStore.getInstance().getString("connection_failed", "\u3000\u3000Connection failed, please try again"));
                        break;
                    // Codes 47 and 48 use different keys but the same English fallback text.
                    case 47:
                        // 超过每日限定次数
                        tipView.setText(ResourceStore.getInstance().getString("login_out_of_limit_daily", "Reach login limits, please try later"));
                        break;
                    case 48:
                        // 超过每月限定次数
                        tipView.setText(ResourceStore.getInstance().getString("login_out_of_limit_monthly", "Reach login limits, please try later"));
                        break;
                }
                // 复位登录按钮文字
                resetLoginText();
                return true;
            }
            case 1292: {
                // Only restores the login label; the tip and both fields are left as they were.
                resetLoginText();
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same key and fallback as applyLocalizedText, so the label matches its initial text.
     */
    private void resetLoginText() {
        loginView.setText(ResourceStore.getInstance().getString("user_login", "login"));
    }

    /**
     * Only id 876 is forwarded, with msg and result unchanged, to messageHandler. The return value
     * is always false and the outer handler's result is dropped. This widget is given to
     * ThirdPartyTabList as its MessageHandler.
     */
    @Override
    public boolean handleMessage(int id, Message2 msg, Message2 result) {
        switch (id) {
            case 876: {
                messageHandler.handleMessage(id, msg, result);
            }
        }
        return false;
    }

    /**
     * These static fields are set when the class is initialized, before any constructor runs, so
     * the constructor can use them even though they are declared after it.
     */
    private static final int checkBoxSpacing = DimensionUtil.dpToPxInt(22);
    private static final int tipHeight = DimensionUtil.dpToPxInt(25);
    private static final int accountHeight = DimensionUtil.dpToPxInt(45);
    private static final int passwordHeight = DimensionUtil.dpToPxInt(45);

    private static final int buttonHeight = DimensionUtil.dpToPxInt(45);
    /**
     * The only dimension here that is package-visible rather than private.
     */
    static final int defaultMargin = DimensionUtil.dpToPxInt(15);
    private static final int buttonGap = DimensionUtil.dpToPxInt(15);
    private static final int formTopPadding = DimensionUtil.dpToPxInt(50);
    private static final int thirdPartyTopPadding = DimensionUtil.dpToPxInt(33);
    /**
     * Passed with COMPLEX_UNIT_PX, so TextView applies this number as-is, without further scaling.
     */
    private static final int textSize = DimensionUtil.dpToPxInt(20);
    private static final int loginMarginTop = DimensionUtil.dpToPxInt(30);
    private static final int loginMarginBottom = DimensionUtil.dpToPxInt(30);
}
