/*
 * Builds one bookshelf cell as a vertical stack: a fixed-size cover frame holding a centred image,
 * above a fixed-width title. Clicks on either go to the owner's bottomClickListener. The
 * constructor applies no styling. applyTheme sets colours, drawables and padding from the shared
 * theme, and refreshTitle sets the text, so both are needed for a fully drawn cell.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

final class BookShelfItemView extends LinearLayout
{
    final NovelBookShelf owner;

    /**
     * Each size is converted from dp to whole pixels once per instance, e.g. 149 dp is about 447
     * px at density 3.
     */
    private final int coverWidth = DimensionUtil.dpToPxInt(149f);
    private final int coverHeight = DimensionUtil.dpToPxInt(185f);
    private final int coverBottomMargin = DimensionUtil.dpToPxInt(25f);
    private final int titleWidth = DimensionUtil.dpToPxInt(245f);
    private final int titleTextSize = DimensionUtil.dpToPxInt(20f);
    private final int iconSize = DimensionUtil.dpToPxInt(44f);
    private final int titlePadding = DimensionUtil.dpToPxInt(5f);

    private FrameLayout coverFrame = null;
    private ImageView coverImage = null;

    private TextView titleText = null;

    public BookShelfItemView(final NovelBookShelf owner, final Context context)
    {
        super(context);
        this.owner = owner;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        coverFrame = new FrameLayout(context);
        coverImage = new ImageView(context);
        titleText = new TextView(context);
        // The size is already in pixels, so the unit must be COMPLEX_UNIT_PX; the default sp unit
        // would scale it a second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleText.setGravity(Gravity.CENTER);

        final FrameLayout.LayoutParams coverImageLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        coverFrame.addView(coverImage, coverImageLayoutParams);

        final LinearLayout.LayoutParams coverFrameLayoutParams = new LinearLayout.LayoutParams(coverWidth, coverHeight);
        coverFrameLayoutParams.bottomMargin = coverBottomMargin;

        addView(coverFrame, coverFrameLayoutParams);
        addView(titleText, new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        coverFrame.setOnClickListener(owner.bottomClickListener);
        titleText.setOnClickListener(owner.bottomClickListener);
    }

    public final void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();

        coverFrame.setBackgroundColor(theme.getColor(1066725869));
        // The icon drawable is scaled to a square of iconSize pixels on each side.
        coverImage.setBackgroundDrawable(theme.getScaledDrawable(741664726, iconSize, iconSize));
        titleText.setTextColor(theme.getColor(1467285166));
        titleText.setBackgroundDrawable(theme.getDrawable(237629422));
        // Padding is set after the background, because setting a background drawable can replace
        // the view's padding with the drawable's own.
        titleText.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);

    }


    public final void refreshTitle() {

        ResourceStore resourceStore = ResourceStore.getInstance();
        titleText.setText(resourceStore.getString("novel_bookshelf_getbooks", "to get novels"));
    }

}
