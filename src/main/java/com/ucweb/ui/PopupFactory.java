/*
 * Builds a configured UcPopupWindow for each popup id known to the switch in createPopup, wiring
 * each window's content widget and the listeners that turn dismissals, outside touches and
 * position reports into messages. Every widget and listener gets this factory or its host, and the
 * listeners read the package-private host field to send their message ids. Two helpers share
 * setup: createFullScreenPopup for popups 11, 17 and 18, and createAnchoredPopup for the tutorials
 * 16 and 6. Each call builds a new window; PopupStackManager caches and reuses them.
 */
package com.ucweb.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.UCMobile.labs.R;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.searchbox.SearchBoxEngineWidget;
import com.ucweb.ui.view.PopupArrowView;
import com.ucweb.ui.view.UcPopupWindow;
import com.ucweb.ui.widget.BookmarkSelectPopupWidget;
import com.ucweb.ui.widget.ClosedRestoreTips;
import com.ucweb.ui.widget.DownloadTaskDetailWidget;
import com.ucweb.ui.widget.EditorContextMenu;
import com.ucweb.ui.widget.QuickToolBarEditPopup;
import com.ucweb.ui.widget.QuickToolBarUserGuide;
import com.ucweb.ui.widget.SingleFingerTutorial;
import com.ucweb.ui.widget.SwipeGestureTutorial;
import com.ucweb.ui.widget.ThemeColorSelectorPopup;
import com.ucweb.ui.widget.UcContextMenu;
import com.ucweb.ui.widget.UserPersonalCenterWidget;
import com.ucweb.ui.widget.speedMode.SpeedModeDescriptionTips;
import com.ucweb.util.DimensionUtil;

public final class PopupFactory
{
    private Context context = null;
    /**
     * Receives every message the listeners send; PopupStackManager passes itself here, so those
     * messages go through its handleMessage to the outer handler.
     */
    MessageHandler host = null;
    
    public PopupFactory(Context context, MessageHandler handler) 
    {
        this.context = context;
        this.host = handler;
    }
    
