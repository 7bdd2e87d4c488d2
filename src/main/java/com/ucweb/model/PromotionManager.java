/*
 * Keeps an in-memory list of promotion thumbnails read from config table 42 and answers which one
 * is active now. load() rebuilds the list from the table and must run before getActiveThumbnail,
 * which walks that list. getActiveThumbnail parses a descriptor of the form
 * name=X^starttime=T^endtime=T, where each T follows the pattern yyyy-MM-dd HH:mm:ss. It returns
 * the first item with title X whose window contains the current time. The singleton is dropped by
 * a posted PromotionResetTask, after which getInstance creates a new, unloaded manager.
 */
package com.ucweb.model;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ucweb.model.item.SiteThumbnail;
import com.ucweb.base.TaskRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 专区配置信息
 */
public final class PromotionManager {
    /** Promotion item manager instance. */
    static PromotionManager instance = null;
    /** Thumbnail Array. */
    private ArrayList<SiteThumbnail> thumbnails;

    /**
     * Get the singleton model instance.
     * @return The shared promotion instance
     */
    public static PromotionManager getInstance() {
        // The instance is created lazily, and a PromotionResetTask is posted that sets it back to
        // null when executed.
        if (instance == null) {
            instance = new PromotionManager();
            TaskRunner.post(new PromotionResetTask());
        }
        return instance;
    }

    /**
     * Load promotion config.
     */
    public void load() {
        if (thumbnails == null) {
            thumbnails = new ArrayList<>();
        }
        // Clearing first makes load() replace the list, so calling it twice does not duplicate
        // thumbnails.
        thumbnails.clear();

        final RowSet sel = QueryBuilder.of(42).execute();
        for (int i = 0; i < sel.size(); ++i) {
            final RowReader sort = sel.get(i);
            final String name = sort.getString(174);
            final String url = sort.getString(175);
            final String at = sort.getString(177);
            byte[] data = sort.getBytes(176);
            final int source = sort.getInt(178);
            Bitmap newIcon;
            // Missing or empty image bytes give a null icon; BitmapFactory also returns null for
            // bytes it cannot decode.
            if ((data == null) || (data.length == 0)) {
                newIcon = null;
            } else {
                newIcon = BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            final SiteThumbnail thumbnail = new SiteThumbnail(name, url, at,
                    newIcon, source,
                    sort.getInt(179));
            thumbnails.add(thumbnail);
        }
        ConfigStore.getInstance().save(42);
    }

    /**
     * Get an active site thumbnail.
     * @param value Thumbnail descriptor
     * @return null if the descriptor is invalid or no matching item is
     *      active now.
     */
    public SiteThumbnail getActiveThumbnail(final String value) {
        SiteThumbnail result = null;

        // The descriptor needs exactly three ^-separated parts, in the fixed order name,
        // starttime, endtime.
        final String[] keyAddSplit = value.split("\\^");
        if (keyAddSplit.length != 3) {
            return null;
        }
        // Name
        final String[] parsed0 = keyAddSplit[0].split("=");
        // Exactly two pieces are required, so a value containing '=' is rejected, and so is
        // "name=", because split drops the trailing empty string.
        if (parsed0.length != 2) {
            return null;
        }
        if (!"name".equals(parsed0[0])) {
            return null;
        }
        if (TextUtils.isEmpty(parsed0[1])) {
            return null;
        }
        String name = parsed0[1];

        // Start Time
        final String[] parsed1 = keyAddSplit[1].split("=");
        if (parsed1.length != 2) {
            return null;
        }
        if (!"starttime".equals(parsed1[0])) {
            return null;
        }
        // Checking with a non-lenient parser here rejects values such as month 13 before any list
        // entry is examined.
        if (!isValidDateTime(parsed1[1])) {
            return null;
        }
        String start = parsed1[1];

        // End Time
        final String[] parsed2 = keyAddSplit[2].split("=");
        if (parsed2.length != 2) {
            return null;
        }
        if (!"endtime".equals(parsed2[0])) {
            return null;
        }
        if (!isValidDateTime(parsed2[1])) {
            return null;
        }
        String end = parsed2[1];

        // Time Statement
        for (final SiteThumbnail item : this.thumbnails) {
            // Only items whose title equals the parsed name are considered; with no match the
            // method returns null.
            if (!name.equals(item.getTitle())) {
                continue;
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentTime = new Date(System.currentTimeMillis());
            Date earlierTime;
            Date laterTime;
            try {
                earlierTime = df.parse(start);
                laterTime = df.parse(end);
            } catch (ParseException ex) {
                return null;
            }
            // Both bounds are exclusive: a current time exactly equal to the start or the end does
            // not count as active.
            if (currentTime.after(earlierTime)) {
                if (currentTime.before(laterTime)) {
                    result = item;
                    // The matching shared item is modified in place, so later readers of the list
                    // see the descriptor's start and end strings as its label and note.
                    result.setLabel(start);
                    result.setNote(end);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Check a date-time descriptor.
     * @param value Date descriptor
     * @return true iff the descriptor is valid.
     *
     */
    @SuppressLint("SimpleDateFormat")
    private static boolean isValidDateTime(final String value) {
        boolean result = false;
        if (!TextUtils.isEmpty(value)) {
            SimpleDateFormat df =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // With leniency off, out-of-range fields fail to parse instead of rolling over into
            // the next unit.
            df.setLenient(false);
            try {
                df.parse(value);
                result = true;
            } catch (ParseException ex) {
                result = false;
            }
        }
        return result;
    }
} //PromotionManager
