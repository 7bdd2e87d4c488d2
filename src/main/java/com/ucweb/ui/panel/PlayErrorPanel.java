/*
 * A centered, fading overlay that shows one of two tip widgets when playback fails. Command 1372
 * shows the error tips with back-to-page and reload icon buttons; 1377 shows the cache tips with
 * cache and wait text buttons. Each widget is built once on first use, kept, and installed as
 * content before the show command 1243 is run through the superclass. Command 228 re-themes, and
 * 218 re-reads the text of, whichever widgets already exist.
 */
package com.ucweb.ui.panel;

import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;

/**
 * 播放错误时的提示
 */
public class PlayErrorPanel
    extends UcFullscreenPanel
{

    /**
     * These strings are resource keys looked up through ResourceStore, not display text.
     */
    private static final String ERROR_TITLE = "play_error_tips";
    private static final String CACHE_TITLE = "play_cache_tips";
	private static final String CACHE = "cache";
	private static final String WAIT = "wait";
	private static final String BACK_TO_PAGE = "back_to_page";
	private static final String RELOAD = "reload";
    
    public PlayErrorPanel(Context context, MessageHandler messagehandler)
    {
        super(context, messagehandler);
        errorTips = null;
        cacheTips = null;
        this.context = null;
        this.context = context;
        // Uses a fading controller and centered content, where the side panels in this package
        // slide in from the right.
        setController(new FadePanelController());
        setForceFullscreen(true);
        setContentGravity(17);
    }

    @Override
    public boolean processCommand(int i, Message2 message2, Message2 message2_1)
    {
        boolean flag;
        flag = true;
        switch(i) {
            case 228://切换主题
                if(errorTips != null) {
                    errorTips.applyTheme();
                }
                if(cacheTips != null) {
                    cacheTips.applyTheme();
                }
                break;
                
            case 218:
                if(errorTips != null) {
                    errorTips.refreshText();
                }
                if(cacheTips != null) {
                    cacheTips.refreshText();
                }
                break;
                
            case 1372://显示播放失败页
                // Built lazily, only once this page is first requested. In each button call the
                // key is followed by the icon id and then the value stored as the button's extra.
                if (errorTips == null) {
                	errorTips = new PlayTipsWidget(context, this);
                	errorTips.setTitle(ERROR_TITLE);
                	errorTips.setIconDrawable(787110507);
                	errorTips.addIconButton(BACK_TO_PAGE, 706939198, 680);
                	errorTips.addIconButton(RELOAD, 744896152, 679);
                }
            	setContent(errorTips);
            	showFullscreen(false);
            	// Re-dispatches as the show command so the superclass runs its show handling for
            	// the new content. The original command code still reaches the superclass at the
            	// end.
            	super.processCommand(1243, message2, message2_1);
                break;
                
            case 1377:
                if(cacheTips == null) {
                	cacheTips = new PlayTipsWidget(context, this);
                	cacheTips.setTitle(CACHE_TITLE);
                	cacheTips.setIconDrawable(787110507);
                	cacheTips.addTextButton(CACHE, 855);
                	cacheTips.addTextButton(WAIT, 856);
                }
                setContent(cacheTips);
            	showFullscreen(false);
                super.processCommand(1243, message2, message2_1);
                break;
                
                default:
                flag = false;
            }

        return flag | super.processCommand(i, message2, message2_1);
    }

    @Override
    protected void onAttachedToWindow()
    {
        // Backdrop and content both get the same theme drawable, fetched again on every attach.
        super.onAttachedToWindow();
        Theme theme = ResourceHolder.getSharedInstance();
        setBackdropBackground(theme.getBackgroundDrawable(-88776153));
        setContentBackground(theme.getBackgroundDrawable(-88776153));
    }

    /**
     * Kept from the constructor so the tip widgets can be built later.
     */
    private Context context;
    private PlayTipsWidget errorTips;
    private PlayTipsWidget cacheTips;
}
