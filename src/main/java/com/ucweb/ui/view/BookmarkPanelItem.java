/*
 * Shows one row of a bookmark panel inflated from a layout, with a checkbox, a logo, a title, a
 * URL, and expand, drag and edit icons. Callers address these parts by small integer field codes
 * through setFieldVisibility and setFieldData, and attach listeners and tags to the checkbox and
 * the edit icon. Theme colors and drawables are applied at construction and again when
 * processCommand receives command 228. The logo is styled by logoType: type 1 keeps a drawable the
 * caller supplies and tints it by the night_mode setting, while types 2 and 3 show built-in themed
 * icons.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.TabStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.StringUtils;

@SuppressLint("ViewConstructor")
public class BookmarkPanelItem extends FrameLayout implements CommandProcessor {
    /**
     * Both constants come from TabStore.iconSize and serve as the two sizes passed for the
     * built-in logos in applyLogoTheme.
     */
    private static final int defaultLogoIconId = (int) TabStore.iconSize;
    private static final int defaultLogoSize = (int) TabStore.iconSize;
    /**
     * Stays 0 until field 0 is set; getId returns it.
     */
    private int bookmarkId = 0;
    private UcCheckBox checkBox = null;
    private ViewGroup container = null;
    private ImageView draggableView = null;
    private ProImageView editableView;
    private ImageView expandableView = null;
    private boolean leaf = true;
    private ImageView logoView = null;
    private int logoType = 0;
    private TextView titleView = null;
    private TextView urlView = null;

    public BookmarkPanelItem(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout to this view and returns this, so v
        // and this find the same children.
        View v = LayoutInflater.from(context).inflate(R.layout.bm_item_view, this);
        this.container = (ViewGroup) v.findViewById(R.id.bookmark_item_container);
        this.checkBox = (UcCheckBox) v.findViewById(R.id.bookmark_checkbox);
        this.logoView = (ImageView) v.findViewById(R.id.bookmark_logo);
        this.titleView = (TextView) v.findViewById(R.id.bookmark_title);
        this.urlView = (TextView) v.findViewById(R.id.bookmark_url);
        this.expandableView = (ImageView) v.findViewById(R.id.bookmark_expandable);
        this.draggableView = (ImageView) v.findViewById(R.id.bookmark_draggable);
        this.editableView = (ProImageView) findViewById(R.id.bookmark_editable);
        applyTheme();
    }

    public void setOnClickChangeListener(View.OnClickListener l) {
        this.editableView.setOnClickListener(l);
    }

    public void setOnCheckedChangeListener(CheckChangeListener l) {
        this.checkBox.setOnCheckStateChangedListener(l);
    }

    /**
     * Field codes are 1 checkbox, 3 title, 4 URL, 5 expand icon, 6 drag handle and 7 edit icon;
     * code 2 and any unknown code are ignored.
     */
    public void setFieldVisibility(int fieldName, int visibility) {
        switch (fieldName) {
            case 1:
                this.checkBox.setVisibility(visibility);
                return;
            case 2:
            default:
                return;
            case 3:
                this.titleView.setVisibility(visibility);
                return;
            case 4:
                this.urlView.setVisibility(visibility);
                return;
            case 5:
                this.expandableView.setVisibility(visibility);
                return;
            case 6:
                this.draggableView.setVisibility(visibility);
                return;
            case 7:
                this.editableView.setVisibility(visibility);
                return;
        }
    }

    /**
     * Field codes are 0 bookmark id, 2 logo type, 3 title, 4 URL and 5 expand drawable. Values are
     * cast directly, so a wrong type throws ClassCastException, and a null for code 0 or 2 throws
     * NullPointerException on unboxing.
     */
    public void setFieldData(int fieldName, Object value) {
        switch (fieldName) {
            case 0:
                this.bookmarkId = ((Integer) value).intValue();
                return;
            case 2:
                this.logoType = ((Integer) value).intValue();
                // Restyles the logo at once for the new type; for type 1 this works on whatever
                // drawable the logo view already holds.
                applyLogoTheme();
                return;
            case 3:
                this.titleView.setText((String) value);
                return;
            case 4:
                this.urlView.setText(StringUtils.normalizeText((String) value));
                return;
            case 5:
                this.expandableView.setImageDrawable((Drawable) value);
                return;
            default:
                return;
        }
    }

    /**
     * Only type 1 installs the given drawable; for types 2 and 3 the argument is ignored and a
     * built-in icon replaces the logo.
     */
    public void setLogo(int type, Drawable logo) {
        this.logoType = type;
        if (this.logoType == 1) {
            this.logoView.setImageDrawable(logo);
        }
        applyLogoTheme();
    }

    public void setOnCheckedState(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    public void setOnCheckedTag(Object tag) {
        this.checkBox.setTag(tag);
    }

    public void setOnClickedTag(Object tag) {
        this.editableView.setTag(tag);
    }

    public void setLeaf(boolean leaf2) {
        this.leaf = leaf2;
    }

    public final boolean isLeaf() {
        return this.leaf;
    }

    /**
     * Reports the bookmark id rather than a layout id, so any code that reads getId on this row
     * gets the bookmark id.
     */
    @Override
    public int getId() {
        return this.bookmarkId;
    }

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        this.container.setBackgroundDrawable(theme.getDrawable(62271476));
        this.checkBox.updateIcon();
        this.titleView.setTextColor(theme.getColor(-1429801169));
        this.urlView.setTextColor(theme.getColor(-547666838));
        // The expand icon is scaled to 23dp square and the drag handle to 28dp square.
        int width = DimensionUtil.dpToPxInt(23.0f);
        int width2 = DimensionUtil.dpToPxInt(28.0f);
        this.expandableView.setImageDrawable(theme.getScaledDrawable(618155291, width, width));
        this.draggableView.setImageDrawable(theme.getScaledDrawable(715314766, width2, width2));
        // The edit drawable must be a ResourceTheme or this cast throws; its filter is set before
        // it is handed to the edit view.
        ResourceTheme editableDrawable = (ResourceTheme) theme.getDrawable(1509177821);
        editableDrawable.setFilter(theme.getFilter(-921210372));
        this.editableView.applyTheme(editableDrawable);
        // Runs last so that the logo styling follows the fresh theme and the current night_mode
        // value.
        applyLogoTheme();
    }

    private void applyLogoTheme() {
        switch (this.logoType) {
            case 1:
                Drawable logoDrawable = this.logoView.getDrawable();
                // In night mode the logo gets a dim filter; otherwise any filter is cleared, so
                // reapplying the theme after the mode changes restores the plain look.
                if (ConfigManager.getInstance().getBool("night_mode")) {
                    DrawableTintUtil.applyDimFilter(logoDrawable);
                } else {
                    DrawableTintUtil.clearColorFilter(logoDrawable);
                }
                this.logoView.setImageDrawable(logoDrawable);
                return;
            case 2:
                this.logoView.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(785429689, defaultLogoSize, defaultLogoIconId));
                return;
            case 3:
                this.logoView.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(704066376, defaultLogoSize, defaultLogoIconId));
                return;
            // Type 0 and any other value leave the logo view unchanged.
            default:
                return;
        }
    }

    @Override
    public boolean processCommand(int id, Message2 msg, Message2 response) {
        // Command 228 reapplies the theme and reports it as handled; every other id returns false.
        switch (id) {
            case 228:
                applyTheme();
                return true;
            default:
                return false;
        }
    }
}
