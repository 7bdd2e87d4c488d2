/*
 * Hosts the main menu and the pages it opens inside a fading view switcher, and resizes the panel
 * to a width chosen per page. Command 1243 installs the switcher as content and takes the MainMenu
 * from key 44 of the first message. Later commands either return to that menu at 330 dp, or switch
 * to the view carried under key 44 and fill the screen when allowed, falling back to a
 * page-specific width. Every command then goes to the superclass and, after that, to the visible
 * view if it is a CommandProcessor.
 */
package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.view.FadeTransition;
import com.ucweb.ui.view.UcViewSwitcher;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.util.DimensionUtil;

/**
 * 主菜单面板
 */
@SuppressLint({"ViewConstructor"})
public class MainMenuPanel
    extends UcFullscreenPanel
{

    public MainMenuPanel(Context context, MessageHandler messagehandler)
    {
        super(context, messagehandler);
        setContentGravity(5);
        setForceFullscreen(true);
        viewSwitcher = (new UcViewSwitcher(context)).setTransition(new FadeTransition());
        setController(new SlidePanelController());
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Removes the switched views when the panel leaves the window, after the superclass has
        // done its own detach work.
        super.onDetachedFromWindow();
        viewSwitcher.clearView();
    }

    @Override
    public boolean processCommand(int i, Message2 message2, Message2 message2_1)
    {
        boolean flag = true;
        switch(i) {
        // These four codes all return to the stored main menu, passing true as resize's flag.
        case 1197:
        case 1205:
        case 1209:
        case 1509:
        	showMenu(true);
        	break;

        case 1508:
            // This case and the four below each show the view stored under key 44. They differ
            // only in the index given to setContentWidth; for example 1508 uses index 5, which
            // gives 400 dp.
            viewSwitcher.switchTo((View) message2.get(44));
            if(!showFullscreen(true)) {
                resize(setContentWidth(5), true);
            }
            break;

        case 1119:
        	viewSwitcher.switchTo((View) message2.get(44));
        	if (!showFullscreen(true)) {
                resize(setContentWidth(1), true);
            }
            break;

        case 1127:
        	viewSwitcher.switchTo((View) message2.get(44));
        	if(!showFullscreen(true)) {
                resize(setContentWidth(2), true);
            }
            break;

        case 1213:
        	viewSwitcher.switchTo((View) message2.get(44));
        	if(!showFullscreen(true)) {
                resize(setContentWidth(3), true);
            }
            break;
            
        case 1130:
        	viewSwitcher.switchTo((View) message2.get(44));
        	if(!showFullscreen(true)) {
                resize(setContentWidth(4), true);
            }
            break;
            
        case 1243://显示
            // The switcher must be installed as content and mainMenu assigned before showMenu
            // runs, because showMenu switches to that menu.
            setContent(viewSwitcher);
            mainMenu = (MainMenu)message2.get(44);
            showMenu(false);
            break;
        default:
            flag = false;
        }
        // The superclass runs first, then the visible child. The results are ORed, so the command
        // counts as handled if any of the three handled it.
        boolean j = super.processCommand(i, message2, message2_1) | flag;
        if(viewSwitcher.getCurrentView() instanceof CommandProcessor)
        {
            Object obj = viewSwitcher.getCurrentView();
            j |= ((CommandProcessor)obj).processCommand(i, message2, message2_1);
        }
        return j;
    }

    // Goes back to the stored MainMenu at 330 dp. applyBackgrounds clears resizeOnMeasure, so a
    // later onMeasure will not stretch the menu back to full width.
    private void showMenu(boolean flag)
    {
        viewSwitcher.switchTo(mainMenu);
        applyBackgrounds();
        resize(setContentWidth(0), flag);
    }

    @Override
    public final void resize(int i, boolean flag)
    {
        viewSwitcher.getCurrentView().getLayoutParams().width = i;
        super.resize(i, flag);
    }

	/**
	 * 根据窗口内容类型返回窗口宽度
	 */
    private static int setContentWidth(int i)
    {
        // Index to width: 0 gives 330 dp for the menu, 1 and 3 give 473 dp, 2 and 4 give 500 dp, 5
        // gives 400 dp, and any other index gives 0.
        int j = 0;
        switch(i) {
        case 0:
            j = DimensionUtil.dpToPxInt(330F);
            break;
        case 1:
            j = DimensionUtil.dpToPxInt(473F);
            break;
        case 2:
            j = DimensionUtil.dpToPxInt(500F);
            break;
        case 3:
            j = DimensionUtil.dpToPxInt(473F);
            break;
        case 4:
            j = DimensionUtil.dpToPxInt(500F);
            break;
        case 5:
            j = DimensionUtil.dpToPxInt(400F);
            break;
        default:
            j = 0;
        }
        return j;
    }

    // Set by command 1243; showMenu switches back to it.
    private MainMenu mainMenu;
    private UcViewSwitcher viewSwitcher;
}
