/*
 * Callback for a float progress value, implemented by the home page progress forwarder.
 */
package com.ucweb.ui.widget;

public interface ProgressListener {
    void onProgress(float f);
}
