/*
 * Right-aligned sliding browser settings panel that always takes the fill-screen path when shown.
 */
package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;

/**
 * 游览器设置面板
 */
@SuppressLint({"ViewConstructor"})
public class SettingsPanel
    extends UcFullscreenPanel
{

    public SettingsPanel(Context context, MessageHandler messagehandler)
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
            	// The force flag is set again before showing, so showFullscreen takes the
            	// fill-screen path and no fallback width is needed.
            	setForceFullscreen(true);
            	showFullscreen(true);
            	break;
        default:
        	flag = false;
        }
        // | still hands every command to the superclass.
        return flag | super.processCommand(i, message2, message2_1);
    }
}
