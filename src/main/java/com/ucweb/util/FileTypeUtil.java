/*
 * Classifies file names by extension and wraps simple java.io.File operations. The extension
 * tables are searched with Arrays.binarySearch, so each must stay sorted in ascending order.
 * categoryExtensions rows line up by index with mimeTypeHashes and iconResIds, whose extra final
 * entry is the fallback. getExtension feeds the is...File checks.
 */
package com.ucweb.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * File type related utilities: type lookup by extension and file icons
 */
public final class FileTypeUtil {

    /**
     * Rows follow the iconResIds order: audio, video, archive, apk, document, image. "wav" appears
     * in the first two rows and "swf" in both video and image; the earlier row wins in lookups.
     */
    private static final String[][] categoryExtensions = {
            {"aac", "acc", "amr", "ape", "flac", "m4a", "m4r", "mid", "midi", "mmf",
             "mp2", "mp3", "mp3pro", "mpc", "ogg", "wav", "wma", "wv"},
            {"3gp", "asf", "avi", "flv", "m3u", "mkv", "mov", "mp4", "mpeg", "mpg",
             "mpg4", "navi", "real video", "rm", "rmvb", "swf", "wav", "wmv"},
            {"7-zip", "cab", "iso", "rar", "tar", "zip"}, {"apk"},
            {"css", "doc", "docx", "help", "htm", "html", "j2k", "jad", "jar", "js",
             "pdf", "ppt", "pptx", "txt", "ucs", "wml", "xhtml", "xls", "xlsx"},
            {"bmp", "dxf", "emf", "eps", "gif", "jpeg", "jpeg2000", "jpg", "lic", "pcx",
             "png", "psd", "svg", "swf", "tga", "tiff", "wmf"}
    };
    private static final String[] streamingExtensions = {
            "3gp", "mkv", "mp4", "ts", "webm"
    };
    private static final String[] audioExtensions = {
            "3gp", "aac", "acc", "amr", "ape", "asf", "avi", "flac", "flv", "m3u", "m4a",
            "m4r", "mid", "midi", "mkv", "mmf", "mov", "mp2", "mp3", "mp3pro", "mp4", "mpc", "mpeg",
            "mpg", "mpg4", "ogg", "rm", "rmvb", "swf", "wav", "wav", "wma", "wmv", "wv"
    };
    private static final String[] videoExtensions = {
            "3gp", "asf", "avi", "flv", "m3u", "mkv", "mov", "mp4", "mpeg", "mpg", "mpg4",
            "rm", "rmvb", "swf", "wmv"
    };
    private static final String[] imageExtensions = {
            "png", "jpg", "jpeg", "gif"
    };
    /**
     * Seven entries: one per category plus a final unknown entry, which isUnknownMimeType compares
     * against.
     */
    private static final int[] mimeTypeHashes = {
            651205952, 634711189, 666863788, 593367956, 588472121,
            593435161, 777727315
    };
    private static final int[] iconResIds = {
            com.UCMobile.labs.R.drawable.fileicon_audio, com.UCMobile.labs.R.drawable.fileicon_video,
            com.UCMobile.labs.R.drawable.fileicon_compress, com.UCMobile.labs.R.drawable.fileicon_exe,
            com.UCMobile.labs.R.drawable.fileicon_document, com.UCMobile.labs.R.drawable.fileicon_img,
            com.UCMobile.labs.R.drawable.fileicon_default
    };

    public static boolean existsInDirectory(String fileName, String directory) {
        if (fileName == null || directory == null) {
            return false;
        }
        // The separator is appended only when missing, so "/sdcard" and "a.txt" give
        // "/sdcard/a.txt" with no doubled separator.
        String filePath = directory;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        return new File(filePath + fileName).exists();
    }

    /**
     * Lowercases with the English locale, scans the rows in order and returns the value for the
     * first row containing the extension; no match returns the last value. For example, "MP3"
     * becomes "mp3" and is found in row 0, while "xyz" gets the fallback. A null extension throws
     * NullPointerException.
     */
    private static int lookupByExtension(String extension, int[] values) {
        String ext = extension.toLowerCase(Locale.ENGLISH);
        int index = 0;
        while (index < categoryExtensions.length) {
            if (Arrays.binarySearch(categoryExtensions[index], ext) >= 0) {
                return values[index];
            }
            index++;
        }
        return values[values.length - 1];
    }

    public static int getMimeTypeHash(String extension) {
        return lookupByExtension(extension, mimeTypeHashes);
    }

    public static int getFileIconRes(String extension) {
        return lookupByExtension(extension, iconResIds);
    }

    public static boolean isUnknownMimeType(int hash) {
        return hash == mimeTypeHashes[mimeTypeHashes.length - 1];
    }

    public static boolean createDirectory(String path) {
        File directory = new File(path);
        if (directory.exists()) {
            return true;
        }
        // mkdir creates only the last path element, so this fails when the parent is missing.
        // createDirectories uses mkdirs, which creates the parents too.
        return directory.mkdir();
    }

    public static boolean createDirectories(String path) {
        File directory = new File(path);
        if (directory.exists()) {
            return true;
        }
        return directory.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        // A file that is already absent counts as deleted.
        return true;
    }

    public static String getFileSeparator() {
        return File.separator;
    }

    public static String getFileName(String filePath) {
        File file = new File(filePath);
        // Returns "" rather than a name when nothing exists at the path.
        return file.exists() ? file.getName() : "";
    }

    public static boolean isMediaFile(String filename) {
        String ext = getExtension(filename).toLowerCase(Locale.getDefault());
        // audioExtensions also lists container formats such as mp4, mkv and avi, so video files
        // count as media too.
        return Arrays.binarySearch(audioExtensions, ext) >= 0;
    }

    public static boolean isStreamableVideo(String filename) {
        String ext = getExtension(filename).toLowerCase(Locale.getDefault());
        return Arrays.binarySearch(streamingExtensions, ext) >= 0;
    }

    @SuppressLint({"DefaultLocale"})
    public static boolean isVideoFile(String filename) {
        String ext = getExtension(filename).toLowerCase(Locale.getDefault());
        return Arrays.binarySearch(videoExtensions, ext) >= 0;
    }

    public static boolean isImageFile(String filename) {
        String ext = getExtension(filename);
        if (imageExtensions != null) {
            for (int i = 0; i < imageExtensions.length; i++) {
                // A case-insensitive linear scan, so this list need not be sorted. A null name
                // yields "" and therefore false.
                if (ext.equalsIgnoreCase(imageExtensions[i].toLowerCase(Locale.getDefault())) || ext.equals(imageExtensions[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getExtension(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            // Splits at the last dot: "a.tar.gz" gives "gz", "name." gives "", and a name without
            // a dot gives "".
            int dot = filename.lastIndexOf(".");
            if (dot != -1) {
                return filename.substring(dot + 1);
            }
            return "";
        }
        return "";
    }

    public static boolean isValidFileName(String fileName) {
        if (TextUtils.isEmpty(fileName) || StringUtils.hasIllegalChars(fileName)) {
            return false;
        }
        // The limit counts bytes in the default charset, not characters. 100 characters that each
        // take 3 bytes in UTF-8 total 300 and fail.
        int length = fileName.getBytes().length;
        if (length > 255) {
            return false;
        }
        return true;
    }
}
