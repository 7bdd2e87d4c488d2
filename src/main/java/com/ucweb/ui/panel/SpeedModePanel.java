/*
 * Right-aligned sliding speed-mode panel. On show command 1243 it fills the screen when allowed,
 * and otherwise narrows to a fixed 400 dp.
 */
package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

/**
 * 极速模式面板
 */
@SuppressLint({"ViewConstructor"})
public class SpeedModePanel
    extends UcFullscreenPanel
{

    private static final int panelWidth = DimensionUtil.dpToPxInt(400F);
    
    public SpeedModePanel(Context context, MessageHandler messagehandler)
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
        // showFullscreen returns whether it filled the screen; only on false does the 400 dp width
        // apply.
        if(!showFullscreen(true)) {
            resize(panelWidth, false);
        }
        break;
        
        default:
            flag = false;
        }
        // Non-short-circuit |, so the superclass runs even for handled commands.
        return flag | super.processCommand(i, message2, message2_1);
    }
}
