/*
 * Manages the UI's popup windows by id. Windows are created lazily through PopupFactory and
 * cached, so a dismissed window is reused, and each one is pushed onto a stack while it shows.
 * Every show path first runs preparePopup, which carries out refresh or theme work deferred while
 * the window was hidden, then shows the window and pushes it. Commands passed to processCommand
 * are handled for the stack first and then broadcast to each showing popup. Messages from popup
 * listeners arrive through handleMessage and go on to the outer handler.
 */
package com.ucweb.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.view.UcPopupWindow;

import java.util.Stack;

/**
 * 管理各弹出窗口的创建、缓存、展示与关闭
 * 
 * - 弹出窗口显示前统一处理刷新、主题变更等待办事项
 *
 */

public final class PopupStackManager implements CommandProcessor, MessageHandler,
        UiCommandTarget
{
    /** 保存所有已被创建的弹出对象的cache列表 */
    private final SparseArray<UcPopupWindow> popupCache;
    
    /** 保存所有正在显示的Popup窗口 */
    private final Stack<UcPopupWindow> popupStack;
    
    /** 用于创建各种UcPopupWindow对象。 */
    private final PopupFactory factory;
    
    /** 消息处理方 */
    private final MessageHandler handler;
    
    /** 未指定锚定视图时使用的默认锚定视图 */
    private final View anchorView;
    
    /** 上下文 */
    private final Context context;
    
    
    /* ******************** 构造及初始化 ******************** */
    
    
    public PopupStackManager(Context context, View anchorView, MessageHandler messageHandler)
    {
        popupCache = new SparseArray<UcPopupWindow>();
        popupStack = new Stack<UcPopupWindow>();
        
        this.handler = messageHandler;
        this.anchorView = anchorView;
        // Passing this as the factory's host routes every listener message through handleMessage
        // below.
        this.factory = new PopupFactory(context, this);
        this.context = context;
    }
    
    
    /* ******************** 弹出窗口管理 ******************** */
    
    
    /**
     * 根据指定的ID读取对应的窗口对象，若不存在则创建它。
     * 相对应的，关闭Popup窗口而不是销毁它，便于重用
     * 
     * @param int popupId - 弹出框ID
     */
    private UcPopupWindow getOrCreatePopup(int popupId)
    {
        // A cache hit is returned as it is, whether showing or not; only a miss asks the factory.
        UcPopupWindow dest = popupCache.get(popupId);
        if (null == dest)
        {
            dest = factory.createPopup(popupId);
            if (null != dest)
            {
                // -1 has every bit set, so the first preparePopup runs both refresh() and
                // onThemeChanged() before the window is first shown (-1 & 1 and -1 & 2 are both
                // non-zero).
                dest.setIntValue(-1);
                popupCache.put(popupId, dest);
            }
            else
            {
                String message = "Failed to create popupWindow " + popupId;
            }
        }
        return dest;
    }
 
    /* ******************** 弹出窗口操作 ******************** */

    /**
     * 在给定的视图上展示下载任务详情弹出框
     * 
     * @param View 锚定视图
     */
    public void showDownloadTaskDetail(View parentView)
    {
        UcPopupWindow destPopup = getOrCreatePopup(4);
        preparePopup(destPopup);
        // Id 4 is always shown at gravity 0 with no offset and, unlike the other show methods,
        // gets no 957 command.
        destPopup.showAtLocation(parentView, 0, 0, 0);
        
        popupStack.push(destPopup);
    }
   
    /**
     * 以下拉方式在锚定视图下方展示popup窗口
     * 
     * 这是showPopupAsDropDownWithArgs的无附加参数版本
     * 
     * @param int 本次展示的弹出框ID
     * @param View 锚定视图
     * @param int 弹出框相对锚定视图的x偏移
     * @param int 弹出框相对锚定视图的y偏移
     */
    public void showPopupAsDropDown(int popupId, View anchor, int x, int y)
    {
        showPopupAsDropDownWithArgs(popupId, anchor, x, y, null);
    }
    
    
    /**
     * 以下拉方式在锚定视图下方展示popup窗口
     * 
     * @param int 本次展示的弹出框ID
     * @param View 锚定视图
     * @param int 弹出框相对锚定视图的x偏移
     * @param int 弹出框相对锚定视图的y偏移
     * @param Message2 本次展示的附加消息参数
     */
    public void showPopupAsDropDownWithArgs(int popupId, 
            View anchor, int x, int y, Message2 args)
    {
        UcPopupWindow destPopup = getOrCreatePopup(popupId);
        preparePopup(destPopup);
        destPopup.showAsDropDown(anchor, x, y);
        // Command 957 goes to the window once it is showing, carrying args, which may be null.
        destPopup.processCommand(957, args, null);
        
        popupStack.push(destPopup);
    }
    
    /**
     * 根据给定的窗口位置与类型，展示popup窗口
     * 
     * 这是showPopupAtLocationWithArgs的 无参 附加参数版本
     * 
     * @param int 本次展示的弹出框ID
     * @param View 锚定视图
     * @param int 锚定视图中的位置
     * @param int 弹出框的x坐标（若锚定位置不为0表示相对于该点的相对坐标）
     * @param int 弹出框的y坐标（若锚定位置不为0表示相对于该点的相对坐标）
     */
    public void showPopupAtLocation(int popupId, View parentView, int flag, int x , int y)
    {
        showPopupAtLocationWithArgs(popupId, parentView, flag, x, y, null);        
    }
    
    /**
     * 根据给定的窗口位置与类型，展示popup窗口
     * 
     * @param int 本次展示的弹出框ID
     * @param View 锚定视图
     * @param int 锚定视图中的位置
     * @param int 弹出框的x坐标（若锚定位置不为0表示相对于该点的相对坐标）
     * @param int 弹出框的y坐标（若锚定位置不为0表示相对于该点的相对坐标）
     * @param Message2 本次展示的附加消息参数
     */
    public void showPopupAtLocationWithArgs(int popupId, View parentView, int flag,
            int x, int y, Message2 args)
    {
        UcPopupWindow destPopup = getOrCreatePopup(popupId);
        preparePopup(destPopup);   
        destPopup.showAtLocation(parentView, flag, x, y);
        destPopup.processCommand(957, args, null);
        
        popupStack.push(destPopup);
    }
    
    /**
     * Delivers a command to one popup, creating and caching it first if needed, without showing it
     * or touching the stack.
     */
    final void sendCommandToPopup(int popupId, int command, Message2 args)
    {
        UcPopupWindow destPopup = getOrCreatePopup(popupId);
        destPopup.processCommand(command, args, null);
    }
    
    /**
     * A size set in pixels, such as case 9's 260 dp, is returned directly; a negative value, such
     * as FILL_PARENT for id 4, triggers a measure of the content view with an UNSPECIFIED spec,
     * which gives its natural width.
     */
    final int measurePopupWidth(int popupId)
    {
        int width = getOrCreatePopup(popupId).getWidth();
        
        if (width < 0)
        {
            UcPopupWindow destPopup = getOrCreatePopup(popupId);
            final View contentView = destPopup.getContentView();
            
            // Without a content view, the negative value is returned unchanged.
            if (contentView != null) 
            {
                int spec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
                contentView.measure(spec, spec);
                width = contentView.getMeasuredWidth();
            }
        }
        return width;
    }
    
    final int measurePopupHeight(int popupId)
    {
        // The same negative-size rule as measurePopupWidth.
        int height = getOrCreatePopup(popupId).getHeight();
        if (height < 0)
        {
            UcPopupWindow destPopup = getOrCreatePopup(popupId);
            final View contentView = destPopup.getContentView();
        
            if (contentView != null) 
            {
                int spec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
                contentView.measure(spec, spec);
                height = contentView.getMeasuredHeight();
            }
        }
        return height;
    }
    
    /**
     * Always targets the search box popup, id 12, whose width PopupFactory leaves unset.
     */
    final void setPopupWidth(int width)
    {
        getOrCreatePopup(12).setWidth(width);
    }
    
    /**
     * 新用户引导提示是否正在显示
     * @return true:正在显示  false:不在显示
     */
    public boolean isUserGuideShowing()
    {
        // Looks only in the cache, so this query never creates the guide popup (id 9).
        UcPopupWindow dest = popupCache.get(9);
        if (null != dest && dest.isShowing())
        {
            return true;
        }
        return false;
    }
    
    /**
     * Update the position of a given popupwindow, doing nothing if it is not 
     * already displayed
     *  
     * @param int - 弹出框ID
     * @param int - x坐标
     * @param int - y坐标
     */
    public void updatePopupPosition(int popupId, int x, int y)
    {
        // All three update methods act only on a cached popup that is showing; otherwise the call
        // does nothing and creates nothing.
        UcPopupWindow destPopup = popupCache.get(popupId);
        if (null != destPopup && destPopup.isShowing())
        {
            destPopup.update(x, y, -1, -1);
        }
    }
    
    /**
     * 更新弹出框的Anchor及宽度
     * 
     * @param int 弹出框ID
     * @param View 固定锚定视图
     * @param int 宽度
     */
    public void updatePopupAnchor(int popupId, View anchor, int width)
    {
        UcPopupWindow destPopup = popupCache.get(popupId);
        if (null != destPopup && destPopup.isShowing())
        {
            destPopup.update(anchor, width, -1);
        }
    }
    
    /**
     * 更新弹出框的锚定视图，以及围绕给定视图指定的偏移量
     * 
     * @param int - 弹出框ID
     * @param int - x坐标
     * @param int - y坐标
     * @param int - 宽度
     * @param int - 高度
     */
    public void updatePopupBounds(int popupId, View parentView, int x, int y, 
            int width, int height)
    {
        UcPopupWindow destPopup = popupCache.get(popupId);
        if (null != destPopup && destPopup.isShowing())
        {
            destPopup.update(parentView, x, y, width, height);
        }
    }
    
    /**
     * 关闭一个已显示的弹出框
     * 
     * @param int  弹出框ID
     */    
    public void dismissPopup(int popupId)
    {
        // An id that was never created gives null, which the stack does not contain, so nothing
        // happens.
        UcPopupWindow destPopup = popupCache.get(popupId);
        if (popupStack.contains(destPopup))
        {
            // Exceptions from the 1040 command or from dismiss are swallowed, so the popup still
            // leaves the stack.
            try
            {
                destPopup.processCommand(1040, null, null);
                destPopup.dismiss();
            }
            catch (Exception e)
            {
            }
            
            popupStack.remove(destPopup);
        }
        
    }
    
    
    /* ★ ------------ 接口定义 ------------ ★ */


    /**
     * 将消息转交给消息处理方
     */
    @Override
    public boolean handleMessage(int msgId, Message2 args, Message2 result)
    {
        // The result argument is passed on, so the outer handler can fill in the reply data.
        return handler.handleMessage(msgId, args, result);
    }

    /**
     * Process a command and forward it to all currently displayed popups,
     * returning true if any of them accepted it
     * 
     * @param int - 待处理的命令类型
     */
    @Override
    public boolean processCommand(int commandId, Message2 args,
                                  Message2 extras)
    {
        // Stack-level commands are handled first; whatever happens here, the command is then
        // broadcast below to each popup still on the stack.
        switch (commandId)
        {
            // 285 closes all popups: each showing popup gets 1040 and is then dismissed, with
            // errors ignored, and the stack is cleared, so the broadcast afterwards reaches no
            // popup and returns false.
            case 285: 
            {
                for (UcPopupWindow popup : popupStack)
                {
                    try
                    {
                        popup.processCommand(1040, null, null);
                        popup.dismiss();
                    }
                    catch (Exception e)
                    {
                    }
                }
                popupStack.clear();
                break;
            }
            // 1036 shows a popup supplied in args, which must be non-null. Gravity comes from key
            // 36, x from 34 and y from 35, each 0 when absent; the window comes from key 176, and
            // the anchor from key 37, falling back to the default anchorView.
            case 1036: 
            {
                Integer flag = (Integer) args.get(36);
                int flagVal = (null != flag) ? flag : 0;
                Integer x = (Integer) args.get(34);
                int xVal = (null != x) ? x : 0;
                Integer y = (Integer) args.get(35);
                int yVal = (null != y) ? y : 0;
                UcPopupWindow destPopup = (UcPopupWindow) args.lookup(176, true);
                View anchor = (View) args.get(37);
                if (null == anchor)
                {
                    anchor = anchorView;
                }
                preparePopup(destPopup);
                
                destPopup.setDelegate(this);
                destPopup.showAtLocation(anchor, flagVal, xVal, yVal);
                // Now that it is on the stack, this popup also receives the 1036 broadcast below.
                popupStack.push(destPopup);
                break;   
            }
            // 1040 dismisses a supplied popup only if it is on the stack; unlike dismissPopup, the
            // window is not sent 1040 first, and once removed it misses the broadcast, which only
            // the remaining popups receive.
            case 1040: 
            {
                UcPopupWindow destPopup = (UcPopupWindow) args.lookup(176, true);
                if (popupStack.contains(destPopup))
                {
                    try
                    {
                        destPopup.dismiss();
                    }
                    catch (Exception e)
                    {
                    }
                    popupStack.remove(destPopup);
                }
                break;
            }
            default:
                break;
        }
 
        // Every popup is asked even after one accepts, because the call is made before the OR; the
        // result is true if any popup returned true, and false for an empty stack.
        boolean accepted = false;
        for (UcPopupWindow popup : popupStack)
        {
            final boolean result = popup.processCommand(commandId, args, extras);
            accepted = accepted || result;
        }
        return accepted;
    }
    
    /**
     * Adds pending-work bits to a popup's int value: bit 1 means a refresh is pending, bit 2 a
     * theme change.
     */
    private static void setPopupFlags(UcPopupWindow popup, int flags) 
    {
        popup.setIntValue(popup.getIntValue() | flags);
    }

    /**
     * True if any bit of flag is set; with 3 this holds when either bit 1 or bit 2 is set.
     */
    private static boolean hasPopupFlag(UcPopupWindow popup, int flag) 
    {
        return (popup.getIntValue() & flag) != 0;
    }
    
    /**
     * Prepare a popup object for display.  根据标记处理弹出窗口就绪前的待办事项
     *  
     * @param popup - 待展示的Popup窗口对象
     */
    private static void preparePopup(UcPopupWindow popup) 
    {
        // Traced by value: 1 runs refresh(), skips the theme branch, and since 1 & 3 is non-zero
        // sends command 229; 2 runs onThemeChanged() only; 3 or -1 runs refresh() and
        // onThemeChanged(); 0 does nothing.
        if (hasPopupFlag(popup, 1)) 
        {
            popup.refresh();
        }
        if (hasPopupFlag(popup, 2)) 
        {
            popup.onThemeChanged();
        } 
        else if (hasPopupFlag(popup, 3)) 
        {
            popup.processCommand(229, null, null);
        }    
        // Clearing to 0 makes each deferred task run at most once per show.
        popup.setIntValue(0);
    }
    
    
    
    @Override
    public void refresh() 
    {
        // Hidden cached popups are only marked with bit 1 and refresh at their next show; showing
        // popups refresh now and have bit 1 cleared, so preparePopup does not repeat the refresh.
        final int nCached = popupCache.size();
        for (int i = 0; i < nCached; i++) 
        {
            UcPopupWindow dest = popupCache.valueAt(i);
            setPopupFlags(dest, 1);
        }
        
        for (UcPopupWindow popup : popupStack)
        {
            popup.refresh();
            popup.setIntValue(popup.getIntValue() & ~1);
        }
    }

    @Override
    public void onThemeChanged() 
    {
        // Marks every cached popup with bit 2 and applies the change to showing popups at once;
        // bit 2 stays set on those, so they run onThemeChanged() again the next time they are
        // shown.
        final int nCached = popupCache.size();
        for (int i = 0; i < nCached; i++) 
        {
            UcPopupWindow dest = popupCache.valueAt(i);
            setPopupFlags(dest, 2);
        }
        
        for (UcPopupWindow popup : popupStack)
        {
            popup.onThemeChanged();
        }
    }

}
