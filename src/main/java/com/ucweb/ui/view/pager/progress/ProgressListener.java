/*
 * Receives each changed progress value, in pages, from a progress model.
 */
package com.ucweb.ui.view.pager.progress;

/**
 * 滚动回调函数
 * 
 */
public interface ProgressListener
{
    public void onProgress(final float progress);
}
