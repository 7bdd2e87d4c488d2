package com.ucweb.ui.view.draggabletiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraggableScrollTilesViewTest {

    /** Six 50px-high items; an item's view records its position in its tag. */
    private static final class Items extends DraggableTilesAdapter {
        @Override
        public View getView(int position, View view, boolean focus) {
            View v = view != null ? view : new View(RuntimeEnvironment.getApplication()) {
                @Override
                protected void onMeasure(int w, int h) {
                    setMeasuredDimension(MeasureSpec.getSize(w), 50);
                }
            };
            v.setTag(position);
            return v;
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public void recycleView(View view) {
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(515, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 515, 300);
    }

    /**
     * Four columns over 475px (515 less 20px padding a side), spaced a quarter tile: 100px tiles
     * 25px apart, the fifth item opening the second row. A point between two tiles is the gap
     * after the left one (-1 - its position); a moved tile takes its new slot.
     */
    @Test
    public void laysOutTheAdapterItemsInAGridAndMovesATile() {
        Context context = RuntimeEnvironment.getApplication();
        DraggableScrollTilesView grid = new DraggableScrollTilesView(context);
        grid.setColumnCount(4);
        grid.setColumnSpacing(2, 0.25F);
        grid.setRowSpacing(1, 10F);
        grid.setContentPadding(20, 0, 20, 0);
        grid.setAdapter(new Items());
        layOut(grid);

        assertEquals(100, grid.getTileWidth());
        assertEquals(50, grid.getTileHeight());
        TileView fifth = grid.getTileView(4);
        assertEquals(20, fifth.getLeft());
        assertEquals(60, fifth.getTop());
        assertEquals(4, grid.getTileAt(4).getTag());
        assertEquals(new Point(145, 0), grid.getTilePosition(1));

        assertEquals(1, grid.hitTest(150, 20));
        assertEquals(-1, grid.hitTest(135, 20));

        grid.moveTile(4, 0);
        layOut(grid);
        assertSame(fifth, grid.getTileView(0));
        assertEquals(20, fifth.getLeft());
        assertEquals(0, fifth.getTop());
        assertEquals(0, grid.indexOfTile(grid.getTileAt(0)));
    }
}
