/*
 * Hosts a ViewPager of novel pages and wires it to a PageNavigator, a PageLayout and a
 * NovelPageAdapter. The constructor only reads the display size and creates parts. setupPager must
 * run before turnPage, commands or configuration changes, because those use pageLayout, which is
 * null until then. processCommand handles 107 to 116 by turning pages, switching chapters or
 * re-paginating from the current line. handleMessage handles 119, 120 and 125 itself and passes
 * other messages to the owner. After each move, notifyReaderState sends the chapter, paragraph,
 * character offset and visible text to the owner as message 123.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.flip.animation.SnapManipulator;
import com.ucweb.ui.view.pager.manipulator.impl.SlideManipulator;
import com.ucweb.ui.view.pager.transition.SlideScroller;
import com.ucweb.util.ViewLayoutUtil;

@SuppressLint({"ViewConstructor"})
public class NovelPageWidget
  extends FrameLayout
  implements CommandProcessor, MessageHandler
{
  final PageNavigator pageController;
  private PageLayout pageLayout = null;
  final ViewPager pager;
  private final NovelPageAdapter pageAdapter;
  private final MessageHandler listener;
  private int screenWidth = 0;
  private int screenHeight = 0;
  
  public NovelPageWidget(Context paramContext, MessageHandler paramMessageHandler)
  {
    super(paramContext);
    this.listener = paramMessageHandler;
    this.pageController = new PageNavigator(this);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    // The navigator needs the view height before any page size is computed.
    this.pageController.setViewHeight(this.screenHeight);
    this.pageAdapter = new NovelPageAdapter(paramContext, this);
    this.pager = new ViewPager(paramContext);
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Every touch goes to the pager, bypassing FrameLayout's own dispatch; the pager is the only
    // child added here.
    return this.pager.dispatchTouchEvent(paramMotionEvent);
  }
  
  public void setOnTouchListener(View.OnTouchListener paramOnTouchListener)
  {
    // The listener is placed on the pager, because this view's own touch dispatch never runs.
    this.pager.setOnTouchListener(paramOnTouchListener);
  }
  
  public final void setupPager()
  {
    this.pageController.recalcPageSize();
    int i = this.screenWidth;
    i = this.screenHeight;
    this.pageLayout = new PageLayout(this, this.screenWidth);
    // The navigator is bound to layout and pager before the adapter receives it.
    this.pageController.bind(this.pageLayout, this.pager);
    this.pageAdapter.bind(this.pageController, this.pageLayout);
    this.pager.setObserver(this);
    this.pager.setAdapter(this.pageAdapter);
    SlideScroller localSlideScroller = new SlideScroller();
    this.pager.setFlipManipulator(localSlideScroller);
    SlideManipulator localSlideManipulator = new SlideManipulator();
    this.pager.setPresenter(localSlideManipulator, false);
    SnapManipulator localSnapManipulator = new SnapManipulator();
    // Page snaps use the short animation, and PageFlipCallback is told about flips.
    localSnapManipulator.useShortDuration();
    this.pager.getFlipManipulator().setManipulator(localSnapManipulator);
    localSnapManipulator.addListener(new PageFlipCallback(this));
    addView(this.pager, ViewLayoutUtil.fillParams);
  }
  
  public final boolean turnPage(int paramInt1, int paramInt2, int paramInt3)
  {
    int i = this.pageLayout.locate(paramInt1, paramInt2, paramInt3);
    boolean bool = i >= 0;
    if (!bool) {
      i = 0;
    }
    this.pageController.updatePosition(paramInt1, paramInt2, i);
    moveToPage(paramInt2, this.pageController.pageOf(i));
    return bool;
  }
  
  public final void updatePageLayout(int paramInt1, int paramInt2, int paramInt3)
  {
    this.pageLayout.updateLayout(paramInt1, paramInt2, paramInt3);
  }
  
  private boolean moveToPage(int paramInt1, int paramInt2)
  {
    boolean bool = false;
    // Only when the paragraph has no lines and locating character 0 in it fails does progress fall
    // back to 0, and false is returned.
    if ((this.pageLayout.getLineCount(paramInt1) <= 0) && (this.pageLayout.locate(this.pageController.getChapterId(), paramInt1, 0) < 0))
    {
      setProgress(0);
    }
    else
    {
      setProgress(paramInt2);
      bool = true;
    }
    return bool;
  }
  
  private void setProgress(int paramInt)
  {
    // While a page turn is pending, the pager is not moved and the requested page is ignored. The
    // navigator's progress is set to lastPageIndexOf the current paragraph, unless the paragraph
    // index is -1.
    if (this.pageController.isPageTurnPending())
    {
      if (this.pageController.getParagraphIndex() != -1) {
        this.pageController.setProgress(this.pageController.lastPageIndexOf(this.pageController.getParagraphIndex()));
      }
    }
    else {
      this.pager.setCurrentProgress(paramInt, true);
    }
    // The owner is notified on both paths.
    notifyReaderState();
  }
  
  public boolean handleMessage(int paramInt, Message2 paramMessage21, Message2 paramMessage22)
  {
    boolean bool = false;
    switch (paramInt)
    {
    case 119: 
    {
      ResourceStore localResourceStore = ResourceStore.getInstance();
      // In mode 0, a toast appears only at the last chapter; mode 1 shows the loading text. 119
      // always counts as handled and is not forwarded.
      switch (this.pageController.getNavMode())
      {
      case 0: 
        if (!this.pageController.hasNextChapter()) {
          UcToast.showMessage(localResourceStore.getString("novel_no_next_chapter", "novel_no_next_chapter"), ToastDuration.Short);
        }
        break;
      case 1: 
        UcToast.showMessage(localResourceStore.getString("novel_page_data_loading", "novel_page_data_loading"), ToastDuration.Short);
        break;
      default: 
        break;
      }
      bool = true;
      break;
    }
    case 120: 
    {
      ResourceStore localResourceStore = ResourceStore.getInstance();
      switch (this.pageController.getNavMode())
      {
      case 0: 
        if (!this.pageController.hasPrevChapter()) {
          UcToast.showMessage(localResourceStore.getString("novel_no_pre_chapter", "novel_no_pre_chapter"), ToastDuration.Short);
        }
        break;
      case 1: 
        UcToast.showMessage(localResourceStore.getString("novel_page_data_loading", "novel_page_data_loading"), ToastDuration.Short);
        break;
      default: 
        break;
      }
      bool = true;
      break;
    }
    case 125: 
      // bool stays false, so the owner also receives this message, with chapter, paragraph and
      // offset 0 filled in.
      paramMessage21.put(113, Integer.valueOf(this.pageController.getChapterId())).put(114, Integer.valueOf(this.pageController.getParagraphIndex())).put(115, Integer.valueOf(0));
      break;
    default: 
      break;
    }
    // messages not handled here are passed on to the owner
    return bool || this.listener.handleMessage(paramInt, paramMessage21, paramMessage22);
  }
  
  public boolean processCommand(int paramInt, Message2 paramMessage21, Message2 paramMessage22)
  {
    int i;
    switch (paramInt)
    {
    case 107: 
      this.pageController.nextPage();
      return true;
    case 108: 
      this.pageController.prevPage();
      return true;
    case 109: 
      if (this.pageController.turnToNextChapter()) {
        notifyReaderState();
      }
      return true;
    case 110: 
      if (this.pageController.turnToPrevChapter(false)) {
        notifyReaderState();
      }
      return true;
    case 111: 
      i = this.pageController.pageStartLine(this.pageController.getProgress());
      int j = this.pageLayout.getCharOffset(this.pageController.getParagraphIndex(), i);
      PageLayout pageLayout2 = this.pageLayout;
      PageNavigator pageNavigator = this.pageController;
      pageLayout2.setFontSize(pageNavigator.getFontSizePx());
      j = this.pageLayout.locate(this.pageController.getChapterId(), this.pageController.getParagraphIndex(), j);
      this.pageController.recalcPageSize();
      this.pageController.setOffsetFromLine(j);
      moveToPage(this.pageController.getParagraphIndex(), this.pageController.pageOf(j));
      return true;
    case 112: 
    case 114: 
    case 115: 
      // Recomputes the page size while keeping the same first line of the current page.
      i = this.pageController.pageStartLine(this.pageController.getProgress());
      this.pageController.recalcPageSize();
      this.pageController.setOffsetFromLine(i);
      moveToPage(this.pageController.getParagraphIndex(), this.pageController.pageOf(i));
      return true;
    case 116: 
      paramInt = ((Integer)paramMessage21.get(74)).intValue();
      // The chosen theme index is saved to preferences, and the pager's progress is reset so pages
      // are rebuilt.
      ConfigManager.getInstance().setInt("novel_reader_theme_index", paramInt);
      this.pager.resetProgress();
      return true;
    default: 
      return false;
    }
  }
  
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    this.pageController.setViewHeight(this.screenHeight);
    // The character offset is captured before the width changes, so turnPage can find the same
    // text after the lines are re-wrapped.
    int i = this.pageController.pageStartLine(this.pageController.getProgress());
    int j = this.pageLayout.getCharOffset(this.pageController.getParagraphIndex(), i);
    this.pageController.recalcPageSize();
    this.pageLayout.setWidth(this.screenWidth);
    turnPage(this.pageController.getChapterId(), this.pageController.getParagraphIndex(), j);
  }
  
  final void notifyReaderState()
  {
    Message2 localMessage2 = Message2.obtain();
    // Starts from the first line of the current page.
    int i = this.pageController.pageStartLine(this.pageController.getProgress());
    int k = this.pageLayout.getCharOffset(this.pageController.getParagraphIndex(), i);
    String str = this.pageLayout.getLineText(this.pageController.getParagraphIndex(), i);
    int j = i + 1;
    // append the following line when the paragraph has one
    str = str + (j < this.pageLayout.getLineCount(this.pageController.getParagraphIndex()) ? this.pageLayout.getLineText(this.pageController.getParagraphIndex(), j) : "");
    // Key 58 carries the first line of the page joined with the line after it.
    localMessage2.put(43, Boolean.valueOf(true)).put(113, Integer.valueOf(this.pageController.getChapterId())).put(114, Integer.valueOf(this.pageController.getParagraphIndex())).put(115, Integer.valueOf(k)).put(58, str);
    this.listener.handleMessage(123, localMessage2, null);
    // The message is recycled as soon as handleMessage returns, so the owner must copy anything it
    // needs.
    localMessage2.recycle();
  }
}
