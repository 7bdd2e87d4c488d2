/*
 * Embedded web page whose content is moved by scrollContentBy, which reports whether the move was
 * taken. It loads its content from a stored PageInfo. setPageData must come before reloadPage,
 * because reloadPage does nothing while no page is set; reloadPage also clears the update flag.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.os.Build;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.PageInfo;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.web.LoadType;

public class FoldingWebPage extends WebContainer {

    private PageInfo pageData;
    private boolean needUpdate = false;
    /**
     * True only on API level 19, where a downward move past the end may still scroll up to 300
     * beyond maxScroll.
     */
    private final boolean useFixedScroll = Build.VERSION.SDK_INT == 19;

    public FoldingWebPage(Context context, MessageHandler uiMessageHandler, Message2 params) {
        super(context, uiMessageHandler, params, null, true);
    }

    public void setPageData(PageInfo pageData) {
        this.pageData = pageData;
    }

    public void setNeedUpdate(boolean b) {
        needUpdate = b;
    }

    /**
     * Returns false when dy is 0, when an upward move starts already at the top, and for any
     * downward move that would pass maxScroll. A move that crosses the top clamps to 0 and counts
     * as taken when it started below the top.
     */
    public final boolean scrollContentBy(int dy) {
        if (dy == 0) {
            return false;
        }

        boolean consumed = true;
        int currentY = getWebScrollY();

        // maxScroll is getWebProgress() minus the content view height. With 2000 and 800,
        // maxScroll is 1200. From y 1150, dy 100 gives newY 1250. On API 19 the page scrolls to
        // min(1250, 1500) = 1250; elsewhere it does not move. False is returned in both cases.
        int maxScroll = getWebProgress() - getContentView().getHeight();
        int newY = currentY + dy;
        if (newY <= 0) {
            setWebScroll(0, 0);
            if (currentY == 0) {
                consumed = false;
            }
        } else if (dy >= 0 && newY > maxScroll) {
            if (useFixedScroll) {
                setWebScroll(0, Math.min(newY, maxScroll + 300));
                consumed = false;
            } else {
                consumed = false;
            }
        } else {
            setWebScroll(0, newY);
        }
        return consumed;
    }

    public final void reloadPage() {
        needUpdate = false;
        if (pageData != null) {
            // The load type follows whether the page has the web core enabled.
            LoadType loadType = pageData.isWebCoreEnabled() ? LoadType.LoadPB : LoadType.LoadDataWithBaseUrl;
            Message2 params = Message2.obtain().put(31, loadType)
                .put(17, pageData.getCdList())
                .put(19, pageData.getIconKey())
                .put(112, pageData.getCfgKey());
            loadUrl(params);
            // params is recycled as soon as loadUrl returns.
            params.recycle();
        }
    }
}
