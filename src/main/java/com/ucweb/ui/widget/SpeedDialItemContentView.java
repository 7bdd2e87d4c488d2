/*
 * Content of one speed dial tile, shown in one of four states: 1 from showPlaceholder, 2 for an
 * image, 3 for a text label, and 4 from showIconState. switchState swaps the visible child and
 * creates the shared image view or the label on first use. applyStateStyle then styles the current
 * state from the theme, and onMeasure fits the label's text size to the tile.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewLayoutUtil;

final class SpeedDialItemContentView extends FrameLayout {
    /**
     * Never below 0.5 px: at density 0.75, 0.5 dp is 0.375 px, so 0.5 is used instead; at density
     * 2, the result is 1 px.
     */
    private static final float minStrokeWidth = Math.max(0.5f, DimensionUtil.dpToPx(0.5f));
    private ProImageView image;
    private final RoundRectDrawable imageBackground = new RoundRectDrawable();
    private final RoundRectDrawable labelBackground = new RoundRectDrawable();
    private TextView label;
    /**
     * Starts at 0, which no switch handles, so the constructor's applyStateStyle call styles
     * nothing.
     */
    private int state = 0;
    /**
     * Label text size in pixels; onMeasure rescales it from its previous value, so the size
     * carries over between texts.
     */
    private int textSize = DimensionUtil.dpToPxInt(24.0f);
    /**
     * Set when the label text changes and cleared by onMeasure, so the size is recomputed once for
     * each new text.
     */
    private boolean textNeedsResize = false;

    public SpeedDialItemContentView(Context context) {
        super(context);
        ViewUtils.initProperties(this);
        this.imageBackground.withStrokeWidth(minStrokeWidth);
        this.labelBackground.withStrokeWidth(0.0f);
        applyStateStyle();
    }

    public final SpeedDialItemContentView setContent(int strokeColor, Object content) {
        // Null and Bitmap content both use the image state; null clears the image.
        if (content == null) {
            switchState(2);
            this.image.setImage(null);
        } else if (content instanceof Bitmap) {
            switchState(2);
            this.image.setImage(new BitmapDrawable((Bitmap) content));
        } else {
            // Any other object is shown as its toString text, on a background filled and stroked
            // in strokeColor.
            this.labelBackground.withFillColor(strokeColor).withStrokeColor(strokeColor);
            switchState(3);
            String text = content.toString();
            // The text is replaced, and a resize requested, only when it differs. Leaving state 3
            // empties the label, so on re-entry any nonempty text counts as new.
            if (text.compareTo(this.label.getText().toString()) != 0) {
                this.textNeedsResize = true;
                this.label.setText(text);
                this.label.requestLayout();
            }
        }
        // The image background takes its colors from the theme on every call, whichever state was
        // chosen.
        this.imageBackground.withFillColor(ResourceHolder.getSharedInstance().getColor(374774441)).withStrokeColor(ResourceHolder.getSharedInstance().getColor(-1951100102));
        applyStateStyle();
        return this;
    }

    public final SpeedDialItemContentView showPlaceholder() {
        switchState(1);
        applyStateStyle();
        return this;
    }

    public final SpeedDialItemContentView showIconState() {
        switchState(4);
        applyStateStyle();
        return this;
    }

    /**
     * Sets the corner radii of both backgrounds to the value given.
     */
    public final SpeedDialItemContentView setScale(float radius) {
        this.imageBackground.setRadii(radius, radius);
        this.labelBackground.setRadii(radius, radius);
        return this;
    }

    public final void refresh() {
        applyStateStyle();
    }

    private void switchState(int newState) {
        if (this.state != newState) {
            View tv;
            // The old child is hidden but keeps its space, and its content is cleared; states 1, 2
            // and 4 share the one image view.
            switch (this.state) {
                case 1:
                case 2:
                case 4:
                    tv = this.image;
                    tv.setVisibility(4);
                    this.image.setImage(null);
                    break;
                case 3:
                    tv = this.label;
                    tv.setVisibility(4);
                    this.label.setText("");
                    break;
            }
            this.state = newState;
            switch (this.state) {
                case 1:
                case 2:
                case 4:
                    if (this.image == null) {
                        this.image = new ProImageView(getContext());
                        this.image.setDuplicateParentStateEnabled(true);
                        addView(this.image, ViewLayoutUtil.fillParams);
                    }
                    this.image.setVisibility(0);
                    break;
                case 3:
                    if (this.label == null) {
                        this.label = new TextView(getContext());
                        this.label.setBackgroundDrawable(this.labelBackground);
                        this.label.setTextSize(0, this.textSize);
                        this.label.setSingleLine();
                        this.label.setGravity(17);
                        addView(this.label, ViewLayoutUtil.fillParams);
                    }
                    this.label.setVisibility(0);
                    break;
            }
        }
    }

    private void applyStateStyle() {
        Theme sharedInstance = ResourceHolder.getSharedInstance();
        // States 1 and 4 show the same theme drawable; state 1 has no background, while state 4
        // adds a themed background drawable.
        switch (this.state) {
            case 1:
                this.image.setBackgroundDrawable(null);
                this.image.setImage(((ResourceTheme) sharedInstance.getResource(1420868413)).getDrawable(sharedInstance.getAttribute(-189744323)));
                return;
            case 2:
                // The theme is applied to both the background and the current image drawable, so
                // both follow theme changes.
                this.image.setBackgroundDrawable(this.imageBackground);
                sharedInstance.applyTo(this.imageBackground);
                sharedInstance.applyTo(this.image.getImageDrawable());
                return;
            case 3:
                this.label.setBackgroundDrawable(this.labelBackground);
                sharedInstance.applyTo(this.labelBackground);
                this.label.setTextColor(sharedInstance.getColor(2132766627));
                return;
            case 4:
                this.image.setBackgroundDrawable(sharedInstance.getDrawable(404736836, -1, -1));
                this.image.setImage(((ResourceTheme) sharedInstance.getResource(1420868413)).getDrawable(sharedInstance.getAttribute(-189744323)));
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;
        desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        switch (this.state) {
            case 1:
            case 4:
                // Padding is 30.8% of the width, so a 100 px wide tile gets 30 px after
                // truncation.
                this.image.setContentPadding((int) (((float) desiredWidth) * 0.308f));
                break;
            case 2:
                this.image.setCornerRadius(0.0f);
                break;
            case 3:
                // The flag is cleared first, so empty text, which measures 0, keeps the old size
                // and is not retried.
                if (this.textNeedsResize) {
                    this.textNeedsResize = false;
                    int maxWidthPx = (int) (0.75f * ((float) desiredWidth));
                    int maxHeightPx = (int) (0.85f * ((float) desiredHeight));
                    desiredWidth = (int) this.label.getPaint().measureText(this.label.getText().toString());
                    if (desiredWidth > 0) {
                        // Fit the label into 75% of the width and 85% of the height
                        int singleCharWidth = (int) this.label.getPaint().measureText("一");
                        // Size 24 in a 100 by 100 tile gives limits of 75 and 85. With text 150 px
                        // wide and one character 24 px wide, the new size is min(12, 85) = 12; the
                        // height limit divides by the measured width of one character.
                        this.textSize = Math.min((this.textSize * maxWidthPx) / desiredWidth, (this.textSize * maxHeightPx) / singleCharWidth);
                        this.label.setTextSize(0, this.textSize);
                        this.label.setPadding(0, -DimensionUtil.toPaddingPx(this.textSize), 0, 0);
                        break;
                    }
                }
                break;
        }
        // Runs after any size change, so the children measure with the new values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
