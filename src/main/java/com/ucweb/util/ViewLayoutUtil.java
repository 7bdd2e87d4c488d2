/*
 * Shared layout-parameter constants and helpers that move points between views by comparing their
 * positions in the window.
 */
package com.ucweb.util;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class ViewLayoutUtil
{
    /**
     * These are single static instances, so every caller receives the same object.
     */
    public static final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL );
    public static final LinearLayout.LayoutParams matchWidthParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
    public static final LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
    public static final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

    /**
     * Returns from's window position minus to's. E.g. from at (100, 200) and to at (30, 50) give
     * (70, 150).
     */
    public static Point getOffsetBetween( View from, View to )
    {
        int[] loc = new int[ 2 ];
        from.getLocationInWindow( loc );

        Point result = new Point( loc[ 0 ], loc[ 1 ] );

        loc[ 0 ] = 0;
        loc[ 1 ] = 0;
        to.getLocationInWindow( loc );

        result.x -= loc[ 0 ];
        result.y -= loc[ 1 ];
        return result;
    }

    /**
     * 来自不同坐标系内的 point, 转换到 to 的坐标系统
     */
    public static Point offsetPoint( Point p, View from, View to )
    {
        // toXY = pointXY + from_location - to_location

        int[] loc = new int[ 2 ];
        // Changes p in place and returns it. loc is reused because getLocationInWindow overwrites
        // both slots. E.g. p (5, 5), from at (100, 200) and to at (30, 50) give (75, 155).
        from.getLocationInWindow( loc );
        p.x += loc[ 0 ];
        p.y += loc[ 1 ];

        to.getLocationInWindow( loc );
        p.x -= loc[ 0 ];
        p.y -= loc[ 1 ];

        return p;
    }

    /**
     * 判断 point 是否被包含在 source 内
     */
    public static boolean containsPoint( View source, float x, float y )
    {
        // getLeft and the other edges are relative to the parent, so x and y must be in the
        // parent's coordinates; points on any of the four edges count as inside.
        return x >= source.getLeft() && x <= source.getRight() && y >= source.getTop() && y <= source.getBottom();
    }
}
