/*
 * Right-aligned panel showing a ShareChooserWidget that is created once in the constructor and
 * reused. Command 1243 makes the chooser the content and fills the screen when allowed, and
 * otherwise narrows to 500 dp. Command 228 and each attach apply the same theme drawable to
 * backdrop and content. Attach also sends 228 to the chooser so it applies its theme.
 */
package com.ucweb.ui.panel;

import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.widget.ShareChooserWidget;
import com.ucweb.util.DimensionUtil;

/**
 * 分享面板
 */
public class ShareChooserPanel
    extends UcFullscreenPanel
{

    private static final int panelWidth = DimensionUtil.dpToPxInt(500F);
    
    public ShareChooserPanel(Context context, MessageHandler messagehandler)
    {
        super(context, messagehandler);
        setContentGravity(5);
        setForceFullscreen(true);
        // The panel itself is passed as the chooser's handler.
        chooser = new ShareChooserWidget(getContext(), this);
    }

    @Override
    public boolean processCommand(int i, Message2 message2, Message2 message2_1)
    {
        boolean flag;
        flag = true;
        switch(i) {
            case 228://切换主题
                Theme theme = ResourceHolder.getSharedInstance();
                setBackdropBackground(theme.getBackgroundDrawable(-1487148750));
                setContentBackground(theme.getBackgroundDrawable(-1487148750));
                break;
                
            case 1243://显示请求
                setContent(chooser);
                if(!showFullscreen(true)) {
                    // Here resize gets true, where the sliding side panels pass false.
                    resize(panelWidth, true);
                }
                break;
                
                default:
                flag = false;
            }
        return flag | super.processCommand(i, message2, message2_1);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Theme theme = ResourceHolder.getSharedInstance();
        setBackdropBackground(theme.getBackgroundDrawable(-1487148750));
        setContentBackground(theme.getBackgroundDrawable(-1487148750));
        // Only the command code matters here, so both messages are null.
        chooser.processCommand(228, null, null);
    }

    private ShareChooserWidget chooser;
}
