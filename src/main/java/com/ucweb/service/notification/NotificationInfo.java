/*
 * Supplies, per download task id, the values NotificationBuilder places in a notification.
 * getStatusIcon, getDefaultIcon and getStatusCode take a state from getState, not a task id.
 * getLayoutId and supportsRichLayout take no argument at all.
 */
package com.ucweb.service.notification;

public interface NotificationInfo
{

    public abstract int getStatusIcon(int i);

    public abstract int getTypeIcon(int i);

    public abstract String getTitle(int i);

    public abstract int getProgress(int i);

    public abstract String getSizeText(int i);

    public abstract String getSpeedText(int i);

    public abstract boolean isResumable(int i);

    public abstract int getLayoutId();

    public abstract boolean supportsRichLayout();

    public abstract int getDefaultIcon(int i);

    public abstract int getStatusCode(int i);

    public abstract String getActionText(int i);

    public abstract int getActionType(int i);

    public abstract int getState(int i);

    public abstract String getStringRes(String s, String s1);

    public abstract String getFilePath(int i);

    public abstract String getEncodeKey(int i);
}
