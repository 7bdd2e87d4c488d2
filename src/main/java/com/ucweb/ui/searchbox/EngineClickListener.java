/*
 * Forwards a click on a search engine item to the engine widget's listener, packing the clicked
 * index from the view's tag together with the widget's selected index.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.base.Message2;

/**
 * 搜索引擎项的点击处理
 */
final class EngineClickListener implements View.OnClickListener {
    final SearchBoxEngineWidget engineWidget;

    EngineClickListener(SearchBoxEngineWidget engineWidget) {
        this.engineWidget = engineWidget;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be a non-null Integer, or the cast and unboxing throw.
        int engineIndex = (Integer) view.getTag();
        Message2 message = Message2.obtain()
                .put(207, Integer.valueOf(engineIndex))
                .put(355, Integer.valueOf(engineWidget.selectedIndex));
        engineWidget.listener.handleMessage(474, message, null);
        message.recycle();
    }
}
