/*
 * Caches one record of display settings, read from QueryBuilder table 65, together with its image
 * files, and decides whether it may be shown now. reload re-queries when the cached paths or times
 * are missing or a file has gone. It then classifies each image as landscape, portrait or square,
 * and checks a start/end window and a twelve-hour gap since lastShown. getOrientationMask and
 * getBitmap pick images by orientation bits, scaling an image down when it is larger than the
 * screen. getInstance creates the singleton and submits a ThumbnailCacheResetTask.
 */
package com.ucweb.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.DBBridge;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public final class ThumbnailCache {
    /**
     * Cleared by the release step of ThumbnailCacheResetTask.
     */
    static ThumbnailCache instance = null;
    private String title = "";
    private String label = "";
    /**
     * paths and orientations are parallel arrays: orientations[i] holds the bits (1, 2 or 3) for
     * paths[i].
     */
    private String[] paths = null;
    private Integer[] orientations = null;
    /**
     * Stays -1 until reload runs inside the window, where it is raised by 2500 or reset to 2500.
     */
    private int score = -1;
    /**
     * startTime, endTime and lastShown are seconds, as reload multiplies them by 1000 for Date; -1
     * means not loaded.
     */
    private long startTime = -1L;
    private long endTime = -1L;
    private long lastShown = -1L;
    private int priority = -1;
    private int maxShow = 0;
    private int showCount = 0;
    private String link = "";
    private String linkExtra = "";

    public static ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
            TaskRunner.submit(new ThumbnailCacheResetTask());
        }

        return instance;
    }

    /**
     * Valid only when paths and both times are set and every path exists on disk; an empty array
     * passes. A single missing file clears paths, so the next reload re-queries, while
     * orientations keeps its old values.
     */
    private boolean validateFiles() {
        boolean hasPaths = paths != null;
        boolean hasStart = startTime != -1L;
        boolean hasEnd = endTime != -1L;
        boolean valid = hasPaths && hasStart && hasEnd;

        if (valid) {
            for (String path : paths) {
                if (!(new File(path)).exists()) {
                    paths = null;
                    return false;
                }
            }
        }

        return valid;
    }

    public final boolean reload() {
        if (!this.validateFiles()) {
            // The first row of this filtered query supplies the schedule, score, counters and link
            // fields; the unfiltered query below gives one image path per row.
            RowSet settings = QueryBuilder.of(65).whereInt(3, 3, DBBridge.getRootId(65)).execute();
            settings.size();
            RowReader row = settings.getRow(0);
            this.startTime = row.getInt(251);
            this.endTime = row.getInt(252);
            this.score = row.getInt(255);
            this.label = row.getString(256);
            this.title = row.getString(253);
            this.lastShown = row.getInt(259);
            this.priority = row.getInt(254);
            this.maxShow = row.getInt(261);
            this.link = row.getString(260);
            this.linkExtra = row.getString(262);
            this.showCount = row.getInt(263);
            // Cleared before the image query, so a failed load leaves no stale paths and
            // validateFiles keeps failing.
            this.paths = null;
            RowSet images = QueryBuilder.of(65).execute();
            boolean loaded;
            if (images.size() > 0) {
                ArrayList<String> imagePaths = new ArrayList<>();
                ArrayList<Integer> imageOrientations = new ArrayList<>();

                for (RowReader image : images) {
                    String path = image.getString(258);
                    Point size = BitmapUtil.decodeImageSize(path);
                    // A row whose file cannot be measured is left out of both lists, which keeps
                    // paths and orientations aligned.
                    if (size != null) {
                        imagePaths.add(path);
                        // 2 = landscape, 1 = portrait, 3 = square (fits both)
                        if (size.x > size.y) {
                            imageOrientations.add(2);
                        } else if (size.x < size.y) {
                            imageOrientations.add(1);
                        } else {
                            imageOrientations.add(3);
                        }
                    }
                }

                imageOrientations.size();
                imagePaths.size();
                if (imagePaths.size() > 0 && imageOrientations.size() > 0) {
                    this.paths = new String[imagePaths.size()];
                    imagePaths.toArray(this.paths);
                    this.orientations = new Integer[imagePaths.size()];
                    imageOrientations.toArray(this.orientations);
                    loaded = true;
                } else {
                    loaded = false;
                }
            } else {
                loaded = false;
            }

            if (!loaded) {
                return false;
            }

            // Rejects the load if any newly listed file is absent or if either time is -1.
            if (!this.validateFiles()) {
                return false;
            }
        }

        // Example: with start 1000 and end 2000, now must fall strictly between 1,000,000 and
        // 2,000,000 ms. Inside the window, every call made while lastShown is -1 adds another 2500
        // to a positive score.
        Date now = new Date();
        Date start = new Date(this.startTime * 1000L);
        Date end = new Date(this.endTime * 1000L);
        boolean show;
        if (now.after(start) && now.before(end)) {
            if (this.lastShown == -1L) {
                if (this.score > 0) {
                    this.score += 2500;
                } else {
                    this.score = 2500;
                }

                show = true;
            } else {
                this.score = 2500;
                Date lastShownDate = new Date(this.lastShown * 1000L);
                // at most once every twelve hours
                show = now.getTime() - lastShownDate.getTime() > 43200000L;
            }
        } else {
            show = false;
        }

        return show;
    }

    /**
     * A maxShow of 0 or less means no limit; otherwise the result is true while showCount is below
     * maxShow, so maxShow 3 allows counts 0, 1 and 2.
     */
    public final boolean isBelowLimit() {
        return this.maxShow > 0 && this.maxShow > this.showCount || this.maxShow <= 0;
    }

    public final int getScore() {
        return this.score;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getLink() {
        return this.link;
    }

    /**
     * ORs all orientation bits together: a landscape and a portrait image give 3. Needs
     * orientations from an earlier successful reload.
     */
    public final int getOrientationMask() {
        this.validateFiles();
        Integer[] values = this.orientations;
        int mask = 0;

        for (Integer value : values) {
            mask |= value;
        }

        return mask;
    }

    /**
     * An orientation of -1 decodes the first path unscaled. Any other value is a mask matched
     * against each image's bits, taking the first hit, so asking for 2 accepts a landscape (2) or
     * square (3) image. No match, a failed decode or an unknown screen size gives null.
     */
    public final Bitmap getBitmap(int orientation) {
        int index = 0;
        Bitmap bitmap = null;
        if (!this.validateFiles()) {
            return null;
        }
        if (orientation != -1) {
            String path;

            while (true) {
                if (index >= this.orientations.length) {
                    path = "";
                    break;
                }

                if ((this.orientations[index] & orientation) != 0) {
                    path = this.paths[index];
                    break;
                }

                ++index;
            }

            (new File(path)).exists();
            if (!TextUtils.isEmpty(path)) {
                Bitmap decoded = BitmapFactory.decodeFile(path);
                Point screenSize = DisplayUtil.getRealScreenSize();
                if (decoded != null && screenSize != null) {
                    // An image that fits the screen on both sides is returned as decoded; a larger
                    // one is scaled to the screen size.
                    if (decoded.getWidth() <= screenSize.x && decoded.getHeight() <= screenSize.y) {
                        bitmap = decoded;
                    } else {
                        try {
                            bitmap = BitmapUtil.scaleBitmap(decoded, screenSize.x, screenSize.y);
                        } catch (Throwable e) {
                            // a failed scale leaves no bitmap
                        }

                        // The full-size bitmap is recycled after the scaling attempt, whether or
                        // not scaling succeeded.
                        decoded.recycle();
                    }

                    return bitmap;
                }
            }

            return bitmap;
        }

        bitmap = BitmapFactory.decodeFile(this.paths[0]);
        return bitmap;
    }
}
