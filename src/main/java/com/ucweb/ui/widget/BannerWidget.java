/*
 * Shows a promotion thumbnail as a full-size clickable background with a close icon on the right.
 * At construction it stays hidden if the stored close flag is set; otherwise it asks
 * PromotionManager for the thumbnail matching a configured parameter. Command 1021 reloads the
 * thumbnail and reports its label to the message handler. Command 228 redraws it so the night-mode
 * dimming follows the current setting. Click, long-click and close handling live in separate
 * listener classes that receive the widget and use its package-private fields.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.PromotionManager;
import com.ucweb.model.item.SiteThumbnail;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;

public class BannerWidget extends FrameLayout implements CommandProcessor {
    private static final int BANNER_ICON_SIZE = DimensionUtil.dpToPxInt(36.0f);
    private static final int CLOSE_PADDING = DimensionUtil.dpToPxInt(20.0f);
    SiteThumbnail banner;
    /**
     * Registered below as the background's touch listener; package-private so the listener classes
     * can reach it.
     */
    TouchPointTracker touchListener;
    private Context context;
    private ImageView backgroundView;
    private ImageView closeView;
    private View.OnLongClickListener longClickListener = new BannerLongClickListener(this);
    private View.OnClickListener clickListener = new BannerClickListener(this);
    private View.OnClickListener closeClickListener = new BannerCloseListener(this);

    MessageHandler messageHandler;

    public BannerWidget(Context context, MessageHandler messageHandler) {
        super(context);
        this.context = context;
        this.messageHandler = messageHandler;

        touchListener = new TouchPointTracker();

        backgroundView = new ImageView(this.context);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        backgroundView.setLayoutParams(params);
        backgroundView.setOnClickListener(clickListener);
        backgroundView.setOnLongClickListener(longClickListener);
        backgroundView.setOnTouchListener(touchListener);

        closeView = new ImageView(this.context);
        int gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        closeView.setLayoutParams(params);
        // Right padding keeps the close icon 20dp from the right edge.
        closeView.setPadding(0, 0, CLOSE_PADDING, 0);
        closeView.setOnClickListener(closeClickListener);

        addView(backgroundView);
        addView(closeView);

        // When the flag is set, the banner is never loaded here, so the refreshBanner call below
        // does nothing.
        if (ConfigManager.getInstance().getBool("banner_close_flag")) {
            setVisibility(View.GONE);
        } else {
            loadBanner();
        }

        refreshBanner();
    }

    private void loadBanner() {
        PromotionManager service = PromotionManager.getInstance();
        // Promotions are loaded before the active thumbnail is requested.
        service.load();
        String lang = ConfigManager.getInstance().getString("leftnavi_banner_param");
        SiteThumbnail banner = service.getActiveThumbnail(lang);

        // Only a found banner replaces the field, shows the widget and clears the close flag;
        // otherwise the widget is hidden and the field is cleared.
        if (null != banner) {
            this.banner = banner;
            this.setVisibility(View.VISIBLE);
            refreshBanner();
            ConfigManager.getInstance().setBool("banner_close_flag", false);
        } else {
            this.banner = null;
            this.setVisibility(View.GONE);
        }
    }

    private void refreshBanner() {
        // With no banner, nothing changes and the earlier images stay in place.
        if (null != banner) {
            // A new drawable is built on each refresh, so each refresh starts from an unfiltered
            // drawable: dimmed in night mode, cleared otherwise.
            BitmapDrawable background = new BitmapDrawable(banner.getBitmap());
            boolean night = ConfigManager.getInstance().getBool("night_mode");
            if (night) {
                DrawableTintUtil.applyDimFilter(background);
            } else {
                DrawableTintUtil.clearColorFilter(background);
            }
            backgroundView.setBackgroundDrawable(background);

            // The close icon is fetched at 36dp square.
            Drawable closeIcon = ResourceHolder.getSharedInstance().getSizedDrawable(9207442, BANNER_ICON_SIZE, BANNER_ICON_SIZE);
            closeView.setImageDrawable(closeIcon);
        }
    }

    /**
     * Processes commands.
     *
     * @param commandId The command id.
     * @param args      The arguments.
     * @param result    The result.
     * @return true if the command is handled, false otherwise.
     */
    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean handled = true;

        switch (commandId) {
            case 1021:
                loadBanner();
                if (null != banner) {
                    // The message is recycled as soon as handleMessage returns, so the handler
                    // must not keep it. The caller's result object is passed straight through.
                    Message2 msg = Message2.create();
                    msg.put(421, banner.getLabel());
                    messageHandler.handleMessage(200, msg, result);
                    msg.recycle();
                }
                break;

            case 228:
                refreshBanner();
                break;

            // Other ids are left unhandled and return false.
            default:
                handled = false;
                break;
        }

        return handled;
    }

}
