/*
 * Shows favorite videos in a list backed by FollowVideoAdapter and swaps between that list and an
 * empty-state layout on commands 64 and 966. Command 1443 flips the adapter between modes 0 and 1,
 * sending the selected keys to the handler when it leaves mode 1. refresh and onThemeChanged set
 * the empty-state texts and colors. processCommand returns false in every case, including the ones
 * it acts on.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.adapter.FollowVideoAdapter;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

@SuppressLint("ViewConstructor")
public class MyFavoriteVideo extends FrameLayout implements CommandProcessor, UiCommandTarget
{
    private MessageHandler messageHandler;
    private ResourceStore stringResources;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView guideText;
    private TextView videosText;
    private FollowVideoAdapter adapter;
    private ListView listView;
    private Theme theme;

    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        // 1443 and the non-empty branch of 64/966 break out to notify the adapter below; 228, 218
        // and the empty branch return before reaching it.
        switch (n) {
            default: {
                return false;
            }
            case 228: {
                this.onThemeChanged();
                return false;
            }
            case 218: {
                this.refresh();
                return false;
            }
            case 1443: {
                // Leaving mode 1 posts the selected keys under key 223 with message 1012 and then
                // returns to mode 0; from any other mode it enters mode 1.
                if (this.adapter.getMode() == 1) {
                    final Message2 message = Message2.obtain().put(223, this.adapter.getSelectedKeys());
                    this.messageHandler.handleMessage(1012, message, null);
                    this.adapter.setMode(0);
                }
                else {
                    this.adapter.setMode(1);
                }
                break;
            }
            case 64:
            case 966: {
                // 0 is View.VISIBLE and 8 is GONE, so exactly one of the empty layout and the list
                // is shown.
                if (this.adapter.getCount() == 0) {
                    this.emptyLayout.setVisibility(0);
                    this.listView.setVisibility(8);
                    return false;
                }
                this.emptyLayout.setVisibility(8);
                this.listView.setVisibility(0);
                break;
            }
        }
        this.adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public final void refresh() {
        this.emptyText.setText((CharSequence)this.stringResources.getString("no_favorite_video", "no favorite video"));
        // The guide text and the videos text appear only when the config string "la" equals zh-cn,
        // compared without regard to case; any other value hides both.
        if (ConfigManager.getInstance().getString("la").equalsIgnoreCase("zh-cn")) {
            this.guideText.setText((CharSequence)this.stringResources.getString("uc_video_guide_prefix", "more videos in"));
            this.videosText.setText((CharSequence)this.stringResources.getString("uc_videos", "example videos"));
            this.guideText.setVisibility(0);
            this.videosText.setVisibility(0);
        }
        else {
            this.guideText.setVisibility(8);
            this.videosText.setVisibility(8);
        }
    }

    @Override
    public final void onThemeChanged() {
        // The empty and guide texts share one color id, the videos text uses another, and the
        // drawable is requested at 255 by 187 dp converted to pixels.
        this.emptyText.setTextColor(this.theme.getColor(-409204272));
        this.guideText.setTextColor(this.theme.getColor(-409204272));
        this.videosText.setTextColor(this.theme.getColor(-950363738));
        this.emptyImage.setImageDrawable(this.theme.getDrawable(776848843, DimensionUtil.dpToPxInt(255.0f), DimensionUtil.dpToPxInt(187.0f)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach resets the adapter to mode 0 and sets it on the list again, so a selection
        // mode does not survive re-attachment.
        this.adapter.setMode(0);
        this.listView.setAdapter(this.adapter);
    }

    protected MyFavoriteVideo() {
        super(null);
    }
}
