/*
 * Root view of the home page top area. It wraps HomePageTopView in a ViewLayouter, paints a themed
 * background, and routes commands between the top view and a mask layer it creates on demand.
 * Command 326 drops the navigation page, turns edit mode on and hands control to the mask layer,
 * which takes topView over; 331 undoes this. Messages from children go to the parent handler,
 * except 501, which moves the layouter by the header offset and stops there.
 */
package com.ucweb.ui.view.speeddial;

import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.ViewLayouter;
import com.ucweb.ui.widget.HomePageTopView;
import com.ucweb.ui.widget.ProgressListener;

public class HomePageTopContainer extends FrameLayout
    implements CommandProcessor, MessageHandler
{

    private ViewLayouter layouter;
    private HomePageTopView topView;
    private HomePageMaskLayer maskLayer;
    private MessageHandler parentHandler;

    public HomePageTopContainer(Context context, MessageHandler messagehandler)
    {
        super(context);
        parentHandler = messagehandler;
        topView = new HomePageTopView(context, this);
        layouter = (new ViewLayouter(context)).withChild(topView);
        topView.setViewLayouter(layouter);
        addView(layouter, new android.widget.FrameLayout.LayoutParams(-1, -1, 48));
        applyBackground();
    }

    public final int getScreenCount()
    {
        return topView.getScreenCount();
    }

    public final void refreshTopView()
    {
        topView.refresh();
    }

    /**
     * Creates the mask layer once and registers it with topView; later calls reuse it.
     */
    private void ensureMaskLayer()
    {
        if(maskLayer == null)
        {
            maskLayer = new HomePageMaskLayer(getContext(), this, topView);
            topView.setUpMaskLayer(maskLayer);
        }
    }

    public void setOnCustomListener(ProgressListener progresslistener)
    {
        topView.setOnCustomListener(progresslistener);
    }

    /**
     * The layouter's own params are changed and set again so the new top margin is applied.
     */
    public final void setTopMargin(int i)
    {
        android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)layouter.getLayoutParams();
        layoutparams.topMargin = i;
        layouter.setLayoutParams(layoutparams);
    }

    private void applyBackground()
    {
        int i = ResourceHolder.getSharedInstance().getColor(852420958);
        setBackgroundColor(i);
    }

    /**
     * Returns topView's result only for the listed commands and 1168; every other command returns
     * false.
     */
    @Override
    public boolean processCommand(int i, Message2 params, Message2 result)
    {
        boolean flag = false;
        switch(i)
        {
        default:
            break;

        case 228:
            // After reapplying the background, 228 falls through and is broadcast like 218, 229
            // and 230.
            applyBackground();
            // fall through
        case 218:
        case 229:
        case 230:
            topView.processCommand(i, params, result);
            if(maskLayer != null)
                maskLayer.processCommand(i, params, result);
            break;

        case 282: 
        case 283: 
        case 285: 
        case 316: 
        case 421: 
        case 426: 
        case 431: 
        case 436: 
        case 692: 
        case 693: 
        case 795: 
        case 954: 
        case 982: 
        case 1020: 
        case 1021: 
        case 1023: 
        case 1024: 
        case 1028: 
        case 1029: 
        case 1031: 
        case 1167: 
        case 1169: 
        case 1171: 
        case 1172: 
        case 1173: 
        case 1174: 
        case 1175: 
        case 1233: 
        case 1236: 
        case 1270: 
        case 1274: 
        case 1310: 
        case 1474: 
            flag = topView.processCommand(i, params, result);
            break;

        case 326:
            topView.removeNavigationPage();
            topView.setIsEditMode(true);
            ensureMaskLayer();
            maskLayer.setCurMainWidget(topView.getCurrentWidget());
            // The mask layer's current widget is set first because its 326 handling builds the
            // drag around topView's visible page.
            maskLayer.processCommand(i, params, result);
            break;

        case 331:
            topView.setIsEditMode(false);
            // 331 and 344 use maskLayer without a check, so they rely on 326 or 337 having created
            // it.
            maskLayer.processCommand(i, params, result);
            // The navigation page comes back only after the mask layer has given topView back to
            // its layouter.
            topView.addNavigationPage();
            break;

        case 337:
            ensureMaskLayer();
            maskLayer.setCurMainWidget(topView.getCurrentWidget());
            maskLayer.processCommand(i, params, result);
            break;

        case 344:
            maskLayer.processCommand(i, params, result);
            break;

        // Moves the layouter's vertical offset to topView. The current translation is cut to an
        // int, cleared to 0 and sent under key 392, with -1 standing in when it was already 0, so
        // -120.7 is sent as -120. The copied message is recycled after use.
        case 1168:
            int j = (int)ViewUtils.wrap(layouter).getTranslationY();
            ViewUtils.wrap(layouter).setTranslationY(0.0F);
            Message2 message = Message2.obtain(params).put(392, Integer.valueOf(j != 0 ? j : -1));
            flag = topView.processCommand(i, message, result);
            message.recycle();
            break;
        }
        return flag;
    }

    @Override
    public boolean handleMessage(int i, Message2 params, Message2 result)
    {
        boolean flag;
        // 974 refocuses the mask layer and then still goes to the parent handler; only 501 is
        // consumed here.
        if(i == 974)
        {
            if(maskLayer != null)
                maskLayer.focusMainWidgetIfEditing();
        } else
        if(i == 501)
        {
            float f = BrowserLayoutManager.getInstance().getHeaderOffset();
            ViewUtils.wrap(layouter).setTranslationY(f);
            flag = true;
            return flag;
        }
        flag = parentHandler.handleMessage(i, params, result);
        return flag;
    }

}
