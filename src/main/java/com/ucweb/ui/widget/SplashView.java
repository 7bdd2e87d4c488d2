/*
 * Shows a full-screen splash image taken from ThumbnailCache, with a clickable link bar in the
 * bottom-right corner when the cache holds a non-empty label. The constructor posts a task that
 * dismisses the view after the cache's configured delay. onDetachedFromWindow cancels that task
 * and recycles the bitmap. The owning handler gets two messages: 373 once after the first layout,
 * and 370 when the back key is released.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.AppContext;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.ThumbnailCache;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewLayoutUtil;

/**
 * 广告界面
 * 
 * 
 */
public class SplashView extends FrameLayout
{
    MessageHandler eventListener = null;
    // 广告图片
    private ImageView imageView = null;
    private TextView titleView = null;
    // 广告链接容器
    private LinearLayout actionContainer = null;
    /**
     * The one bitmap this view holds; setBitmap recycles it before replacing or clearing it.
     */
    private Bitmap bitmap = null;
    private boolean firstLayout = true;
    private Runnable dismissTask = new SplashShowTask(this);
    
    public SplashView(Context context, MessageHandler eventListener)
    {
        super(context);
        this.eventListener = eventListener;
        int bg = ThumbnailCache.getInstance().getPriority();
        // A value of -1 leaves the default background in place.
        if (bg != -1)
        {
            this.setBackgroundColor(bg);
        }
        
        imageView = new ImageView(context);
        imageView.setLayoutParams(ViewLayoutUtil.fillParams);
        updateImage();
        this.addView(imageView);
        
        String adLink = ThumbnailCache.getInstance().getLabel();
        // Without a label only the image is shown, and actionContainer and titleView stay null.
        if (adLink != null && StringUtils.isNotEmpty(adLink))
        {
            Theme provider = ResourceHolder.getSharedInstance();
            FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.RIGHT | Gravity.BOTTOM);
            linkParams.bottomMargin = DimensionUtil.dpToPxInt(35);
            actionContainer = new LinearLayout(context);
            actionContainer.setLayoutParams(linkParams);
            actionContainer.setOrientation(LinearLayout.HORIZONTAL);
            actionContainer.setGravity(Gravity.CENTER_VERTICAL);
            actionContainer.setBackgroundDrawable(provider.getDrawable(419625512, -1, -1));
            actionContainer.setClickable(true);
            // The listener receives the label, not the title text shown in the bar.
            actionContainer.setOnClickListener(new SplashUrlClickListener(this, adLink));
            
            titleView = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            textParams.rightMargin = DimensionUtil.dpToPxInt(18);
            titleView.setLayoutParams(textParams);
            int fontSize = DimensionUtil.dpToPxInt(23);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(589700628));
            String linkTitle = ThumbnailCache.getInstance().getLink();
            // A null or empty title falls back to the "festival_detail" resource string, with
            // "Click Here >" as its default.
            linkTitle = TextUtils.isEmpty(linkTitle) ? ResourceStore.getInstance().getString("festival_detail", "Click Here >") : linkTitle;
            titleView.setText(linkTitle);
            actionContainer.addView(titleView);
            
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams linkIconParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            linkIconParams.rightMargin = DimensionUtil.dpToPxInt(14);
            iv.setLayoutParams(linkIconParams);
            // The arrow icon is requested at the font size in both dimensions, so it matches the
            // text height.
            iv.setBackgroundDrawable(provider.getDrawable(746981249, fontSize, fontSize));
            actionContainer.addView(iv);
            this.addView(actionContainer);
        }
        
        // 按配置的显示时长后自动消失
        UiHandler.postDelayed(dismissTask, ThumbnailCache.getInstance().getScore());
        // Lets the view take focus in touch mode, which dispatchKeyEvent needs in order to see the
        // back key.
        this.setFocusableInTouchMode(true);
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        UiHandler.removeCallbacks(dismissTask);
        // Passing null recycles the current bitmap and drops the reference.
        setBitmap(null);
    }
    
    private void updateImage()
    {
        final ImageView iv = imageView;
        Bitmap bitmap = null;
        // With an orientation mask of 3 the bitmap is fetched for the current screen orientation;
        // otherwise key -1 is used.
        if (ThumbnailCache.getInstance().getOrientationMask() == 3)
        {
            int screenOrientation = AppContext.getResources().getConfiguration().orientation;
            bitmap = ThumbnailCache.getInstance().getBitmap(screenOrientation);
        }
        else
        {
            bitmap = ThumbnailCache.getInstance().getBitmap(-1);
        }
        // A null bitmap leaves both the image view and the stored bitmap unchanged.
        if (bitmap != null)
        {
            setBitmap(bitmap);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageBitmap(bitmap);
        }
    }
    
    private void setBitmap(Bitmap bitmap)
    {
        if (this.bitmap != null)
        {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Fetches the image again, so an orientation-specific bitmap follows the new
        // configuration.
        updateImage();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // The flag makes message 373 go out on the first layout only.
        if (firstLayout)
        {
            eventListener.handleMessage(373, null, null);
            firstLayout = false;
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only the release of back is handled and consumed. Back press and every other key return
        // false without calling super, so no key event reaches the children.
        if (event.getKeyCode() ==  KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            eventListener.handleMessage(370, null, null);
            return true;
        }
        return false;
    }
}
