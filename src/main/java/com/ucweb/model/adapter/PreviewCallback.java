/*
 * Receives a task id and whether that task's video can be previewed.
 */
package com.ucweb.model.adapter;

public interface PreviewCallback {
    void onPreviewResult(int i, boolean z);
}
