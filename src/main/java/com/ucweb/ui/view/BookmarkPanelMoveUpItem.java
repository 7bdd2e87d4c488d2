/*
 * Shows the fixed "move up" row of a bookmark panel: a layout with an icon and a label whose text
 * is read from ResourceStore under the key move_up at construction. The theme background, a 32dp
 * icon and the label color are applied when the row is built and again on each onThemeChanged
 * call. The label text is not reloaded on a theme change.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class BookmarkPanelMoveUpItem extends FrameLayout implements ThemeChangeListener {
    private ViewGroup container = null;
    private ImageView iconView = null;
    private TextView labelView = null;

    public BookmarkPanelMoveUpItem(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.bm_moveup_view, this);
        this.container = (ViewGroup) v.findViewById(R.id.move_up_container);
        this.iconView = (ImageView) v.findViewById(R.id.bm_moveup_img);
        this.labelView = (TextView) v.findViewById(R.id.bm_moveup);
        this.labelView.setText(ResourceStore.getInstance().getString("move_up", "moveup"));
        applyTheme();
    }

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        // Uses the same background drawable id as the bookmark and history group rows, so these
        // rows match.
        this.container.setBackgroundDrawable(theme.getDrawable(62271476));
        this.iconView.setImageDrawable(theme.getScaledDrawable(635308904, DimensionUtil.dpToPxInt(32.0f), DimensionUtil.dpToPxInt(32.0f)));
        this.labelView.setTextColor(theme.getColor(1484770003));
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
