/*
 * Shows a themed tip banner with a container background, an HTML text and an icon. updateText
 * loads the tip string and replaces $COLOR$ with a theme color written as hex. refresh does only
 * that, while onThemeChanged also resets the background and icon. processCommand runs the same
 * work for 218 and 228 but returns false for every command.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;

@SuppressLint("ViewConstructor")
public class DownloadListBottomTips extends FrameLayout implements CommandProcessor, UiCommandTarget {
    private ResourceStore strings;
    private Theme theme;
    private View container;
    private TextView tipsText;
    private ImageView iconView;
    private int iconSize;

    @Override
    public final void refresh() {
        this.updateText();
    }

    @Override
    public final void onThemeChanged() {
        this.updateText();
        // The background and icon are set only here, so refresh leaves them as they are.
        this.container.setBackgroundDrawable(this.theme.getDrawable(482920053));
        this.iconView.setImageDrawable(this.theme.getScaledDrawable(232319687, this.iconSize, this.iconSize));
    }

    private void updateText() {
        String htmlText = this.strings.getString("video_download_position_change_tips", "video has removed to my videos");
        int colorST = 214532604;
        // The mask drops the alpha byte, so 0xFF3A7BD5 is written as "3a7bd5".
        htmlText = htmlText.replace("$COLOR$", String.format("%x", this.theme.getColor(colorST) & 0xffffff));
        this.tipsText.setTextColor(this.theme.getColor(214532603));
        this.tipsText.setText(Html.fromHtml(htmlText));
    }

    @Override
    public boolean processCommand(int commandId, Message2 input, Message2 responseMsg) {
        switch (commandId) {
            case 218:
                this.updateText();
                return false;
            case 228:
                this.onThemeChanged();
                return false;
            default:
                return false;
        }
    }

    protected DownloadListBottomTips() {
        super(null);
    }
}
