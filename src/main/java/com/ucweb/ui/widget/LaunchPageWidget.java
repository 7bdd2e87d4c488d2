/*
 * A white launch view inflated from a layout, showing two bitmaps decoded from assets; the second
 * decode also takes the configured "la" value. onMeasure sets the first image's top margin to half
 * the height minus the image height, or centres the logo group when that gap is not positive. It
 * sends message 568 to its handler after its first layout, consumes every touch, and recycles both
 * bitmaps on detach.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.UCMobile.labs.R;
import com.ucweb.message.MessageHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.util.AssetFileUtil;

@SuppressLint("ViewConstructor")
public class LaunchPageWidget extends LinearLayout {
    private Bitmap launchIcon = null;
    private Bitmap logoTextBitmap = null;
    private ImageView squirrelView = null;
    private ImageView logoTextView = null;
    private LinearLayout logoContainer = null;
    private boolean firstLayout = true;
    private MessageHandler messageHandler = null;

    public LaunchPageWidget(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;
        LayoutInflater.from(context).inflate(R.layout.launch_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);
        logoContainer = (LinearLayout) findViewById(R.id.init_logo_container);
        squirrelView = (ImageView) findViewById(R.id.init_squirrel);
        logoTextView = (ImageView) findViewById(R.id.init_logo_text);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the decoded bitmaps at their pixel size instead of density-scaling
        // them.
        options.inScaled = false;
        String la = ConfigManager.getInstance().getString("la");
        launchIcon = AssetFileUtil.decodeLaunchPage("ic_launch.png", null, options);
        logoTextBitmap = AssetFileUtil.decodeLaunchPage("ic_logo_text.png",  la, options);
        squirrelView.setImageBitmap(launchIcon);
        logoTextView.setImageBitmap(logoTextBitmap);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int squirrelHeight = squirrelView.getMeasuredHeight();
        // For example, height 1000 and image 200 give a 300px top margin. An image of 500 or
        // taller gives space ≤ 0, and the container is centred instead. setLayoutParams requests
        // another layout, so the change applies on a later pass.
        int space = (height / 2) - squirrelHeight;
        if (space > 0) {
        	LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) squirrelView.getLayoutParams();
            params.topMargin = space;
            squirrelView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) logoContainer.getLayoutParams();
            params.gravity = Gravity.CENTER;
            logoContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null checks and cleared fields make a second detach do nothing.
        if (launchIcon != null) {
            launchIcon.recycle();
            launchIcon = null;
        }
        if (logoTextBitmap != null) {
            logoTextBitmap.recycle();
            logoTextBitmap = null;
        }
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Sent once, after the first layout, with null payloads.
        if (firstLayout) {
            messageHandler.handleMessage(568, null, null);
            firstLayout = false;
        }
    }

    /**
     * No more further touch action passed to lower levels.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch event before any child or the base class sees it.
        return true;
    }
}
