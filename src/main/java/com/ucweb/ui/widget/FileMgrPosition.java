/*
 * Pair of scroll coordinates that the file manager stores per path and passes back to scrollTo.
 */
package com.ucweb.ui.widget;

final class FileMgrPosition {
    public int first;
    final FileMgr fileMgr;
    public int second;

    public FileMgrPosition(FileMgr filemgr, int i, int j) {
        fileMgr = filemgr;
        first = i;
        second = j;
    }
}
