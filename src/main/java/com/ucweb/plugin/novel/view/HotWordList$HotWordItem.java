package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

/**
 * One clickable hot word: a single-line label centred (gravity 17) in a horizontally padded box.
 */
public class HotWordList$HotWordItem extends LinearLayout
{
    private final int paddingHorizontal = DimensionUtil.dpToPxInt(16.0F);
    final HotWordList owner;
    private String word;
    private TextView label;

    public HotWordList$HotWordItem(HotWordList hotwordlist, Context context, String s)
    {
        super(context);
        owner=hotwordlist;
        word = s;
        label = new TextView(owner.context);
        label.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // Unit 0 is COMPLEX_UNIT_PX. owner.textSize is already in pixels, so it is not scaled
        // again.
        label.setTextSize(0, owner.textSize);
        label.setText(word);
        label.setSingleLine(true);
        addView(label);
        setGravity(17);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        applyTheme();
    }

    /**
     * Re-reads the colour and background from the shared ResourceHolder on every call.
     * HotWordList.refreshItems calls it on each item.
     */
    public final void applyTheme()
    {
        label.setTextColor(ResourceHolder.getSharedInstance().getColor(0x8b082220));
        ViewStyle.setBackground(this, ResourceHolder.getSharedInstance().getDrawable(0xa1575f0));
    }

    public final String getWord()
    {
        return word;
    }
}
