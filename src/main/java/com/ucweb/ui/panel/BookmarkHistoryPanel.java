/*
 * Right-aligned sliding panel for bookmarks and history. On the show command 1243 it fills the
 * screen when UcFullscreenPanel allows it, and otherwise narrows to a fixed 473 dp width.
 */
package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

/**
 * 书签/历史记录面板
 */
@SuppressLint({"ViewConstructor"})
public class BookmarkHistoryPanel
    extends UcFullscreenPanel
{

    // Fallback width, used only when showFullscreen reports that the panel is not filling the
    // screen.
    private static final int panelWidth = DimensionUtil.dpToPxInt(473F);
    
    public BookmarkHistoryPanel(Context context, MessageHandler messagehandler)
    {
        super(context, messagehandler);
        setContentGravity(5);
        setForceFullscreen(true);
        setController(new SlidePanelController());
    }

    @Override
    public boolean processCommand(int i, Message2 message2, Message2 message2_1)
    {
    	boolean flag = true;

    	switch (i) {
    		case 1243://显示
    			if (!showFullscreen(true)) {
    				resize(panelWidth, false);
    			}
    			break;

    		default:
    			flag = false;
    	}

        // The non-short-circuit | makes sure the superclass still sees every command, even one
        // this switch already handled.
        return flag | super.processCommand(i, message2, message2_1);
    }
}
