package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

import java.util.List;

/**
 * Horizontally scrolling row of HotWordItem views, all held in one LinearLayout.
 */
public class HotWordList extends HorizontalScrollView
{
    final int textSize;
    Context context;
    MessageHandler listener;
    private final int itemGap;
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingTop;
    private final int paddingBottom;
    private View.OnClickListener itemClickListener;
    private LinearLayout container;

    public HotWordList(Context context, MessageHandler messagehandler)
    {
        super(context);
        this.context = null;
        listener = null;
        textSize = DimensionUtil.dpToPxInt(20F);
        itemGap = DimensionUtil.dpToPxInt(40F);
        paddingLeft = DimensionUtil.dpToPxInt(8F);
        paddingRight = DimensionUtil.dpToPxInt(8F);
        paddingTop = DimensionUtil.dpToPxInt(8F);
        paddingBottom = DimensionUtil.dpToPxInt(8F);
        itemClickListener = new HotWordClickListener(this);
        this.context = context;
        listener = messagehandler;
        container = new LinearLayout(this.context);
        // Orientation 0 is horizontal, and gravity 16 centres the children vertically.
        container.setOrientation(0);
        container.setGravity(16);
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        addView(container);
        refreshItems();
    }

    /**
     * Appends to the existing items rather than replacing them, so call clear() first to replace
     * the row. An empty list leaves the row unchanged.
     */
    public final void setWords(List<String> list)
    {
        if(!list.isEmpty())
        {
            int i = 0;
            for(int j = list.size(); i < j; i++)
            {
                String word = (String)list.get(i);
                int k = container.getChildCount();
                LinearLayout.LayoutParams layoutparams;
                if(k != 0)
                {
                    k--;
                    // Every child of container is assumed to be a HotWordItem.
                    layoutparams = (LinearLayout.LayoutParams)((HotWordList$HotWordItem)container.getChildAt(k)).getLayoutParams();
                    // Before each new item is added, the current last item gets a right margin of
                    // itemGap. Gaps therefore fall only between items, and the final item has
                    // none.
                    layoutparams.setMargins(0, 0, itemGap, 0);
                }
                HotWordList$HotWordItem hotworditem = new HotWordList$HotWordItem(this, getContext(), word);
                hotworditem.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                hotworditem.setOnClickListener(itemClickListener);
                container.addView(hotworditem);
            }

        }
    }

    public final void clear()
    {
        container.removeAllViews();
    }

    public final void refreshItems()
    {
        int i = 0;
        // Re-applies theme resources to every item, which relies on each child being a
        // HotWordItem.
        for(int j = container.getChildCount(); i < j; i++)
        {
            ((HotWordList$HotWordItem)container.getChildAt(i)).applyTheme();
        }

    }


}
