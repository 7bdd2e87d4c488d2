/*
 * One row of the video download list. The constructor inflates the row layout, wires the thumbnail
 * and root view to touch, click and long-click listeners that reach back through owner and item,
 * and applies the theme. bind fills the thumbnail, title, progress bar, size, speed, preview
 * label, status icon and checkbox from the TaskMessage. It reads state field 14 (defaulting to
 * 1004), the reason, total size field 15 and downloaded size field 16. setSelectMode only shows or
 * hides the checkbox; the selection itself lives in the adapter's selectedIds.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.TaskMessage;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.UcCheckBox;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.StringUtils;

final class VideoDownloadItemView extends LinearLayout implements
        ThemeChangeListener {
    final VideoDownloadAdapter owner;
    /**
     * Used as the pixel text size for the size and speed labels, not as padding.
     */
    private final int paddingSize;
    private final int checkBoxSize;
    private TextView sizeView;
    private ProgressBar progressBar;
    private TextView titleView;
    private Context context;
    /**
     * Package-visible so the three listeners can reach the thumbnail, the current item, the
     * checkbox and the touch tracker.
     */
    ImageView thumbnail;
    TaskMessage item;
    UcCheckBox selectCheckBox;
    private ImageView statusIcon;
    private TextView previewView;
    private TextView speedView;
    private View contentContainer;
    private View rootView;
    private OnLongClickListener longClickListener;
    private OnClickListener primaryClickListener;
    private OnClickListener secondaryClickListener;
    /**
     * Records where the finger went down; the long-press listener reads that point for its popup
     * offset.
     */
    TouchPointTracker touchListener;

    public VideoDownloadItemView(final VideoDownloadAdapter owner,
            final Context context) {
        super(context);
        this.thumbnail = null;
        this.titleView = null;
        this.progressBar = null;
        this.sizeView = null;
        this.speedView = null;
        this.previewView = null;
        this.item = null;
        // The listeners only read this row when a click arrives, so building them before owner is
        // set is fine.
        this.longClickListener = new ItemLongClickListener(this);
        this.primaryClickListener = new ItemPrimaryClickListener(this);
        this.secondaryClickListener = new ItemSecondaryClickListener(this);
        // 15dp, scaled by 0.75 to 11.25dp on screens below tablet size.
        this.paddingSize = DimensionUtil
                .dpToPxInt(15.0f * (DisplayUtil.isBelowTabletSize() ? 0.75f : 1.0f));
        this.checkBoxSize = DimensionUtil.dpToPxInt(25.0f);
        this.context = null;
        this.owner = owner;
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(
                R.layout.video_download_mgr_list_item, this, true);
        this.thumbnail = (ImageView) this
                .findViewById(R.id.video_download_item_screenshot);
        this.selectCheckBox = (UcCheckBox) this.findViewById(R.id.video_select);
        // The checkbox takes no focus or clicks, so taps reach the row listeners, which toggle it
        // themselves.
        this.selectCheckBox.setFocusable(false);
        this.selectCheckBox.setClickable(false);
        this.selectCheckBox.setButtonSize(this.checkBoxSize, this.checkBoxSize);
        this.statusIcon = (ImageView) findViewById(R.id.video_download_status);
        this.titleView = (TextView) this
                .findViewById(R.id.video_download_item_title);
        this.progressBar = (ProgressBar) this
                .findViewById(R.id.video_download_list_progress);
        // The bar max matches progressMax, the scale bind uses to compute progress.
        this.progressBar.setMax(VideoDownloadAdapter.progressMax);
        this.progressBar.setIndeterminate(false);
        this.sizeView = (TextView) this.findViewById(R.id.video_download_size);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value is already in pixels.
        this.sizeView.setTextSize(0, this.paddingSize);
        this.speedView = (TextView) this
                .findViewById(R.id.video_download_speed);
        // Gravity 5 is Gravity.RIGHT.
        this.speedView.setGravity(5);
        this.speedView.setTextSize(0, this.paddingSize);
        this.previewView = (TextView) this.findViewById(R.id.img_preview);
        // A thumbnail tap goes to the primary listener, which has the preview branch. The root
        // view goes to the secondary listener.
        this.thumbnail.setOnClickListener(this.primaryClickListener);
        this.touchListener = new TouchPointTracker();
        this.contentContainer = this.findViewById(R.id.content_container);
        // Both views feed the same tracker, so a long press on either one gets its down point.
        this.rootView.setOnTouchListener(this.touchListener);
        this.thumbnail.setOnTouchListener(this.touchListener);
        this.rootView.setOnClickListener(this.secondaryClickListener);
        this.rootView.setOnLongClickListener(this.longClickListener);
        this.thumbnail.setOnLongClickListener(this.longClickListener);
        this.applyTheme();
    }

    public final void bind(final TaskMessage item) {
        // A null task leaves the row unchanged, including the item the listeners act on.
        if (null != item) {
            this.item = item;
            // States 1000, 1001, 1002 and 1004 show the placeholder image and 1003 decodes the
            // payload. Other states, including 1005, keep whatever image the row already had.
            switch (item.getIntOr(14, 1004)) {
            case 1000:
            case 1001:
            case 1002:
            case 1004: {
                this.thumbnail.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(593424006, DimensionUtil.dpToPxInt(156.5f),
                        DimensionUtil.dpToPxInt(102.0f)));
                break;
            }
            case 1003: {
                final byte[] thumbData = item.getPayload();
                Bitmap coverBitmap = null;
                // An empty payload or a failed decode falls back to the same placeholder, at 156.5
                // by 102 dp.
                if (thumbData != null && thumbData.length != 0) {
                    coverBitmap = BitmapUtil.toBitmap(thumbData);
                    if (coverBitmap != null) {
                        // Density 0 is Bitmap.DENSITY_NONE, so the bitmap is drawn at its pixel
                        // size before it is scaled.
                        coverBitmap.setDensity(0);
                        coverBitmap = BitmapUtil.scaleBitmap(coverBitmap,
                                DimensionUtil.dpToPxInt(156.5f), DimensionUtil.dpToPxInt(102.0f));
                    }
                }
                Drawable backgroundDrawable;
                if (coverBitmap != null) {
                    backgroundDrawable = new BitmapDrawable(coverBitmap);
                } else {
                    backgroundDrawable = ResourceHolder.getSharedInstance().getDrawable(593424006,
                            DimensionUtil.dpToPxInt(156.5f), DimensionUtil.dpToPxInt(102.0f));
                }
                if (backgroundDrawable != null) {
                    // Night mode dims the cover. Otherwise any color filter is cleared, so leaving
                    // night mode undoes the dim on the next bind.
                    final boolean nightMode = ConfigManager.getInstance().getBool("night_mode");
                    if (nightMode) {
                        DrawableTintUtil.applyDimFilter(backgroundDrawable);
                    } else {
                        DrawableTintUtil.clearColorFilter(backgroundDrawable);
                    }
                    this.thumbnail.setImageDrawable(backgroundDrawable);
                }
                break;
            }
            }
            this.titleView.setText(item.getFilePath());
            final int state = item.getIntOr(14, 1004);
            switch (state) {
            case 1000:
            case 1002:
            case 1005:
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setIndeterminate(false);
                // Progress is computed only when both sizes are positive. For example, 2,500,000
                // of 10,000,000 bytes gives 250 of 1000. The product is formed in long before the
                // int cast.
                if (item.getLong(15) > 0L
                        && item.getLong(16) > 0L) {
                    final int progress = (int) (item.getLong(16)
                            * VideoDownloadAdapter.progressMax / item
                            .getLong(15));
                    VideoDownloadAdapter.applyProgressDrawable(this.progressBar, state);
                    this.progressBar.setProgress(progress);
                    break;
                }
                // Unknown sizes show an empty determinate bar here, while state 1001 below shows
                // an indeterminate bar instead.
                this.progressBar.setProgress(0);
                break;
            case 1001:
                this.progressBar.setVisibility(View.VISIBLE);
                if (item.getLong(15) > 0L
                        && item.getLong(16) > 0L) {
                    this.progressBar.setIndeterminate(false);
                    final int progress = (int) (item.getLong(16)
                            * VideoDownloadAdapter.progressMax / item
                            .getLong(15));
                    VideoDownloadAdapter.applyProgressDrawable(this.progressBar, state);
                    this.progressBar.setProgress(progress);
                    break;
                }
                // Only state 1001 switches to indeterminate when the sizes are unknown.
                this.progressBar.setIndeterminate(true);
                break;
            case 1003:
                this.progressBar.setVisibility(View.GONE);
                break;
            default:
                this.progressBar.setVisibility(View.GONE);
                break;
            }
            switch (state) {
            case 1000:
            case 1001:
            case 1002:
            case 1004:
                // With a known total the label reads downloaded/total. A zero total shows only the
                // downloaded size. Other states such as 1005 get an empty label.
                if (item.getLong(15) != 0L) {
                    this.sizeView.setText((CharSequence) (StringUtils.format(item
                            .getLong(16))
                                    + "/" + StringUtils.format(item
                                            .getLong(15))));
                    break;
                }
                this.sizeView.setText((CharSequence) StringUtils.format(item
                        .getLong(16)));
                break;
            case 1003:
                this.sizeView.setText((CharSequence) StringUtils.format(item
                        .getLong(16)));
                break;
            default:
                this.sizeView.setText((CharSequence) "");
                break;
            }
            // Speed is shown only for reason 1001, read from field 23 with "/S" appended, and
            // hidden otherwise.
            switch (item.getReason()) {
            case 1001:
                this.speedView.setText((CharSequence) (StringUtils.format(
                        item.getIntOr(23, 0)) + "/S"));
                this.speedView.setVisibility(View.VISIBLE);
                break;
            default:
                this.speedView.setText((CharSequence) "");
                this.speedView.setVisibility(View.GONE);
                break;
            }
            // Same test the primary click listener uses for its preview branch, so the label
            // appears exactly when tapping the thumbnail previews.
            if (1 == this.item.getExtra()
                    && this.item.getReason() != 1003) {
                this.previewView.setVisibility(View.VISIBLE);
            } else {
                this.previewView.setVisibility(View.GONE);
            }
            // A status icon is shown only for reasons 1002 and 1004, each at 20dp square.
            switch (item.getReason()) {
            case 1002:
                this.statusIcon.setVisibility(View.VISIBLE);
                this.statusIcon.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(697352454,
                        DimensionUtil.dpToPxInt(20.0f), DimensionUtil
                                .dpToPxInt(20.0f)));
                break;
            case 1004:
                this.statusIcon.setVisibility(View.VISIBLE);
                this.statusIcon.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(638649598,
                        DimensionUtil.dpToPxInt(20.0f), DimensionUtil
                                .dpToPxInt(20.0f)));
                break;
            default:
                this.statusIcon.setVisibility(View.GONE);
                break;
            }
            // The id is autoboxed, so contains compares by value against the ids the listeners
            // store.
            boolean b = this.item != null
                    && this.owner.selectedIds.contains(this.item.getTaskId());
            this.selectCheckBox.setChecked(b);
        }
    }

    public final void setSelectMode(final boolean b) {
        if (b) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.selectCheckBox.setVisibility(0);
        } else {
            this.selectCheckBox.setVisibility(8);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onThemeChanged() {
        this.applyTheme();
    }

    /**
     * Reapplies the theme-dependent parts: the row and container backgrounds, text colors, the
     * checkbox icon and the preview label. It runs from the constructor and on each theme change.
     * The thumbnail and status icon are left to bind.
     */
    @SuppressWarnings("deprecation")
    private void applyTheme() {
        final Theme theme = ResourceHolder.getSharedInstance();
        this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(62271476));
        this.titleView
                .setTextColor(theme.getColor(1484770003));
        this.sizeView.setTextColor(
                theme.getColor(-21902084));
        this.speedView.setTextColor(
                theme.getColor(-660797256));
        this.selectCheckBox.updateIcon();
        this.contentContainer.setBackgroundDrawable(theme.getDrawable(1201965698, DimensionUtil.dpToPxInt(28.0f),
                DimensionUtil.dpToPxInt(28.0f)));
        final Drawable leftDrawable = ResourceHolder.getSharedInstance()
                .getDrawable(595903812, DimensionUtil.dpToPxInt(16.0f),
                        DimensionUtil.dpToPxInt(16.0f));
        final Drawable bg = ResourceHolder.getSharedInstance().getDrawable(212100233);
        // Only a left drawable is set, at 16dp square with 8dp padding before the label text.
        this.previewView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
                (Drawable) null, (Drawable) null, (Drawable) null);
        this.previewView.setCompoundDrawablePadding(DimensionUtil
                .dpToPxInt(8.0f));
        this.previewView.setTextColor(ResourceHolder.getSharedInstance().getColor(-958241573));
        this.previewView.setBackgroundDrawable(bg);
        this.previewView.setText((CharSequence) ResourceStore.getInstance()
                .getString("preview", "preview"));
    }

}
