package com.ucweb.ui.view.draggabletiles;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.collection.ObjectPool;
import com.ucweb.ui.flux.util.anim.ViewAnimation;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The grid inside a DraggableScrollTilesView: places each attached tile in its slot. It also
 * keeps the pools: tiles (tileRecycler), adapter views by item type (contentRecycler), and the
 * tile animations.
 */
public class TilesContainer extends ViewGroup {

    final DraggableScrollTilesView owner;
    final TileRecycler tileRecycler = new TileRecycler();
    final ContentRecycler contentRecycler = new ContentRecycler();
    final TileAnimations animations = new TileAnimations();

    TilesContainer(Context context, DraggableScrollTilesView owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int tileW = MeasureSpec.makeMeasureSpec(owner.getTileWidth(), MeasureSpec.EXACTLY);
        int tileH = MeasureSpec.makeMeasureSpec(owner.getTileHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(tileW, tileH);
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), owner.getContentHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child instanceof TileView)) {
                continue;
            }
            int index = owner.indexOfTile(child);
            if (index >= 0) {
                int x = owner.slotLeft(index);
                int y = owner.slotTop(index);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    /** Pool of tiles; a tile taken from it is attached to this container and shown. */
    final class TileRecycler {
        private final ObjectPool<TileView> pool = new ObjectPool<TileView>(64, 16, new TileViewPool(TilesContainer.this));

        TileView obtain() {
            TileView tile = pool.acquire();
            if (tile.getParent() != TilesContainer.this) {
                if (tile.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tile.getParent()).removeView(tile);
                }
                addView(tile);
            }
            tile.setVisible(true);
            return tile;
        }

        void recycle(TileView tile) {
            pool.release(tile);
        }
    }

    /** Adapter views handed back, kept per item type for the adapter to reuse. */
    final class ContentRecycler {
        private final SparseArray<ArrayList<View>> scrap = new SparseArray<ArrayList<View>>();
        final WeakHashMap<View, Integer> types = new WeakHashMap<View, Integer>();

        void recycle(View view) {
            Integer type = types.remove(view);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (owner.adapter != null) {
                owner.adapter.recycleView(view);
            }
            if (type != null) {
                ArrayList<View> list = scrap.get(type);
                if (list == null) {
                    list = new ArrayList<View>();
                    scrap.put(type, list);
                }
                list.add(view);
            }
        }

        View obtain(int type) {
            ArrayList<View> list = scrap.get(type);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }
    }

    /** The fade-in, drop and fade-out animations of tiles. */
    final class TileAnimations {
        final ViewAnimation fadeIn = new TilesFadeInAnimator(TilesContainer.this);
        final ViewAnimation drop = new TilesDropAnimator(TilesContainer.this);
        final ViewAnimation fadeOut = new TilesFadeOutAnimator(TilesContainer.this);

        void cancel(View tile, int how) {
            fadeIn.cancel(tile, how);
            drop.cancel(tile, how);
            fadeOut.cancel(tile, how);
        }
    }
}
