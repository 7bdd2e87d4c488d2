/*
 * Builds one speed-dial tile: a title strip along the bottom, and a content frame holding a
 * container of pooled content views plus a delete badge that is made only when first needed.
 * setData or setAddItem picks the tile type and child count, setChildCount takes children from or
 * hands them to a static pool, and onMeasure lays out either one full icon or a two-column folder
 * grid from the measured width. Every tile shares the static layout params, background drawables,
 * pool and SelectionHelper. Each measure or theme pass therefore rewrites state that all other
 * tiles also use.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.collection.ObjectPool;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.flux.util.selection.SelectionHelper;
import com.ucweb.util.DimensionUtil;

/**
 * 书签图标
 * 
 * 
 */
public class SpeedDialWidget$SpeedDialItemView extends FrameLayout
{
    /**
     * Layout params are static and shared by every tile; onMeasure overwrites their sizes and
     * margins from the width being measured, so the last tile measured sets them for all.
     */
    private final static FrameLayout.LayoutParams ICON_PARAMS;
    /**
     * Used twice: as the bottom margin that keeps icons clear of the title, and as the height of
     * the title strip itself.
     */
    final static int ICON_SIZE = DimensionUtil.dpToPxInt(20);
    static final float ICON_RADIUS = DimensionUtil.dpToPx(5); 
    private final static FrameLayout.LayoutParams TEXT_PARAMS;
    private static final int TEXT_MARGIN = DimensionUtil.dpToPxInt(15);
    private static final FrameLayout.LayoutParams TILE_PARAMS;
    private static final RoundRectDrawable itemBackground;
    private static final RoundRectDrawable addItemBackground; 
    private static final FrameLayout.LayoutParams BADGE_PARAMS;
    private static final float CORNER_RADIUS = DimensionUtil.dpToPx(5);
    /**
     * Keeps the stroke at least half a pixel wide on low-density screens, where 0.5dp would
     * convert to less.
     */
    private static final float STROKE_WIDTH = Math.max(0.5f, DimensionUtil.dpToPx(0.5f));
    private static final int BADGE_SIZE = DimensionUtil.dpToPxInt(12);
    
    static
    {
        ICON_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL);
        // Reserves a strip of ICON_SIZE below the icon area, the same height that TEXT_PARAMS
        // gives the title at the bottom.
        ICON_PARAMS.bottomMargin = ICON_SIZE;
        
