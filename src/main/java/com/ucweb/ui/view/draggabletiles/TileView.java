package com.ucweb.ui.view.draggabletiles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One cell of a DraggableScrollTilesView: a frame holding the adapter's view for that position.
 */
public class TileView extends FrameLayout {

    private View content;

    public TileView(Context context) {
        super(context);
    }

    public final View getContent() {
        return content;
    }

    final void setContent(View view) {
        if (content == view) {
            return;
        }
        if (content != null && content.getParent() == this) {
            removeView(content);
        }
        content = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** A pooled tile is hidden between uses. */
    public final void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
