/*
 * Value holder that RemoteConfig.getDetails fills field by field; the fields are package-private
 * so that code writes them directly.
 */
package com.ucweb.service;

public final class DownloadInfo {
    String taskName = null;
    String savePath = null;
    String fileName = null;
    String mimeType = null;
    String referer = null;
    int taskId = 0;

    public DownloadInfo() {
        super();
    }

    public final String getTaskName() {
        // With no name but a positive id, the id text stands in, e.g. taskId 42 gives "42";
        // otherwise taskName is returned, possibly null.
        if (null == taskName && taskId > 0) {
            return Integer.toString(taskId);
        }        
        return taskName;
    }
    
    public final String getSavePath() {
        return savePath;
    }
    
    public final String getMimeType() {
        return mimeType;
    }
    
    public final int getTaskId() {
        return taskId;
    }
}
