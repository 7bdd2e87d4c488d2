/*
 * A bare LinearLayout subclass that adds no views, state or behavior.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.widget.LinearLayout;

public class NovelMenuWidget extends LinearLayout {
    public NovelMenuWidget(Context context) {
        super(context);
    }
}
