/*
 * Horizontal control bar for an inline player. It holds a cache widget that starts hidden, a
 * weighted spacer, a play button and a fullscreen button, all sized from dp values scaled by
 * sizeScale. handleMessage passes every message unchanged to the parent handler. processCommand
 * handles theme refresh, cache data and the visibility of the cache widget and the play button.
 * The play icon is set only by setPlaying.
 */
package com.ucweb.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.widget.CacheWidget;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

@SuppressLint("ViewConstructor")
public class UcMediaPlayerInlineView extends LinearLayout implements CommandProcessor, MessageHandler, UiCommandTarget {
    /**
     * Below tablet size, every dimension below is 65% of the full size.
     */
    private static final float sizeScale = DisplayUtil.isBelowTabletSize() ? 0.65f : 1.0f;
    private static final int barHeight = DimensionUtil.dpToPxInt(60.0f * sizeScale);
    private static final int iconPadding = DimensionUtil.dpToPxInt(12.5f * sizeScale);
    private static final int iconSize = DimensionUtil.dpToPxInt(60.0f * sizeScale);
    private static final int paddingSize = DimensionUtil.dpToPxInt(23.0f * sizeScale);
    private CacheWidget cacheWidget;
    private ImageView fullscreenButton;
    final MessageHandler parentHandler;
    private ImageView playButton;
    private final Context context;
    private final Theme themeManager;
    private View spacer;

    public UcMediaPlayerInlineView(Context context, MessageHandler extHandler) {
        super(context);
        this.parentHandler = extHandler;
        this.context = context;
        this.themeManager = ResourceHolder.getSharedInstance();
        // The bar fills the parent's width at barHeight, and the side padding keeps the outer
        // icons paddingSize from the edges.
        setLayoutParams(new FrameLayout.LayoutParams(-1, barHeight));
        setOrientation(HORIZONTAL);
        setGravity(16);
        setPadding(paddingSize, 0, paddingSize, 0);
        spacer = new View(this.context);
        // The cache widget is built with this view as its second argument and stays GONE until
        // command 811 or setCacheVisible shows it.
        cacheWidget = new CacheWidget(this.context, this, 2);
        cacheWidget.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        playButton = new ImageView(this.context);
        playButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        fullscreenButton = new ImageView(this.context);
        fullscreenButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        cacheWidget.setVisibility(View.GONE);
        LayoutParams iconLayoutParams = new LayoutParams(-2, -2);
        addView(cacheWidget, iconLayoutParams);
        // The zero-width spacer with weight 1 takes all leftover width. This keeps the cache
        // widget at the left and pushes the play and fullscreen buttons to the right end.
        addView(spacer, new LayoutParams(0, -1, 1.0f));
        addView(playButton, iconLayoutParams);
        addView(fullscreenButton, iconLayoutParams);
        playButton.setOnClickListener(new InlineActionClickListener(this));
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(new InlineButtonClickListener(this));
        }
        // Sets the fullscreen icon and the background; the play button has no image until
        // setPlaying is called.
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        fullscreenButton.setImageDrawable(themeManager.getScaledDrawable(106564765, iconSize, iconSize));
        cacheWidget.refreshView();
        setBackgroundColor(themeManager.getColor(-1356873603));
    }

    @Override
    public boolean handleMessage(int type, Message2 in, Message2 out) {
        return this.parentHandler.handleMessage(type, in, out);
    }

    @Override
    public boolean processCommand(int id, Message2 in, Message2 out) {
        // Returns true for the four handled ids and false for any other id.
        boolean processed = true;
        switch (id) {
            case 228:
                onThemeChanged();
                break;
            case 810:
                cacheWidget.updateFromMessage(in);
                break;
            case 811:
                // A null message leaves the visibility unchanged. A missing key 308 reads as false
                // and hides the widget (0 is View.VISIBLE, 8 is View.GONE).
                if (in != null) {
                    boolean isVisible = ((Boolean) Message2.getOrDefault(in, 308,
                            false)).booleanValue();
                    cacheWidget.setVisibility(isVisible ? 0 : 8);
                }
                break;
            case 1484:
                if (in != null) {
                    // The play button follows the same rule with key 449: if the key is absent or
                    // false, the button is hidden.
                    boolean isVisible = ((Boolean) Message2.getOrDefault(in, 449, false)).booleanValue();
                    playButton.setVisibility(isVisible ? 0 : 8);
                }
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    public final void setPlaying(boolean playing) {
        // Picks one of two theme icons scaled to an iconSize square. onThemeChanged does not
        // redraw this icon, so call setPlaying again after a theme switch.
        playButton.setImageDrawable(this.themeManager.getScaledDrawable(playing ? 210829407 : 242465215, iconSize, iconSize));
    }

    @Override
    public final void refresh() {
    }

    /**
     * Has the same effect as command 811 but takes the flag directly.
     */
    protected final void setCacheVisible(boolean visible) {
        this.cacheWidget.setVisibility(visible ? 0 : 8);
    }

    protected final void setCacheVideoTag(int tag) {
        this.cacheWidget.setVideoContentTag(tag);
    }
}
