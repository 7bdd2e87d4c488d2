/*
 * Empty marker type; SilentDownloadManager casts its pending-task map values to it.
 */
package com.ucweb.service;

public interface DownloadListener
{
}
