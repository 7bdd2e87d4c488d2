/*
 * Holds the title, URL, file name and display size of a download offered by a NovelWebWindow.
 */
package com.ucweb.plugin.novel.view;

final class DownloadInfo {
	public String title;
	public String url;
	public String fileName;
	public String fileSize;
	final NovelWebWindow window;

	DownloadInfo(NovelWebWindow window) {
		this.window = window;
	}

}
