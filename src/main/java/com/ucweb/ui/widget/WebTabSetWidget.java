/*
 * Stacks a tab list with a small tab button pinned at the top and places that button from
 * messages. Messages 756 and 757 set or animate the button's left margin, and any message not
 * handled here goes to the outer handler. A drag runs startDrag or startSwipe, then dragTo, then
 * endDrag. The list decides through canPreview whether a drag takes effect, and one Animator is
 * seeked during the drag and played at its end.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.TabManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

public class WebTabSetWidget extends FrameLayout
implements MessageHandler
{
  private static final int listTopMargin = DimensionUtil.dpToPxInt(7.5F);
  /**
   * Screens from tablet size up use this right margin for the tab list; smaller ones use
   * rightMarginWide.
   */
  private static final int rightMarginNormal = DimensionUtil.dpToPxInt(63.5F);
  private static final int rightMarginWide = DimensionUtil.dpToPxInt(58.5F);
  private static final int tabButtonHeight = DimensionUtil.dpToPxInt(30.0F);
  private static final int tabButtonTopMargin = DimensionUtil.dpToPxInt(11.0F);
  private static final int tabButtonWidth = DimensionUtil.dpToPxInt(43.0F);
  /**
   * True only between a startDrag or startSwipe that the list allowed and the next endDrag; dragTo
   * does nothing otherwise.
   */
  public boolean dragging = false;
  private Animator animator = null;
  GestureDetector gestureDetector;
  private GestureDetector.SimpleOnGestureListener gestureListener = new WebTabSetGestureListener(this);
  public final boolean secondaryMode;
  final MessageHandler messageHandler;
  private int listRightMargin;
  private int tabState = 0;
  private int tabButtonLeft = 0;
  private WebTabList tabList;
  private ProImageView tabButton = null;

  public WebTabSetWidget(Context context, MessageHandler messageHandler, boolean istvCode)
  {
    super(context);
    this.messageHandler = messageHandler;
    this.secondaryMode = istvCode;
    context = getContext();
    this.listRightMargin = DisplayUtil.isBelowTabletSize() ? rightMarginWide : rightMarginNormal;
    this.tabList = new WebTabList(context, this, this.secondaryMode);
    // -1 is MATCH_PARENT and gravity 117 is FILL_VERTICAL plus RIGHT; this right margin also
    // bounds the button's position in moveTabButton.
    FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(-1, -1, 117);
    listParams.rightMargin = listRightMargin;
    listParams.topMargin = listTopMargin;
    addView(this.tabList, listParams);
    this.tabButton = new ProImageView(context);
    this.tabButton.setOnClickListener(new WebTabSetClickListener(this));
    // Fixed size with gravity 48 (TOP), so only leftMargin sets the button's horizontal place.
    FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(tabButtonWidth, tabButtonHeight, 48);
    buttonParams.topMargin = tabButtonTopMargin;
    addView(this.tabButton, buttonParams);
    // One animator moves the button: it is seeked in dragTo, run at endDrag and started for a
    // spring-back move, and each run lasts 300 ms.
    this.animator = Animator.create(102, new Object[] { this.tabButton })
        .setInterpolator(Interpolators.create(1.0F))
        .prepare()
        .setDuration(300);
    this.gestureDetector = new GestureDetector(this.gestureListener);
    this.tabButton.setOnTouchListener(new WebTabSetTouchListener(this));
    applyTheme();
  }

  public final void showPendingTab() {
	  this.tabList.showPendingTab();
  }

  public final void refreshTabs(boolean showCurrentPage)
  {
    int j = TabManager.getInstance().getCurrentIntProperty(secondaryMode ? 18 : 17);
    if (tabState != j)
      tabState = j;
    tabList.refreshTabs(showCurrentPage);
  }
  public final void selectCurrent() {
	  tabList.selectCurrent();
  }
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    moveTabButton(false);
  }

  public final View getTabButton()
  {
    return this.tabButton;
  }

  private void moveTabButton(boolean isSpringBack)
  {
    // Any running animation is cancelled first so it cannot keep moving the button after this
    // update.
    this.animator.cancel();
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)this.tabButton.getLayoutParams();
    int leftMargin = localLayoutParams.leftMargin;
    int width = getWidth();
    // A width of 0 means no layout yet, so no clamp is applied; with width 720 and listRightMargin
    // 64, a requested 700 gives 656.
    int target = tabButtonLeft;
    // keep the button left of the list's right margin
    if ((width > 0) && (tabButtonLeft + listRightMargin >= width))
      target = width - listRightMargin;
    if (leftMargin == target)
      target = leftMargin;
    // Spring-back animates leftMargin from its current value to the target; otherwise the target
    // is applied at once.
    if (isSpringBack)
    {
      this.animator.setStartValue(Integer.valueOf(localLayoutParams.leftMargin))
          .setEndValue(Integer.valueOf(target))
          .setMode(2)
          .setReversed(false);
      this.animator.start();
    }
    else
    {
      localLayoutParams.leftMargin = target;
      this.tabButton.setLayoutParams(localLayoutParams);
    }
  }

  public final void reset()
  {
    this.tabList.relayoutTabs();
  }

  public final void startDrag()
  {
    this.animator.cancel();
    this.tabList.enterPreviewMode();
    // dragging follows the list's canPreview, so after a refused start, dragTo and endDrag do
    // nothing except clear the flag.
    this.dragging = this.tabList.canPreview();
    if (this.dragging)
      this.tabList.addTemporaryTab();
  }

  public final void startSwipe(int sourceX)
  {
    this.animator.cancel();
    this.tabList.enterEditMode();
    this.dragging = this.tabList.canPreview();
    if (this.dragging)
      this.tabList.closeTab(sourceX);
  }

  public final void dragTo(float locationY)
  {
    if (this.dragging)
    {
      this.tabList.onDrag(locationY);
      this.animator.seekTo(locationY);
    }
  }

  public final void endDrag(boolean isSpringBack)
  {
    if (this.dragging)
    {
      // The list is locked unless springing back; the animator runs forward for a spring-back and
      // reversed otherwise, and dragging is cleared even when no drag was active.
      this.tabList.setLocked(!isSpringBack);
      if (isSpringBack)
      {
        animator.setReversed(false).run();
      } else {
          animator.setReversed(true).run();
      }
    }
    this.dragging = false;
  }

  public final void updateTabs()
  {
    this.tabList.collapseItems();
  }

  public final void applyTheme()
  {
    Theme res = ResourceHolder.getSharedInstance();
    this.tabButton.setImage(((ResourceTheme)res.getResource(1425511014)).createDrawable(res.getValue(620204646))).refresh();
    tabList.expandItems();
  }

  @Override
  public boolean handleMessage(int msg, Message2 param1, Message2 param2)
  {
    boolean handled = false;
    switch(msg) {
    default:
    	break;
    case 757:
        moveTabButton(true);
        handled = true;
    	break;    
    case 756:
        // Key 46 must hold an Integer; the button moves at once only when key 303 is true, and
        // that key defaults to false.
        this.tabButtonLeft = ((Integer)param1.get(46)).intValue();
        if (((Boolean)Message2.getOrDefault(param1, 303, Boolean.valueOf(false))).booleanValue())
          moveTabButton(false);
        handled = true;
    	break;    
    }
    // Messages handled here are not forwarded; any other message goes to the outer handler.
    return handled || messageHandler.handleMessage(msg, param1, param2);
  }
}
