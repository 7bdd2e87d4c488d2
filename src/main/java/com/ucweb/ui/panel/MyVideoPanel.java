/*
 * Right-aligned sliding panel for the user's videos. On the show command 1243 it fills the screen
 * when allowed, and otherwise narrows to a fixed 500 dp.
 */
package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

/**
 * 我的视频面板
 */
@SuppressLint({"ViewConstructor"})
public class MyVideoPanel
    extends UcFullscreenPanel
{

    private static final int panelWidth = DimensionUtil.dpToPxInt(500F);
    
    public MyVideoPanel(Context context, MessageHandler messagehandler)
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
        // The fixed width is applied only when showFullscreen reports that the panel did not fill
        // the screen.
        if(!showFullscreen(true)) {
            resize(panelWidth, false);
        }
        break;
        
        default:
            flag = false;
        }
        // | keeps the superclass call for every command, including those handled here.
        return flag | super.processCommand(i, message2, message2_1);
    }
}
