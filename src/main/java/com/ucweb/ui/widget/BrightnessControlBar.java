/*
 * Builds the brightness panel from one layout: a seek bar for a custom level, a follow-system
 * check box with its label, and two icons. Brightness is stored as an absolute value, but the seek
 * bar runs from 0 to its layout maximum minus minBrightness, so shown values are shifted down by
 * minBrightness. The night_mode flag picks the day or night config keys, and following the system
 * checks the box and disables the bar. Three listener objects built with this instance handle user
 * input. processCommand re-reads config, theme or text, or reports the current value and check
 * state through messageHandler.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ViewStyle;
import com.ucweb.util.HardwareAccelUtil;

//亮度调节界面
@SuppressLint("ViewConstructor")
public class BrightnessControlBar extends LinearLayout implements CommandProcessor {
    private final String logTag = "BrightnessCtrlBar";
    MessageHandler messageHandler = null;
    private Context context = null;

    /** 控制自定义亮度界面 **/
    SeekBarEx brightnessSeekBar = null;

    /** 控制跟随系统复选框 **/
    CheckBox followSystemCheckBox = null;
    //跟随系统复选框的文字描述
    TextView followSystemLabel = null;

    private ImageView leftIcon = null;
    private ImageView rightIcon = null;

    /** 当前设定的亮度 **/
    int brightnessValue = 0;

    //亮度调整条的拖动范围
    private int progressRange = 0;

    //最小亮度
    int minBrightness;

    //设置的亮度调节档位
    int brightnessStep;

    /**
     * 复选框选中事件监听
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new BrightnessCheckedChangeListener(this);
    /**
     * Converted once when the class loads, so the label size is a fixed pixel value applied with
     * COMPLEX_UNIT_PX below.
     */
    private static final int textSizePx = DisplayUtil.dpToPx(18.0f);

    /**
     * 跟随系统控件点击监听
     */
    private View.OnClickListener clickListener = new BrightnessAutoClickListener(this);
    /** 亮度条改变事件监听 **/
    private SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessSeekBarListener(this);

    /**
     * 构造函数
     */
    public BrightnessControlBar(Context context, MessageHandler handler) {
        super(context);
        this.context = context;
        messageHandler = handler;

        this.setGravity(Gravity.CENTER_VERTICAL);

        // 得到档位
        brightnessStep = ConfigManager.getInstance().getInt("set_brightness_step");
        // A missing or non-positive configured step falls back to 10.
        brightnessStep = (brightnessStep <= 0) ? 10 : brightnessStep;

        // 得到最小亮度值
        minBrightness = PlatformInfoProvider.getInstance().getInt(56, 30);

        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // findViewById calls below find them directly.
        LayoutInflater.from(this.context).inflate(R.layout.mainmenu_brightnessctrl_bar, this, true);

        try {
            leftIcon = (ImageView) findViewById(R.id.mainmenu_brightness_control_icon);
            rightIcon = (ImageView) findViewById(R.id.mainmenu_brightness_control_icon_right);
            //自定义亮度调整条
            brightnessSeekBar = (SeekBarEx) findViewById(R.id.mainmenu_brightness_control);
            brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);

            // 设定最大值
            progressRange = brightnessSeekBar.getMax() - minBrightness;
            // Shortening the range by minBrightness makes progress 0 mean the minimum brightness;
            // for example a layout maximum of 255 with minBrightness 30 gives 225. This must run
            // before updateFollowSystem, because setProgress clamps to the current maximum.
            brightnessSeekBar.setMax(progressRange);
            HardwareAccelUtil.disableHardwareAcceleration(brightnessSeekBar);

            // 复选框
            followSystemCheckBox = (CheckBox) findViewById(R.id.mainmenu_brightness_control_check_box);
            followSystemCheckBox.setOnCheckedChangeListener(checkedListener);
            ViewStyle.applyStyle(followSystemCheckBox, false, 100, 100, 100, 100);

            //复选框描述
            followSystemLabel = (TextView) findViewById(R.id.mainmenu_brightness_control_check_box_text);
            followSystemLabel.setGravity(Gravity.CENTER_VERTICAL);
            followSystemLabel.setOnClickListener(clickListener);
            followSystemLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            // updateFollowSystem needs both the config and the views found above.
            if (ConfigManager.getInstance() != null) {
                updateFollowSystem();
            }
        } catch (NullPointerException exception) {
            String errorMsg = "initMenuTab " + exception;
        }

        // Theme and label text are applied after the try block, using the views looked up inside
        // it.
        refreshTheme();
        refreshLabelText();
    }

    /**
     * 根据系统配置的信息初始化跟随系统相关的内容
     */
    private void updateFollowSystem() {
        boolean followSystem;
        // 获取夜间模式
        if (ConfigManager.getInstance().getBool("night_mode")) {
            // Night mode reads the _night keys for both the level and the follow-system flag; day
            // mode reads the matching _day keys.
            applyDefaultBrightness("default_brightness_night");
            followSystem = ConfigManager.getInstance().getBool("brightness_followsystem_night");
        } else {
            applyDefaultBrightness("default_brightness_day");
            followSystem = ConfigManager.getInstance().getBool("brightness_followsystem_day");
        }
        // The check box and the bar's enabled state are always set opposite, so manual dragging is
        // off while following the system.
        followSystemCheckBox.setChecked(followSystem);
        brightnessSeekBar.setEnabled(!followSystem);
    }

    /**
     * 更新亮度条进度
     **/
    private void applyDefaultBrightness(String brightnessKey) {
        int brightness = ConfigManager.getInstance().getInt(brightnessKey);
        // brightnessValue keeps the raw config value even when the bar shows the midpoint instead.
        brightnessValue = brightness;

        // With minBrightness 30, a stored 100 shows progress 70, while a stored 20 is below the
        // minimum and shows (255 - 30) / 2 = 112 after integer division.
        if (minBrightness > brightness) {
            // 如果当前亮度小于base bright的话就显示中间值作为默认值
            brightnessSeekBar.setProgress((255 - minBrightness) / 2);
        } else {
            // 设置成当前亮度作为默认值
            brightnessSeekBar.setProgress(brightness - minBrightness);
        }
    }

    /**
     * 刷新滑动条SeekBar
     */
    final void refreshSeekBarDrawables() {
        final Theme theme = ResourceHolder.getSharedInstance();
        final int iconSize = DisplayUtil.dpToPx(30.0f);
        // Enabled and disabled bars get different thumb and track drawables, and the thumb is
        // requested at 30dp square.
        if (brightnessSeekBar.isEnabled()) {
            // 获取thumb 设置thumb样式
            brightnessSeekBar.setThumb(theme.getDrawable(667876776, iconSize, iconSize));
            // 获取进度条样式设置滑块进度条 ProgressDrawable
            brightnessSeekBar.setProgressDrawable(theme.getDrawable(1176077091, -1, -1));
        } else {
            brightnessSeekBar.setThumb(theme.getDrawable(745760653, iconSize, iconSize));
            brightnessSeekBar.setProgressDrawable(theme.getDrawable(1284879742, -1, -1));
        }
        //模拟scroll行为，主要是Thumb进行定位
        int w = brightnessSeekBar.getWidth();
        int h = brightnessSeekBar.getHeight();
        brightnessSeekBar.onSizeChanged(w, h, w, h);
        // Stepping the progress away and back forces the thumb to be placed again on the new
        // drawable.
        int progress = brightnessSeekBar.getProgress();
        // At the maximum the nudge goes down by one instead, so the temporary value stays in
        // range; with max 225 and progress 225 it sets 224 and then 225.
        brightnessSeekBar.setProgress(progress < brightnessSeekBar.getMax() ? progress + 1 : progress - 1);
        brightnessSeekBar.setProgress(progress);
    }

    /**
     * 这个函数是处理主题切换之后，所有需要设置主题颜色的地方
     */
    private void refreshTheme() {
        // Re-reads every themed color and drawable from the shared Theme, so the same method
        // serves both construction and message 228.
        final Theme theme = ResourceHolder.getSharedInstance();
        // 主题 字体颜色等信息设置
        int color = theme.getColor(1484770003);
        followSystemLabel.setTextColor(color);
        //设置复选框图片样式
        Drawable checkBoxDrawable = theme.getDrawable(139996315, DisplayUtil.dpToPx(28.0f), DisplayUtil.dpToPx(28.0f));
        followSystemCheckBox.setButtonDrawable(checkBoxDrawable);
        Drawable leftDrawable = theme.getDrawable(762510513, DisplayUtil.dpToPx(30.0f), DisplayUtil.dpToPx(30.0f));
        leftIcon.setImageDrawable(leftDrawable);
        Drawable rightDrawable = theme.getDrawable(556028681, DisplayUtil.dpToPx(30.0f), DisplayUtil.dpToPx(30.0f));
        rightIcon.setImageDrawable(rightDrawable);
        //更新滑块样式
        refreshSeekBarDrawables();
    }

    /**
     * 设置语言包文字
     */
    private void refreshLabelText() {
        followSystemLabel.setText(ResourceStore.getInstance().getString("following_system", "following_system"));
    }

    /**
     * 处理内部消息
     */
    @Override
    public boolean processCommand(int msgId, Message2 event, Message2 response) {

        // Returns true for the five ids handled below and false for any other id.
        boolean handled = true;

        switch (msgId) {
            case 218:
                refreshLabelText();
                break;
            case 228:
                refreshTheme();
                break;
            // 683 and 1497 both re-read the stored level and follow-system choice for the current
            // day or night mode.
            case 683:
                updateFollowSystem();
                break;
            case 1496:
                // 发送当前亮度与跟随系统状态
                Message2 param = Message2.obtain();
                param.put(441, Integer.valueOf(brightnessValue));
                param.put(440, Boolean.valueOf(followSystemCheckBox.isChecked()));
                messageHandler.handleMessage(1143, param, null);
                param.recycle();
                break;
            //内部消息，判断是否跟随系统
            case 1497:
                // Config is reloaded first, and only then is 1144 sent with no payload.
                updateFollowSystem();
                messageHandler.handleMessage(1144, null, null);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

}
