/*
 * A frame layout that turns touch gestures into page progress. Touches go first to the attached
 * SlideScroller, and its progress changes come back through a PagerProgressListener to
 * applyProgress. There the Manipulator presenter computes a position, which is written back to the
 * scroller. Adapter data changes reach resetProgress through a PagerDataObserver, and incoming
 * messages are forwarded to an optional observer. The scroller and presenter must both be set
 * before any touch, progress or reset call, because those methods use them without null checks.
 */
package com.ucweb.ui.view.pager;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.widget.BaseAdapter;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.flux.util.compat.FrameLayoutCompat;
import com.ucweb.ui.view.pager.manipulator.Manipulator;
import com.ucweb.ui.view.pager.transition.SlideScroller;

/**
 * 滚动器。表现为一个可响应滚动手势的ViewGroup。
 */
public class ViewPager extends FrameLayoutCompat implements MessageHandler
{
    public ViewPager(final Context context)
    {
        super(context);
    }
    
    public void setObserver(final MessageHandler observer)
    {
        this.observer = observer;
    }
    
    private MessageHandler observer;
    
    /**
     * 設置滑屏管理器
     * 
     * @param flipManipulator 滑屏管理器對象
     */
    public void setFlipManipulator(final SlideScroller flipManipulator)
    {
        // Passing the same instance does nothing. Otherwise the old scroller is detached and loses
        // all its listeners, and the new one is attached and gets a fresh progress bridge.
        if (SlideScroller != flipManipulator)
        {
            if (null != SlideScroller)
            {
                SlideScroller.setPager(null);
                SlideScroller.clearListeners();
            }
            if (null != flipManipulator)
            {
                flipManipulator.setPager(this);
                flipManipulator.addListener(new PagerProgressListener(this));
            }
            
            SlideScroller = flipManipulator;
        }
    }
    
    public final SlideScroller getFlipManipulator()
    {
        return SlideScroller;
    }
    
    public void setPresenter(final Manipulator presenter)
    {
        setPresenter(presenter, true);
    }
    
    /**
     * 设置该视图显示
     * 
     * @param presenter 显示器
     * @param prepare 是否立即重置进度
     */
    public void setPresenter(final Manipulator presenter, final boolean prepare)
    {
        // The old presenter is detached before the new one is attached. Passing the same presenter
        // again skips the reset even when prepare is true.
        if (this.presenter != presenter)
        {
            if (null != this.presenter)
            {
                this.presenter.attach(null);
            }
            if (null != presenter)
            {
                presenter.attach(this);
            }
            
            this.presenter = presenter;
            
            if (prepare)
            {
                // Needs the scroller to be set already, because resetProgress reads its progress
                // and state.
                resetProgress();
            }
        }
    }
    
    public final Manipulator getPresenter()
    {
        return presenter;
    }
    
    public final BaseAdapter getAdapter()
    {
        return adapter;
    }
    
    public void setAdapter(final BaseAdapter adapter)
    {
        // Moves the single shared adapterObserver from the old adapter to the new one, so only the
        // current adapter's changes trigger resetProgress.
        if (this.adapter != adapter)
        {
            if (null != this.adapter)
            {
                this.adapter.unregisterDataSetObserver(adapterObserver);
            }
            if (null != adapter)
            {
                adapter.registerDataSetObserver(adapterObserver);
            }
            
            this.adapter = adapter;
        }
    }
    
    public final void resetProgress()
    {
        // Sends the current progress back through the presenter with the animated flag set to
        // true, so a data change or a new presenter can correct the stored position.
        final float progress = SlideScroller.getProgress();
        final float position = presenter.computePosition(progress, SlideScroller.getState(), true);
        SlideScroller.setProgress(position);
    }
    
    @Override
    public final boolean onDispatchTouchEvent(final MotionEvent motionEvent)
    {
        // When the scroller claims the gesture, the event's action becomes ACTION_CANCEL, so
        // children receive a cancel instead of the original action. The event is still dispatched,
        // and true is returned either way.
        if (SlideScroller.handleTouch(motionEvent))
        {
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.dispatchTouchEvent(motionEvent);
        
        return true;
    }
    
    public void setCurrentProgress(final float progress)
    {
        applyProgress(progress, false);
    }
    
    public void setCurrentProgress(final float progress, final boolean animated)
    {
        applyProgress(progress, animated);
    }
    
    public final float getProgress()
    {
        return SlideScroller.getProgress();
    }
    
    /**
     * 供滚动控制器调用
     * 
     * @param progress 以页为单位的进度
     * @param animated 是否动画
     */
    final void applyProgress(final float progress, final boolean animated)
    {
        // Progress is never stored directly. The presenter first maps the requested progress,
        // given the scroller's state, to the position that is stored.
        final float position = presenter.computePosition(progress, SlideScroller.getState(), animated);
        SlideScroller.setProgress(position);
    }
    
    private BaseAdapter adapter;
    private final DataSetObserver adapterObserver = new PagerDataObserver(this);
    
    /* 滚动管理器 */
    private SlideScroller SlideScroller;
    
    private Manipulator presenter;
    
    @Override
    public boolean handleMessage(final int commandId, final Message2 argument0, final Message2 argument1)
    {
        // With no observer set, every message is reported as not handled.
        if (null != observer)
        {
            return observer.handleMessage(commandId, argument0, argument1);
        }
        return false;
    }
}
