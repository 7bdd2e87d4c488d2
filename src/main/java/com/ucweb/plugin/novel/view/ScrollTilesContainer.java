/*
 * A DraggableScrollTilesView that reports GONE from getVisibility while its skip-layout flag is
 * set, and its normal visibility otherwise.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.view.View;

import com.ucweb.ui.view.LayoutSkippable;
import com.ucweb.ui.view.draggabletiles.DraggableScrollTilesView;

/**
 * 跳过布局时报告为 GONE 的 DraggableScrollTilesView。
 */
final class ScrollTilesContainer extends DraggableScrollTilesView implements LayoutSkippable
{
    final DraggableTilesWidget owner;
    public ScrollTilesContainer(final DraggableTilesWidget owner, final Context context)
    {
        super(context);
        this.owner = owner;
    }

    /**
     * False by default, so the view shows its real visibility until setWillSkipLayout(true) is
     * called.
     */
    private boolean skipLayout = false;

    @Override
    public final void setWillSkipLayout(final boolean flag)
    {
        skipLayout = flag;
    }

    @Override
    public final int getVisibility()
    {
        return skipLayout ? View.GONE : super.getVisibility();
    }
}
