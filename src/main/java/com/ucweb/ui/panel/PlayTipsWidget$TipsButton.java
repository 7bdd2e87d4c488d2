/*
 * One button of a PlayTipsWidget: a horizontal, vertically centered row with an optional icon and
 * an optional text label. The five-argument constructor creates the icon only when the icon id is
 * not -1 and the label only when the key is not null. It adds them with their margins, installs a
 * TipsButtonClickListener, and then applies theme and text. The four-argument form builds a
 * text-only button. applyTheme and refreshText can be called again later to reload the icon,
 * color, background and text.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class PlayTipsWidget$TipsButton
    extends LinearLayout
{

    /**
     * Icon and text sizes are computed once, when the class loads, and shared by every button.
     */
    private static final int iconWidth = (int)DimensionUtil.scaleWithin(0.025F, 0.0F, 25F);
    private static final int iconHeight = (int)DimensionUtil.scaleWithin(0.025F, 0.0F, 25F);
    private static final int iconLeftMargin = DimensionUtil.dpToPxInt(25F);
    private static final int textLeftMargin = DimensionUtil.dpToPxInt(16F);
    private static final int textRightMargin = DimensionUtil.dpToPxInt(25F);
    private static final int textSize = (int)DimensionUtil.scaleWithin(0.03F, 0.0F, 30F);

    public PlayTipsWidget$TipsButton(Context context, MessageHandler messagehandler, String s, int i, int j)
    {
        super(context);
        this.context = null;
        label = null;
        text = null;
        icon = null;
        iconId = -1;
        host = null;
        this.context = context;
        host = messagehandler;
        extra = j;
        // The key is stored so refreshText can look it up again; it also serves as the fallback
        // argument to getString.
        if(s != null)
        {
            label = new TextView(this.context);
            text = s;
            ResourceStore resourcestore = ResourceStore.getInstance();
            label.setText(resourcestore.getString(text, text));
            // Unit 0 is pixels, so textSize is used as a pixel size.
            label.setTextSize(0, textSize);
        }
        // -1 means no icon. Only the id is kept here; the drawable is loaded in applyTheme.
        if(i != -1)
        {
            icon = new ImageView(this.context);
            iconId = i;
        }
        // 0 is horizontal orientation and 16 is center-vertical gravity, so icon and label share
        // one centered line.
        setOrientation(0);
        setGravity(16);
        if(icon != null)
        {
            LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            int k = iconLeftMargin;
            layoutparams.leftMargin = k;
            addView(icon, layoutparams);
        }
        if(label != null)
        {
            LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            int l = textLeftMargin;
            layoutparams1.leftMargin = l;
            int i1 = textRightMargin;
            layoutparams1.rightMargin = i1;
            addView(label, layoutparams1);
        }
        // applyTheme must run after the icon view exists, because it is what fills the icon in.
        setOnClickListener(new TipsButtonClickListener(this));
        applyTheme();
        refreshText();
    }

    public PlayTipsWidget$TipsButton(Context context, MessageHandler messagehandler, String s, int i)
    {
        // Passes -1 as the icon id, so the last argument becomes extra. For example,
        // PlayErrorPanel's cache button gets extra 855 and no icon.
        this(context, messagehandler, s, -1, i);
    }

    public final void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        // The icon is loaded here at its fixed size rather than in the constructor, so a later
        // theme switch replaces it.
        if(icon != null && -1 != iconId)
        {
            Drawable drawable = theme.getSizedDrawable(iconId, iconWidth, iconHeight);
            icon.setImageDrawable(drawable);
        }
        if(label != null)
            label.setTextColor(theme.getColor(-364844813));
        setBackgroundDrawable(theme.getDrawable(20440868));
    }

    public final void refreshText()
    {
        // Does nothing for an icon-only button.
        if(label != null && text != null)
        {
            ResourceStore resourcestore = ResourceStore.getInstance();
            label.setText(resourcestore.getString(text, text));
        }
    }

    private Context context;
    private TextView label;
    private String text;
    private ImageView icon;
    private int iconId;
    MessageHandler host;
    /**
     * The last constructor argument, kept at package visibility together with host.
     */
    int extra;
}
