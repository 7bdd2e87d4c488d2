/*
 * Shows a small cache-status icon for one video item, with a thin horizontal progress bar along
 * its bottom edge. updateFromMessage copies a status code and a progress value from a message and
 * calls refreshView. refreshView picks the icon drawable for that status and shows the bar only
 * for statuses 1000, 1001 and 1003. Every size is multiplied by getScaleFactor, which depends on
 * the layout mode given to the constructor and on whether the screen is below tablet size. Clicks
 * go to a CacheClearClickListener built with this widget.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.locale.Refreshable;
import com.ucweb.util.DisplayUtil;

/**
 * Video cache widget
 */
@SuppressLint("ViewConstructor")
public class CacheWidget extends FrameLayout {
    private final int iconSize = DisplayUtil.dpToPx(36.0f);// 图标尺寸
    private final int progressHeight = DisplayUtil.dpToPx(3.0f);// 进度条高度
    private final int progressMargin = DisplayUtil.dpToPx(3.0f);// 间隔
    private final int progressWidth = DisplayUtil.dpToPx(25.0f);// 进度条宽度
    /**
     * Progress values taken from messages are shown against this maximum of 100, and ProgressBar
     * clamps anything outside 0 to 100.
     */
    private final int progressMax = 100;
    private int layoutMode = 1;// 大小尺寸布局模式
    int status;// 显示状态
    int videoContentTag;// item index
    private int progressValue;// 进度
    private Context context;// 上下文
    MessageHandler messageHandler;// 消息处理器
    private ImageView backgroundView;// 进度条背景
    private ProgressBar progressBar;// 进度条

    /**
     * 构造
     *
     * @param context 上下文
     * @param handler 消息处理器
     * @param mode    大小尺寸布局模式
     */
    public CacheWidget(Context context, MessageHandler handler, int mode) {
        super(context);

        // Status 0 is the starting state, so the first refreshView shows the status-0 icon with
        // the bar hidden.
        status = 0;
        progressValue = 0;
        messageHandler = handler;
        this.context = context;
        layoutMode = mode;

        // 创建背景图
        backgroundView = new ImageView(this.context);
        // The background fills the whole frame, and the progress bar is added after it so it draws
        // on top.
        addView(backgroundView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // 创建进度条
        progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(progressMax);
        // Width, height and margins use the layout-mode factor. In mode 1 below tablet size the bar is
        // 25dp * 0.65 wide, truncated to whole pixels.
        LayoutParams progressParams = new LayoutParams((int) (progressWidth * getScaleFactor()), (int) (progressHeight * getScaleFactor()), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Top and bottom margins use the same scaled 3dp, which keeps the bar off the widget's
        // bottom edge.
        progressParams.topMargin = (int) (progressMargin * getScaleFactor());
        progressParams.bottomMargin = (int) (progressMargin * getScaleFactor());
        addView(progressBar, progressParams);

        setOnClickListener(new CacheClearClickListener(this));
        refreshView();
        refreshText();
    }

    public static void release() {
    }

    /**
     * 解析消息
     *
     * @param event 消息数据
     */
    public final void updateFromMessage(Message2 event) {
        // A null message changes nothing, and missing keys default to status 0 and progress 0.
        if (event != null) {
            status = (Integer) Message2.getOrDefault(event, 309, Integer.valueOf(0));
            progressValue = (Integer) Message2.getOrDefault(event, 29, Integer.valueOf(0));
            refreshView();
        }
    }

    /**
     * 无需更新文字
     */
    public final void refreshText() {
    }

    /**
     * 更新界面
     */
    public final void refreshView() {
        // Each refresh hides the bar first, and only the three statuses in the shared case below
        // make it visible again.
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setProgressDrawable(ResourceHolder.getSharedInstance().getDrawable(1182860676));
        // Any status not listed in the switch keeps this default icon.
        int drawableId = 740495604;

        switch (status) {
            case -1:
                drawableId = 778143523;
                break;
            case 0:
                drawableId = 762029249;
                break;
            case 1000:
            case 1001:
            case 1003:
                drawableId = 557683868;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progressValue);
                break;
            case 1002:
                drawableId = 586067999;
                break;
            case 1004:
                drawableId = 678036767;
                break;
            default:
                break;
        }

        // At a density of 2, the 36dp icon is 72px, and mode 1 below tablet size gives (int) (72 *
        // 0.65) = 46px square.
        final int size = (int) (iconSize * getScaleFactor());
        backgroundView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(drawableId,
                size, size));
    }

    /**
     * get factor
     */
    private float getScaleFactor() {
        // Mode 1 gives 0.65 below tablet size and 1.0 otherwise. Mode 2 gives 0.62 below tablet
        // size and 0.92 otherwise. Any other mode gives 1.0.
        float factor = 1.0f;

        switch (layoutMode) {
            case 1:
                if (DisplayUtil.isBelowTabletSize()) {
                    factor = 0.65f;
                }
                break;
            case 2:
                if (DisplayUtil.isBelowTabletSize()) {
                    factor = 0.62f;
                } else {
                    factor = 0.92f;
                }
                break;
            default:
                break;
        }

        return factor;
    }

    /**
     * 设置videoContentTag
     *
     * @param videoContentTag item视频ID(用于标识是哪个视频，以便获得相应的状态)
     */
    public void setVideoContentTag(int videoContentTag) {
        this.videoContentTag = videoContentTag;
    }
}
