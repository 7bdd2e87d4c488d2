/*
 * Right-aligned sliding panel for the download list and file manager. On the show command 1243 it
 * fills the screen when allowed, and otherwise takes a fixed 500 dp width.
 */
package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

/**
 * 下载列表\下载管理器面板
 */
@SuppressLint({"ViewConstructor"})
public class DownLoadListFileManagerPanel
    extends UcFullscreenPanel
{

    private static final int panelWidth = DimensionUtil.dpToPxInt(500F);
    
    public DownLoadListFileManagerPanel(Context context, MessageHandler messagehandler)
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
        // showFullscreen returns whether it filled the screen, so the fixed width applies only
        // when it did not.
        if(!showFullscreen(true)) {
            resize(panelWidth, false);
        }
        break;
        
        default:
            flag = false;
        }
        // Using | rather than || keeps the superclass call even when the switch already returned
        // handled.
        return flag | super.processCommand(i, message2, message2_1);
    }
}