    /**
     * 创建一个PopupWindow窗口（可以是全屏的，也可以是指定在某个View之上的）
     * 
     * @param int id - 弹出框 ID
     * 
     * @return UcPopupWindow
     */
    final UcPopupWindow createPopup(int id) 
    {
        // Stays null for any id that has no case, such as 2 or 3, and the caller has to handle
        // that null.
        UcPopupWindow popupWnd = null;
        
        switch(id)
        {
            // Search box engine list: focusable, with INPUT_METHOD_NOT_NEEDED so it does not need
            // an input method; its width is not set here, because PopupStackManager.setPopupWidth
            // sets it for id 12.
            case 12:
            {
                popupWnd = new UcPopupWindow(context);
                popupWnd.setOutsideTouchable(false);
                popupWnd.setFocusable(true);
                popupWnd.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                final SearchBoxEngineWidget widget = new SearchBoxEngineWidget(context, host);
                popupWnd.setContentView(widget);
                popupWnd.setHeight(LayoutParams.WRAP_CONTENT);
                popupWnd.setOutsideTouchListener(new SearchBoxTouchListener(this));
                popupWnd.setDismissListener(new SearchBoxDismissListener(this));
                break;
            }
            case 1:
            {
                popupWnd = new UcPopupWindow(context);
                popupWnd.setFocusable(false);
                popupWnd.setOutsideTouchable(false);
                popupWnd.setContentView(new ThemeColorSelectorPopup(context, host));
                // Width comes from DimensionUtil.scaleWithin with 0.9, 0 and 500 as given; height
                // is a fixed 360 dp converted to pixels.
                popupWnd.setWidth((int) DimensionUtil.scaleWithin(0.9f, 0.0f, 500.0f));
                popupWnd.setHeight(DimensionUtil.dpToPxInt(360.0f));
                popupWnd.setPositionListener(new ThemeSelectorShowListener(this));
                break;
            }
            // Download detail: fills its parent, is laid out in screen, and sits on a themed
            // background colour with its content centred.
            case 4:
            {
                popupWnd = new UcPopupWindow(context);
                DownloadTaskDetailWidget widget = new DownloadTaskDetailWidget(context, host);
                widget.setGravity(Gravity.CENTER);
                popupWnd.setContentView(widget);
                popupWnd.setOutsideTouchable(true);
                popupWnd.setFocusable(true);
                
                // The colour is read once here from the shared ResourceHolder; createAnchoredPopup
                // uses the same key for its background.
                Drawable bg = new ColorDrawable(ResourceHolder.getSharedInstance().getColor
                        (-88776153));
                popupWnd.setBackgroundDrawable(bg);
                
                popupWnd.setWidth(LayoutParams.FILL_PARENT);
                popupWnd.setHeight(LayoutParams.FILL_PARENT);
                
                popupWnd.setLayoutInScreenEnabled(true);
                
                popupWnd.setPositionListener(new DownloadDetailShowListener(this));
                // Outside touches go to EmptyTouchListener and so send nothing; dismissal still
                // sends 443.
                popupWnd.setOutsideTouchListener(new EmptyTouchListener(this));
                popupWnd.setDismissListener(new DownloadDetailDismissListener(this));
                break;
            }
            // Bookmark select: the widget sits inside a PopupArrowView, and the window wraps to
            // that arrow view's size.
            case 13:
            {
                popupWnd = new UcPopupWindow(context);
                popupWnd.setOutsideTouchable(false);
                popupWnd.setFocusable(true);
                popupWnd.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                
                PopupArrowView view = new PopupArrowView(context);
                view.setArrowDirection(1, -1);
                view.setContentView(new BookmarkSelectPopupWidget(context, host));
                popupWnd.setContentView(view);
                popupWnd.setWidth(LayoutParams.WRAP_CONTENT);
                popupWnd.setHeight(LayoutParams.WRAP_CONTENT);
                
                popupWnd.setOutsideTouchListener(new BookmarkSelectTouchListener(this));
                popupWnd.setDismissListener(new BookmarkSelectDismissListener(this));
                break;
            }
            // Personal center: fixed at 390 dp wide, with height taken from the content.
            case 15:
            {
                popupWnd = new UcPopupWindow(context);
                popupWnd.setOutsideTouchable(false);
                popupWnd.setFocusable(true);
                popupWnd.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                popupWnd.setContentView(new UserPersonalCenterWidget(context, host));
                popupWnd.setWidth(DimensionUtil.dpToPxInt(390.0f));
                popupWnd.setHeight(LayoutParams.WRAP_CONTENT);
                popupWnd.setOutsideTouchListener(new PersonalCenterTouchListener(this));
                popupWnd.setDismissListener(new PersonalCenterDismissListener(this));
                break;
            }
            // Context menus 11 and 17 and the speed mode tips 18 all come from
            // createFullScreenPopup, so they send the same outside-touch (456) and dismiss (458)
            // messages.
            case 11:
            {
                popupWnd = createFullScreenPopup(new UcContextMenu(context, host));
                break;
            }
            case 17:
            {
                popupWnd = createFullScreenPopup(new EditorContextMenu(context, host));
                break;
            }
            // Closed-restore tips: 264 dp wide with no dismiss listener, so only an outside touch
            // (message 1024) reaches the host.
            case 7:
            {
                popupWnd = new UcPopupWindow(context);
                popupWnd.setOutsideTouchable(false);
                popupWnd.setFocusable(true);
                
                final ClosedRestoreTips closedRestore = new ClosedRestoreTips(context, host);
                popupWnd.setContentView(closedRestore);
                popupWnd.setWidth(DimensionUtil.dpToPxInt(264.0f));
                popupWnd.setHeight(LayoutParams.WRAP_CONTENT);
                
                popupWnd.setPositionListener(new ClosedRestoreShowListener(this));
                popupWnd.setOutsideTouchListener(new ClosedRestoreTouchListener(this));
                break;
            }
            // The two tutorials differ only in content and in the id sent on dismissal: 509 here,
            // 508 for case 6.
            case 16:
            {
                SingleFingerTutorial tips = new SingleFingerTutorial(context, host);
                popupWnd = createAnchoredPopup(tips, 
                        509);
                break;
            }
            case 6:
            {
                SwipeGestureTutorial tips = new SwipeGestureTutorial(context, host);
                popupWnd = createAnchoredPopup(tips, 
                        508);
                break;
            }
            // Quick toolbar guide: fixed at 260 by 116 dp and focusable, with touch and dismiss
            // listeners that both send 488.
            case 9:
            {
                popupWnd = new UcPopupWindow(context);
                popupWnd.setFocusable(true);
                popupWnd.setOutsideTouchable(true);
                QuickToolBarUserGuide guide = new QuickToolBarUserGuide(context, host);
                popupWnd.setContentView(guide);
                popupWnd.setWidth(DimensionUtil.dpToPxInt(260.0f));
                popupWnd.setHeight(DimensionUtil.dpToPxInt(116.0f));
                
                popupWnd.setOutsideTouchListener(new QuickToolBarGuideTouchListener(this));
                popupWnd.setDismissListener(new QuickToolBarGuideDismissListener(this));
                break;
            }
            
            // Quick toolbar edit: not focusable but outside-touchable, 246 by 380 dp; it has no
            // outside-touch listener, and dismissal sends 561.
            case 8:
            {
                popupWnd = new UcPopupWindow(context);
                popupWnd.setFocusable(false);
                popupWnd.setOutsideTouchable(true);
                QuickToolBarEditPopup qtEdit = new QuickToolBarEditPopup(context, host);
                popupWnd.setContentView(qtEdit);
                int editPopupWidth = DimensionUtil.dpToPxInt(246.0f);
                int editPopupHeight = DimensionUtil.dpToPxInt(380.0f);
                popupWnd.setWidth(editPopupWidth);
                popupWnd.setHeight(editPopupHeight);
                
                popupWnd.setPositionListener(new QuickToolBarEditShowListener(this));
                popupWnd.setDismissListener(new QuickToolBarEditDismissListener(this));
                break;
            }
            case 18:
            {
                popupWnd = createFullScreenPopup(new SpeedModeDescriptionTips(context));
                break;
            }
            
            default:
                break;
        }        
        return popupWnd;
    }
    
    
    /**
     * Builds a popup that fills its parent, is focusable and sits on the ResourceHolder background
     * colour, using the PopDown_Right animation; dismissEvent becomes the id
     * MessageDismissListener sends. It sets no outside-touch listener.
     */
    private UcPopupWindow createAnchoredPopup(View contentView, final int dismissEvent)
    {
        UcPopupWindow popup = new UcPopupWindow(context);
        popup.setContentView(contentView);
        popup.setBackgroundDrawable(new ColorDrawable(ResourceHolder.getSharedInstance().getColor
                (-88776153)));
        popup.setWidth(LayoutParams.FILL_PARENT);
        popup.setHeight(LayoutParams.FILL_PARENT);
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.GreenDroid_Animation_PopDown_Right);
        
        popup.setPositionListener(new AnimatedPopupShowListener(this));
        popup.setDismissListener(new MessageDismissListener(this, dismissEvent));
        return popup;
    }
    
    
    /**
     * Sizes the window to its content (WRAP_CONTENT both ways) and makes it focusable, with the
     * shared position, outside-touch and context-menu dismiss listeners.
     */
    private UcPopupWindow createFullScreenPopup(View popupView)
    {
        UcPopupWindow dest = new UcPopupWindow(context);
        dest.setOutsideTouchable(false);
        dest.setFocusable(true);
        dest.setPositionListener(new ViewPopupShowListener(this));
        dest.setOutsideTouchListener(new ContextMenuTouchListener(this));
        dest.setDismissListener(new ContextMenuDismissListener(this));
        dest.setContentView(popupView);
        dest.setWidth(LayoutParams.WRAP_CONTENT);
        dest.setHeight(LayoutParams.WRAP_CONTENT);
        return dest;
    }

}
