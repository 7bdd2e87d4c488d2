/*
 * Holds the single DownloadHandler, created once on class initialisation.
 */
package com.ucweb.plugin.novel.command;

final class DownloadHolder {

    static final DownloadHandler instance = new DownloadHandler((byte) 0);

}
