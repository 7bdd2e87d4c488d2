/*
 * Renders one search result as a row: a type icon overlaid on a title of up to two lines, with a
 * size line underneath. bind parses a path separated by '|' or '/' into a display name and a byte
 * count, stores the possibly rewritten path and the type, then refreshes the icon and the size
 * text. applyTheme recolours everything and picks the icon again, so it can run at any time after
 * construction.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewLayoutUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ResultItemView extends LinearLayout {
    /**
     * Matches the first run of digits with '/' or '|' on both sides, so a number at the very start
     * or end is never taken; in "a|20480|x.mp4" it finds 20480.
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile("(?<=/|\\|)[0-9]+(?=/|\\|)");
    private static final int TITLE_TEXT_SIZE = DimensionUtil.dpToPxInt(18.0f);
    private static final int SIZE_TEXT_SIZE = DimensionUtil.dpToPxInt(14.0f);

    private final ImageView icon;
    private final TextView titleView;
    private final TextView sizeView;
    private String filePath;
    private int type;
    /**
     * Formatted size such as "12K", or empty when the path has no size field; it is kept so the
     * label can be rebuilt without parsing again.
     */
    private String sizeText;

    public ResultItemView(Context context) {
        super(context);
        setOrientation(1);
        setPadding(0, DimensionUtil.dpToPxInt(12.0f), 0, DimensionUtil.dpToPxInt(12.0f));

        this.icon = new ImageView(context);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(0, TITLE_TEXT_SIZE);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setLineSpacing(0.0f, 1.1f);

        FrameLayout titleRow = new FrameLayout(context);
        // Icon and title share the top-left corner of this frame, which is why bind prefixes the
        // title with invisible characters.
        titleRow.addView(this.icon, new FrameLayout.LayoutParams(-2, -2));
        titleRow.addView(this.titleView, new FrameLayout.LayoutParams(-1, -2));

        this.sizeView = new TextView(context);
        this.sizeView.setTextSize(0, SIZE_TEXT_SIZE);
        this.sizeView.setSingleLine();

        addView(titleRow, ViewLayoutUtil.matchWidthParams);
        addView(this.sizeView, ViewLayoutUtil.matchWidthParams);
        // Must come after the icon is added to titleRow, because refreshIcon casts the icon's
        // FrameLayout layout params.
        applyTheme();
    }

    public final void bind(int iType, String sPath) {
        String fileName;
        String displayName;
        String sizeStr;
        // The pipe takes precedence: a path containing any '|' is split only on it, so '/' can
        // survive inside the last part.
        String[] parts = sPath.contains("|") ? sPath.split("\\|") : sPath.split("/");
        if (parts.length > 0) {
            fileName = parts[parts.length - 1];
        } else {
            // Reached only when split yields no parts, as for a path made only of separators such
            // as "/"; the whole path is then shown unchanged.
            fileName = null;
        }
        if (fileName == null) {
            displayName = sPath;
        } else if (fileName.contains("/")) {
            // Example: "x|4096|a/b.mp4" gives the display name "a_b.mp4", and the stored path
            // becomes "x|4096|a_b.mp4", whose size field later yields "4K".
            displayName = fileName.replace('/', '_');
            sPath = sPath.substring(0, sPath.length() - displayName.length()) + displayName;
        } else {
            displayName = fileName;
        }
        this.sizeText = "";
        Matcher m = SIZE_PATTERN.matcher(sPath);
        if (m.find()) {
            String group = null;
            try {
                group = m.group();
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(group)) {
                long size = Long.parseLong(m.group());
                // Thresholds are powers of 1024 with integer division, so 12345 bytes becomes
                // "12K" and 5 MiB plus one byte becomes "5M". Only the gigabyte branch keeps two
                // decimals: 1610612736 becomes "1.50G", with the default locale's decimal
                // separator.
                if (size < 1024) {
                    sizeStr = size + "B";
                } else {
                    if (size < 1024 * 1024) {
                        sizeStr = size / 1024 + "K";
                    } else {
                        if (size < 1024 * 1024 * 1024) {
                            sizeStr = size / (1024 * 1024) + "M";
                        } else {
                            sizeStr = String.format("%.2f", (float) (size / (1024.0f * 1024.0f * 1024.0f))) + "G";
                        }
                    }
                }
                this.sizeText = sizeStr;
            }
        }
        // The first two characters are a transparent placeholder for the type icon
        SpannableStringBuilder ssb = new SpannableStringBuilder("OO" + StringUtils.format((CharSequence) displayName));
        // Colour 0 is fully transparent, so the two placeholder characters take up width without
        // showing.
        ssb.setSpan(new ForegroundColorSpan(0), 0, 2, 34);
        this.titleView.setText(ssb);
        // Stores the rewritten path, so getFilePath can differ from the argument when the name
        // contained '/'.
        this.filePath = sPath;
        this.type = iType;
        refreshIcon();
        refreshSizeText();
    }

    private void refreshSizeText() {
        this.sizeView.setText(ResourceStore.getInstance().getString("video_file_size", "filesize: ") + this.sizeText);
    }

    private void refreshIcon() {
        Theme theme = ResourceHolder.getSharedInstance();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.icon.getLayoutParams();
        // Types 1 and 2 each get a scaled drawable and a 5 dp top margin; any other type clears
        // the image but leaves the margin as it was.
        switch(this.type) {
            case 1:
                this.icon.setImageDrawable(theme.getScaledDrawable(612220342, DimensionUtil.dpToPxInt(15.0f), DimensionUtil.dpToPxInt(15.0f)));
                params.topMargin = DimensionUtil.dpToPxInt(5.0f);
                this.icon.setLayoutParams(params);
                break;
            case 2:
                this.icon.setImageDrawable(theme.getScaledDrawable(733264690, DimensionUtil.dpToPxInt(16.0f), DimensionUtil.dpToPxInt(14.0f)));
                params.topMargin = DimensionUtil.dpToPxInt(5.0f);
                this.icon.setLayoutParams(params);
                break;
            default:
                this.icon.setImageDrawable(null);
                break;
        }
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final int getType() {
        return this.type;
    }

    public final void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        setBackgroundDrawable(theme.getDrawable(62271476));
        this.titleView.setTextColor(theme.getColor(1484770003));
        this.sizeView.setTextColor(theme.getColor(-547666838));
        refreshIcon();
    }

    /**
     * Reads the localised label again while keeping the size parsed by the last bind.
     */
    public final void reloadSizeText() {
        refreshSizeText();
    }
}
