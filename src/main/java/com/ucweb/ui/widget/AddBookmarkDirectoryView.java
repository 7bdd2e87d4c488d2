/*
 * Shows one folder row in the add-bookmark folder picker. The constructor inflates the row layout
 * into this view, looks up the label and the selection icon, then applies the current theme.
 * `bindItem` indents the label by the entry's depth and sets its text. `setSelectedVisibility`
 * shows or hides the check icon. `onThemeChanged` re-runs the same theme pass used at
 * construction.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

final class AddBookmarkDirectoryView extends LinearLayout implements ThemeChangeListener {
    private Context context;
    private TextView directoryText;
    final AddBookmarkWidget owner;
    private int padding;
    private ImageView selectedIcon;

    public AddBookmarkDirectoryView(AddBookmarkWidget addwidget, Context context) {
        super(context);
        this.context = null;
        this.directoryText = null;
        this.selectedIcon = null;
        this.padding = 0;
        this.owner = addwidget;
        this.context = context;
        // Inflating with attachToRoot true adds the layout's children to this view, so the two
        // findViewById calls below must come after this line.
        LayoutInflater.from(this.context).inflate(R.layout.add_bookmark_select_dir, this, true);
        // Width of one indentation step, in pixels, multiplied by an entry's rank in bindItem.
        this.padding = DimensionUtil.dpToPxInt(20.0f);
        this.directoryText = (TextView) findViewById(R.id.add_bookmark_directory);
        this.selectedIcon = (ImageView) findViewById(R.id.im_add_bookmark_selectted);
        refreshTheme();
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the check icon
     * only.
     */
    public final void setSelectedVisibility(int i) {
        this.selectedIcon.setVisibility(i);
    }

    public final void bindItem(AddBookmarkEntry addBookmarkEntry) {
        // A null entry leaves the row's previous padding and text in place.
        if (addBookmarkEntry != null) {
            // Only the left padding changes. For example, rank 2 gives 2 × 20dp = 40dp, and rank 0
            // gives no indent.
            this.directoryText.setPadding(addBookmarkEntry.rank * this.padding, this.directoryText.getPaddingTop(), this.directoryText.getPaddingRight(), this.directoryText.getPaddingBottom());
            this.directoryText.setText(addBookmarkEntry.label);
        }
    }

    final void refreshTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        setBackgroundDrawable(theme.getDrawable(62271476));
        this.directoryText.setTextColor(theme.getColor(1469480269));
        // The icon drawable is scaled to a 20dp square before it is set as the background.
        int iconSize = DimensionUtil.dpToPxInt(20.0f);
        this.selectedIcon.setBackgroundDrawable(theme.getSizedDrawable(786554930, iconSize, iconSize));
    }

    @Override
    public final void onThemeChanged() {
        refreshTheme();
    }
}
