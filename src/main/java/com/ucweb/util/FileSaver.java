package com.ucweb.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Hands a downloaded file to the app that views its type.
 */
public final class FileSaver {
    private final Activity activity;

    public FileSaver(Activity activity) {
        this.activity = activity;
    }

    /** The MIME type of a file name's extension; any type when it is not known. */
    public static String getMimeType(String fileName) {
        String ext = FileTypeUtil.getExtension(fileName).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    public void open(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