        TILE_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL);
        BADGE_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP);
        
        TEXT_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ICON_SIZE, Gravity.BOTTOM);
        
        // Both background drawables are shared by all tiles; applyBackground recolours them in
        // place before attaching one to a container.
        addItemBackground = new RoundRectDrawable().setRadii(CORNER_RADIUS, CORNER_RADIUS);
        addItemBackground.withStrokeWidth(0);
        
        itemBackground = new RoundRectDrawable().setRadii(CORNER_RADIUS, CORNER_RADIUS);
        itemBackground.withStrokeWidth(STROKE_WIDTH);
    }
    
    final static ObjectPool<SpeedDialItemContentView> childPool;
    static
    {
        SpeedDialItemFactory factory = new SpeedDialItemFactory();
        // Children come from this pool through SpeedDialItemFactory and go back to it from
        // setChildCount and clearSelection.
        childPool = new ObjectPool<SpeedDialItemContentView>(32, 0, factory);
    }
    
    final static SelectionHelper selectionHelper;
    static
    {
        SpeedDialItemAnimator animator = new SpeedDialItemAnimator();
        // A single helper, driven by SpeedDialItemAnimator, runs selection updates for every tile.
        selectionHelper = new SelectionHelper(animator);
    }
    
    static void resetLayout(SpeedDialItemContentView childView)
    {
        resetChildLayout(childView);
    }
    
    static void clearSelection(SpeedDialWidget$SpeedDialItemView view)
    {
        // Any pending selection update is cancelled first. Only a selected tile then has its flag
        // cleared, its own and its content frame's animations stopped, and its bound child
        // returned to the pool and dropped.
        selectionHelper.cancelUpdate(view, 2);
        if (view.selected)
        {
            view.selected = false;
            ViewUtils.animate(view).cancel();
            ViewUtils.animate(view.contentFrame).cancel();
            childPool.release(view.boundChild);
            view.boundChild = null;
        }
    }
    
    private static void resetChildLayout(SpeedDialItemContentView childView)
    {
        // Puts a child back to filling its container with no margins, which undoes the grid
        // placement onMeasure gives folder children.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)childView.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
    }
    
    // 按大图标比例缩放小图标大小
    public static int scaleBySize(int smallSize)
    {
        // For example, a small size of 40 scales to Math.round(46.0) = 46.
        return Math.round(smallSize * 1.15f);
    }
    
    final FrameLayout contentFrame; 
    private final TextView titleView;
    private final FrameLayout childContainer;
    /**
     * Number of children this tile treats as in use; onMeasure and applyTheme loop over this
     * rather than over the container's real child count.
     */
    private int childCount;
    
    /**
     * Set to 0 for a site or 1 for a folder by setData, and to 2 by setAddItem; isAddItem tests
     * for 2.
     */
    int itemType;
    boolean editMode = false;
    boolean selected = false;
    SpeedDialItemListener listener;
    private ImageView badgeView;
    /**
     * Child released to the pool and cleared when clearSelection runs on a selected tile.
     */
    SpeedDialItemContentView boundChild;
    
    public SpeedDialWidget$SpeedDialItemView(Context context)
    {
        super(context);
        titleView = new TextView(context);
        // The 15dp constant is applied as a size in pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_MARGIN);
        titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(1484770003));
        titleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        ViewUtils.animate(titleView).prepare().setLayer(3);
        // The title is added before the content frame, so the frame draws on top of it.
        addView(titleView, TEXT_PARAMS);
        
        contentFrame = new FrameLayout(context);
        
        childContainer = new FrameLayout(context);
        contentFrame.addView(childContainer, ICON_PARAMS);
        addView(contentFrame, TILE_PARAMS);
        
        // Runs while childCount is still 0, so only the title, badge and background are themed
        // here.
        applyTheme();
        ViewUtils.register(this);
    }
    
    public void setData(String title, boolean isFolder, int itemType, int[] siteIds, Object[] siteData, boolean hasBadge)
    {
        // The stored type comes from isFolder; the itemType argument is used only as the number of
        // icons to fill.
        this.itemType = isFolder ? 1 : 0;
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
        setChildCount(itemType);
        FrameLayout container = childContainer;
        // siteIds and siteData need at least itemType entries each, as icon i takes element i of
        // both.
        for (int i = 0; i < itemType; i++)
        {
            SpeedDialItemContentView icon = (SpeedDialItemContentView)container.getChildAt(i);
            icon.setContent(siteIds[i], siteData[i]);
        }
        
        if (editMode && hasBadge)
        {
            // The badge is created on the first edit-mode call that asks for it and is then only
            // shown or hidden. Its padding enlarges the touch area to the right and bottom, and
            // clicks go to a SpeedDialItemClickListener for this tile.
            if (badgeView == null)
            {
                badgeView = new ImageView(getContext());
                badgeView.setPadding(0, 0, BADGE_SIZE, BADGE_SIZE);
                contentFrame.addView(badgeView, BADGE_PARAMS);
                badgeView.setOnClickListener(new SpeedDialItemClickListener(this));
                applyBadgeImage();
            }
            badgeView.setVisibility(VISIBLE);
        }
        else if (badgeView != null)
        {
            badgeView.setVisibility(GONE);
        }
    }
    
    public void setAddItem()
    {
        // An add tile always has exactly one child, showing the placeholder instead of site
        // content.
        this.itemType = 2;
        setChildCount(1);
        // INVISIBLE rather than GONE, so the title strip keeps its space and the tile stays the
        // same height as the others.
        titleView.setVisibility(INVISIBLE);
        if (badgeView != null)
        {
            badgeView.setVisibility(GONE);
        }
        SpeedDialItemContentView icon = (SpeedDialItemContentView)childContainer.getChildAt(0);
        icon.showPlaceholder();
        applyBackground();
    }
    
    public void setIsEditMode(boolean value)
    {
        editMode = value;
    }
    
    public final void setSelectedState(boolean selected)
    {
        // selectionHelper is called only on a real change, so repeating the current state starts
        // no animation.
        if (this.selected != selected) {
            this.selected = selected;
            selectionHelper.updateSelection(this);
        }
    }
    
    private void setChildCount(int count)
    {
        FrameLayout container = childContainer;
        ObjectPool<SpeedDialItemContentView> pool = childPool;
        int numChildViews = container.getChildCount();
        if (count > numChildViews) {
            for (int num = numChildViews; num < count; ++num) {
                SpeedDialItemContentView child = pool.acquire();
                // Each new child is inserted at index 0. Growing from 1 to 3 puts two fresh
                // children in front of the existing one.
                container.addView(child, 0);
            }
        } else if (count < numChildViews) {
            for (int num = numChildViews - 1; num >= count; --num) {
                SpeedDialItemContentView view = (SpeedDialItemContentView)container.getChildAt(num);
                pool.release(view);
            }
        }
        childCount = count;
        // The background is refreshed for the current itemType every time the child count is set.
        applyBackground();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        FrameLayout container = childContainer;
        int numChildViews = childCount;
        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For a width of 200px the tile margins are (int)(200 × 0.051) = 10. The icon area is
        // (int)(200 × 0.692) = 138 square with margins of 22, and the badge is 44 + BADGE_SIZE
        // square.
        TILE_PARAMS.topMargin = (int)(containerWidth * 0.0510f);
        TILE_PARAMS.rightMargin = TILE_PARAMS.topMargin;
        TILE_PARAMS.leftMargin = TILE_PARAMS.topMargin;
        
        ICON_PARAMS.width = (int)(containerWidth * 0.6920f);
        ICON_PARAMS.height = ICON_PARAMS.width;
        ICON_PARAMS.topMargin = (int)(containerWidth * 0.1110f);
        ICON_PARAMS.leftMargin = ICON_PARAMS.topMargin;
        ICON_PARAMS.rightMargin = ICON_PARAMS.topMargin;
        
        BADGE_PARAMS.width = (int)(containerWidth * 0.2220f) + BADGE_SIZE;
        BADGE_PARAMS.height = BADGE_PARAMS.width;
        
        // Types 0 and 2 use only child 0, which fills the icon area at the full ICON_RADIUS scale.
        if (itemType != 1) {
            SpeedDialItemContentView child = (SpeedDialItemContentView)container.getChildAt(0);
            child.setScale(ICON_RADIUS);
            resetChildLayout(child);
        } else {
            int w = ICON_PARAMS.width;
            int h = ICON_PARAMS.height;
            // With no width there is nothing to divide into a grid, so the normal measure runs and
            // the grid pass is skipped.
            if (w <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // For w = 138: spacing = 9, margin = 12, and each cell is (138 − 24 − 9) / 2 = 52
            // square. The four cells then start at (12,12), (73,12), (12,73) and (73,73).
            int spacing = (int)(w * 0.07f);
            int margin = (int)(w * 0.09f);
            int childSize = (w - margin * 2 - spacing) / 2;
            int childHeight = (h - margin * 2 - spacing) / 2;
            // The radius shrinks by the same ratio as the cell; for the example, 52/138 of
            // ICON_RADIUS.
            float childScale = ICON_RADIUS * (childSize / (float)w);
            int count = 0;
            int locY = margin;
            int locX = margin;
            for (int i = 0; i < numChildViews; ++i) {
                SpeedDialItemContentView child = (SpeedDialItemContentView)container.getChildAt(i);
                child.setScale(childScale);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)child.getLayoutParams();
                params.width = childSize;
                params.height = childHeight;
                params.leftMargin = locX;
                params.topMargin = locY;
                // count alternates between 0 and 1, which places two children per row and moves
                // down one cell plus spacing after each second child.
                if (count > 0) {
                    count = 0;
                    locX = margin;
                    locY += childHeight + spacing;
                } else {
                    locX += childSize + spacing;
                    ++count;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public final boolean isAddItem()
    {
        return itemType == 2;
    }
    
    public final boolean isEditMode()
    {
        return editMode;
    }
    
    public final void applyTheme() {
        
        Theme provider = ResourceHolder.getSharedInstance();
        // This colour replaces the one set in the constructor, so after construction the title
        // always shows this theme colour.
        titleView.setTextColor(provider.getColor(970020072));
        applyBadgeImage();
        applyBackground();
        FrameLayout container = childContainer;
        int numChildViews = childCount;
        for (int i = 0; i < numChildViews; i++) {
            SpeedDialItemContentView child = (SpeedDialItemContentView)(container.getChildAt(i));
            // Only the first childCount children are refreshed.
            child.refresh();
        }
    }
    
    private void applyBadgeImage()
    {
        if (badgeView != null)
        {
            Theme provider = ResourceHolder.getSharedInstance();
            Drawable d = provider.getDrawable(45378239, -1, -1);
            badgeView.setImageDrawable(d);
        }
    }
    
    private void applyBackground()
    {
        // Cleared first, so type 0 ends with no background, because only types 1 and 2 have cases.
        childContainer.setBackgroundDrawable(null);
        switch (itemType) {
            case 1: {
                // Type 1 gets the stroke-less drawable and type 2 the stroked one; each is
                // recoloured from the current theme before it is attached.
                addItemBackground
                    .withFillColor(ResourceHolder.getSharedInstance().getColor(-977446928))
                    .withStrokeColor(ResourceHolder.getSharedInstance().getColor(-575046951));
                childContainer.setBackgroundDrawable(addItemBackground);
                break;
            }
            case 2: {
                itemBackground
                    .withFillColor(ResourceHolder.getSharedInstance().getColor(852420958))
                    .withStrokeColor(ResourceHolder.getSharedInstance().getColor(-1951100102));
                childContainer.setBackgroundDrawable(itemBackground);
                break;
            }
        }
    }


    @Override
    public void setPressed(boolean pressed)
    {
        super.setPressed(pressed);
        // Pressing shrinks every tile except type 1 to 0.95 scale, and releasing restores 1.0.
        if (itemType != 1) {
            float scale = pressed ? 0.95f : 1.0f;
            ViewUtils.animate(this).scale(scale);
        }
    }
    
    public void setListener(SpeedDialItemListener listener)
    {
        this.listener = listener;
    }
}
