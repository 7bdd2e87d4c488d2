/*
 * A vertical, centered tip card: a large icon, a title inside a fixed-width frame, and a row of
 * PlayTipsWidget$TipsButton children. The constructor builds the empty layout. Callers then set
 * the title key and icon id and add buttons, and these stored values let applyTheme and
 * refreshText redo the icon, colors and texts later. All buttons share the handler given at
 * construction, and both refresh methods walk the button row and forward to each TipsButton.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class PlayTipsWidget
    extends LinearLayout
{

    /**
     * The icon is drawn at a fixed 197 by 129 dp, both in setIconDrawable and in applyTheme.
     */
    private static final int iconWidth = DimensionUtil.dpToPxInt(197F);
    private static final int iconHeight = DimensionUtil.dpToPxInt(129F);
    /**
     * The title frame width and the two vertical gaps are computed once per class and shared by
     * every instance.
     */
    private static final int contentWidth = (int)DimensionUtil.scaleWithin(0.8F, 0.0F, 1000F);
    private static final int titleTextSize = (int)DimensionUtil.scaleWithin(0.037F, 0.0F, 37F);
    private static final int contentTopMargin = (int)DimensionUtil.scaleWithinHeight(0.05F, 0.0F, 62F);
    private static final int buttonTopMargin = (int)DimensionUtil.scaleWithinHeight(0.05F, 0.0F, 77F);

    PlayTipsWidget(Context context, MessageHandler messagehandler)
    {
        super(context);
        this.context = null;
        icon = null;
        titleContainer = null;
        titleView = null;
        buttonRow = null;
        host = null;
        iconResId = -1;
        title = null;
        this.context = context;
        host = messagehandler;
        // 1 is vertical orientation and 17 centers the children: icon, title frame and button row,
        // stacked in that order.
        setOrientation(1);
        setGravity(17);
        icon = new ImageView(this.context);
        icon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
        titleContainer = new FrameLayout(this.context);
        // The title frame has a fixed width and wrap-content height, and the title is centered
        // inside it, so the title's width is bounded by that frame.
        LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(contentWidth, -2);
        layoutparams.topMargin = contentTopMargin;
        titleContainer.setLayoutParams(layoutparams);
        titleView = new TextView(this.context);
        titleView.setTextSize(0, titleTextSize);
        titleView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        titleView.setGravity(17);
        buttonRow = new LinearLayout(this.context);
        layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutparams.topMargin = buttonTopMargin;
        buttonRow.setLayoutParams(layoutparams);
        titleContainer.addView(titleView);
        addView(icon);
        addView(titleContainer);
        addView(buttonRow);
        // No icon id or title is set yet, so these calls only set the title color.
        applyTheme();
        refreshText();
    }

	/**
	 * 设置主要文本内容
	 * @param string 文本
	 */
    public void setTitle(String string)
    {
        // The key is kept so refreshText can look it up again; it also serves as getString's
        // fallback.
        title = string;
        ResourceStore resourcestore = ResourceStore.getInstance();
        titleView.setText(resourcestore.getString(title, title));
    }

    public void setIconDrawable(int i)
    {
        // Stored so applyTheme can reload the drawable for a new theme.
        iconResId = i;
        Theme theme = ResourceHolder.getSharedInstance();
        icon.setImageDrawable(theme.getSizedDrawable(iconResId, iconWidth, iconHeight));
    }

    public final void addIconButton(String s, int i, int j)
    {
        // i is the icon id and j is the button's extra value.
        addButtonView(new PlayTipsWidget$TipsButton(context, host, s, i, j));
    }

    private void addButtonView(PlayTipsWidget$TipsButton tipsbutton)
    {
        LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        // Every button after the first gets a 63 dp left gap. For example, two buttons sit side by
        // side with one 63 dp gap between them.
        if(buttonRow.getChildCount() > 0)
        {
            int i = DimensionUtil.dpToPxInt(63F);
            layoutparams.leftMargin= i;
        }
        buttonRow.addView(tipsbutton, layoutparams);
    }

    public final void addTextButton(String s, int i)
    {
        // Text-only button: no icon, and i becomes the extra value.
        addButtonView(new PlayTipsWidget$TipsButton(context, host, s, i));
    }

    public final void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        // -1 means setIconDrawable was never called, so the icon view stays empty.
        if(-1 != iconResId)
        {
            Drawable drawable = theme.getSizedDrawable(iconResId, iconWidth, iconHeight);
            icon.setImageDrawable(drawable);
        }
        titleView.setTextColor(theme.getColor(-364844813));
        for(int i = 0; i < buttonRow.getChildCount(); i++)
        {
            View view = buttonRow.getChildAt(i);
            // Only TipsButton children are re-themed; any other view in the row is skipped.
            if(view instanceof PlayTipsWidget$TipsButton)
            {
                PlayTipsWidget$TipsButton tipsbutton = (PlayTipsWidget$TipsButton)view;
                tipsbutton.applyTheme();
            }
        }

    }

    public final void refreshText()
    {
        // The title is re-read only after setTitle has run.
        if(title != null)
        {
            ResourceStore resourcestore = ResourceStore.getInstance();
            titleView.setText(resourcestore.getString(title, title));
        }
        for(int i = 0; i < buttonRow.getChildCount(); i++)
        {
            View view = buttonRow.getChildAt(i);
            if(view instanceof PlayTipsWidget$TipsButton)
            {
                PlayTipsWidget$TipsButton tipsbutton = (PlayTipsWidget$TipsButton)view;
                tipsbutton.refreshText();
            }
        }

    }

    private Context context;
    private int iconResId;
    private String title;
    private ImageView icon;
    private FrameLayout titleContainer;
    private TextView titleView;
    /**
     * A horizontal row by the LinearLayout default, holding the buttons in the order they were
     * added.
     */
    private LinearLayout buttonRow;
    private MessageHandler host;
}
