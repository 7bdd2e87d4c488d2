/*
 * Opens an Android picker for a web file-upload request and returns the chosen Uri through a
 * Callback. openChooser parses the accept string and builds a capture intent, a typed GET_CONTENT
 * intent, or a chooser that offers both, then launches it with request code 4; onChooserResult
 * handles what comes back. A camera capture writes to capturePath, and when the result carries no
 * Intent that file is inserted into MediaStore images and its Uri is returned. If no activity
 * handles the intent, a generic chooser is launched instead, and fallbackTriggered makes a cancel
 * of it be ignored.
 */
package com.ucweb.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.ucweb.model.ResourceStore;
import com.ucweb.web.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileChooserController {
    
    private BrowserController host;

    /**
     * Set by openChooser; while it is non-null, later openChooser calls return without launching
     * anything.
     */
    private Callback<Uri> filePathCallback;
    /**
     * Becomes true when the first result is delivered and is never cleared here; hasCaptured reads
     * it.
     */
    private boolean hasCaptureResult;
    /**
     * Path of the JPEG the camera app was asked to write; cleared by each openChooser and set only
     * when an image-capture intent is built.
     */
    private String capturePath;
    /**
     * True while the generic fallback chooser is showing because the requested intent found no
     * activity.
     */
    private boolean fallbackTriggered;

    public FileChooserController(BrowserController host) {
        this.host = host;
    }

    final boolean hasCaptured() {
        return hasCaptureResult;
    }

    final void onChooserResult(int resultCode, Intent resultData) {
        // A cancel of the fallback chooser only clears the flag; the callback is not called for
        // it.
        if (resultCode == Activity.RESULT_CANCELED && fallbackTriggered) {
            // the fallback chooser was cancelled; ignore this result
            fallbackTriggered = false;
            
        } else {
            Uri result = null;
            // Only an OK result with an Intent yields that Intent's data Uri; every other case
            // leaves result null here.
            if (resultData != null && resultCode == Activity.RESULT_OK) {
                result = resultData.getData();
            }
            
            // A camera app given EXTRA_OUTPUT can return OK with no Intent, so the photo at
            // capturePath is added to MediaStore images; an empty URL string or either caught
            // exception leaves result null.
            if (result == null && resultData == null && resultCode == Activity.RESULT_OK) {
                final File file = new File(capturePath);
                if (file.exists()) {
                    try {
                        String url = MediaStore.Images.Media.insertImage(host.getActivity().getContentResolver(), file.getAbsolutePath(), null, null);
                        if (!TextUtils.isEmpty(url)) {
                            result = Uri.parse(url);
                        }
                        
                    } catch (FileNotFoundException e) {
                        result = null;
                        
                    } catch (NullPointerException e) {
                        result = null;
                    }
                }
            }
            // The callback receives null for cancels and failed captures, so it must accept null.
            filePathCallback.accept(result);
            hasCaptureResult = true;
            fallbackTriggered = false; // reset back to default
        }
    }

    // Starts a picker for the given accept types; a "capture" parameter selects the source.
    final void openChooser(Callback<Uri> value, String acceptTypes) {
        if (filePathCallback != null) {
            return;
        }

        this.filePathCallback = value;
        final String[] acceptTypesArray = acceptTypes.split(";");
        final String acceptType = acceptTypesArray[0];
        String capture = "";
        
        for (String item : acceptTypesArray) {
            String[] split = item.split("=");
            if (split.length == 2 && "capture".equals(split[0])) {
                capture = split[1];
            }
        }

        // Cleared so that a path from an earlier request is not read; createImageCaptureIntent
        // sets it again whenever it is called.
        capturePath = null;

        // The match is exact, so a type such as "image/png" falls through to the generic chooser
        // at the end.
        if (acceptType.equals("image/*")) {
            if (capture.equals("camera")) {
                launchChooser(createImageCaptureIntent());

            } else if (capture.equals("filesystem")) {
                launchChooser(createTypedFileIntent(acceptType));

            } else  {
                // With no mode or an unknown one, the capture app is listed as an extra option and
                // the typed file picker becomes the chooser's main intent.
                Intent intent = createChooserIntent(createImageCaptureIntent());
                intent.putExtra(Intent.EXTRA_INTENT, createTypedFileIntent(acceptType));
                launchChooser(intent);
            }

        } else if (acceptType.equals("video/*")) {
            if (capture.equals("camcorder")) {
                launchChooser(createVideoCaptureIntent());

            } else if (capture.equals("filesystem")) {
                launchChooser(createTypedFileIntent(acceptType));

            } else {
                Intent intent = createChooserIntent(createVideoCaptureIntent());
                intent.putExtra(Intent.EXTRA_INTENT, createTypedFileIntent(acceptType));
                launchChooser(intent);
            }

        } else if (acceptType.equals("audio/*")) {
            if (capture.equals("microphone")) {
                launchChooser(createAudioCaptureIntent());

            } else if (capture.equals("filesystem")) {
                launchChooser(createTypedFileIntent(acceptType));

            } else {
                Intent intent = createChooserIntent(createAudioCaptureIntent());
                intent.putExtra(Intent.EXTRA_INTENT, createTypedFileIntent(acceptType));
                launchChooser(intent);
            }

        } else {
            // Any other type gets a chooser offering image, video and audio capture plus any file;
            // building it also sets a new capturePath.
            launchChooser(createFileChooserIntent());
        }
    }

    private void launchChooser(Intent intent) {
        try {
            host.getActivity().startActivityForResult(intent, 4);
            
        } catch(ActivityNotFoundException e) {
            try {
                // The flag is set before the launch so that a cancel of the fallback is
                // recognised; it stays set if this launch also fails.
                fallbackTriggered = true;
                host.getActivity().startActivityForResult(createFileChooserIntent(), 4);
                
            } catch(ActivityNotFoundException e1) {
                // When neither intent resolves, only this toast is shown and the callback is not
                // called.
                Toast.makeText(host.getActivity(), ResourceStore.getInstance().getString("upload_feature_disabled", "uploaddisable"), Toast.LENGTH_LONG).show();
            }
        }
    }

    private Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooser = createChooserIntent(createImageCaptureIntent(), createVideoCaptureIntent(), createAudioCaptureIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);

        return chooser;
    }

    /**
     * EXTRA_INITIAL_INTENTS adds the given intents as extra entries next to the chooser's main
     * EXTRA_INTENT, which callers put in afterwards.
     */
    private static Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, ResourceStore.getInstance().getString("choose_upload_file", "choosefile"));
        return chooser;
    }

    private static Intent createTypedFileIntent(String type) {
        Intent result = new Intent(Intent.ACTION_GET_CONTENT);
        result.addCategory(Intent.CATEGORY_OPENABLE);
        result.setType(type);
        return result;
    }

    private Intent createImageCaptureIntent() {
        final Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go into a browser-photos folder under the public DCIM directory, and mkdirs
        // creates that folder if it does not exist.
        final File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        final File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        // The file name is the current time in milliseconds plus .jpg; each call overwrites
        // capturePath, so the last image-capture intent built decides which file onChooserResult
        // reads.
        capturePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
        return i;
    }

    private static Intent createVideoCaptureIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private static Intent createAudioCaptureIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }
}
