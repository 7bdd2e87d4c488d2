/*
 * Builds the browser's main window view tree and acts as a switchboard for numbered commands and
 * messages. Command 978 runs initLayout, which assembles rootLayout2 from bottom to top:
 * tabSwitchLayout, a page stack (top spacer, content area, bottom spacer), the toolbar layer, the
 * progress bar, the mini-widget layer and the panel layer. It then makes rootLayout2 the sole
 * child of rootLayout. processCommand sends each code to one or more helpers: the widget set,
 * popup, dialog, panel and tips managers and the text finder. Unknown codes return false.
 * handleMessage answers two layout queries itself and passes every other message to the parent
 * handler. Many branches use fields that initLayout creates, so they expect command 978 to have
 * run first. Message2 objects obtained here are recycled right after their synchronous use.
 */
package com.ucweb.ui;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;

import com.UCMobile.labs.R;
import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.controller.EventListener;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ShortcutStore;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.support.ViewState;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.panel.PanelManager;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.BackgroundTabMiniWidget;
import com.ucweb.ui.widget.LaunchPageWidget;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.ui.widget.QuickToolsBarContainer;
import com.ucweb.ui.widget.SatisfactionRequestView;
import com.ucweb.ui.widget.SlideBarAnimator;
import com.ucweb.ui.widget.SplashView;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.TopBarsLayout;
import com.ucweb.ui.widget.UcProgressBar;
import com.ucweb.ui.widget.tabswitch.TabSwitchPanel;
import com.ucweb.ui.widget.toolbar.AutoFullscreenHelper;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.TouchHitUtil;
import com.ucweb.util.ViewLayoutUtil;

public final class BrowserWidgetManager extends ActivityWindow {
   /**
    * Receives every message that handleMessage does not consume, and also gets an extra 806
    * message whenever 802 arrives.
    */
   final MessageHandler parentHandler;
   /**
    * Supplies the browser's widgets (top bars, tab host, progress bar, menus, panel contents).
    * Most commands are delegated to one of its getters.
    */
   final LazyWidgetProvider widgetSet;
   /**
    * Created in initLayout, so it is null until command 978 has run. Every command that touches it
    * depends on the layout already existing.
    */
   QuickToolsBarContainer quickToolsBar;
   /**
    * Sits above the tab host inside contentLayout, with the same top margin as the quick tools
    * bar. It is handed to menuController as its container.
    */
   FrameLayout overlayLayout;
   /**
    * Holds the satisfaction view while it is on screen, so command 1239 can remove exactly that
    * view.
    */
   private View satisfactionView;
   /**
    * Holds the splash view while it is shown, so command 1382 removes that instance from
    * rootLayout.
    */
   private View splashView;
   /**
    * Weighted child of pageStack that holds the tab host, overlay, quick tools bar and widget
    * frame. Message 67 and command 298 hand it out under key 44.
    */
   private FrameLayout contentLayout;
   /**
    * Bottom-most child of rootLayout2. Command 1352 adds the tab switch panel here, and command
    * 1351 detaches it again.
    */
   private FrameLayout tabSwitchLayout;
   /**
    * Layer for transient widgets such as the background-tab mini widget and the floating ball.
    * Command 313 hides it together with the bars.
    */
   private FrameLayout miniWidgetLayout;
   private FrameLayout panelLayout;
   /**
    * Vertical stack of topSpacer, contentLayout and bottomSpacer. Its visibility is toggled while
    * the tab switch panel is open.
    */
   private LinearLayout pageStack;
   /**
    * Both spacers share one LayoutParams sized to the bottom bar height. Showing them reserves
    * room for the bars; hiding them (GONE) lets contentLayout take the full height of pageStack.
    */
   private View topSpacer;
   private View bottomSpacer;
   /**
    * Moves the top bars and progress bar together; driven by command 352 through
    * setToolbarVisible.
    */
   private SlideBarAnimator toolbarController;
   /**
    * The normal browser content. setContent swaps it out for the terms page or a fullscreen view,
    * and command 1458 or 978 puts it back.
    */
   private FrameLayout rootLayout2;
   /**
    * Created on the first fullscreen request and reused for later ones.
    */
   private FrameLayout fullscreenLayout;
   private final TextFindPresenter textFinder;
   private final TipsController menuController;
   private final DialogStackManager touchController;
   private final PopupStackManager popupManager;
   private final PanelManager panelHost;
   /**
    * Registered with BrowserLayoutManager during initLayout, before any layout values are read.
    */
   private final UiDismissListener eventListener = new ToolBarLayoutListener(this);
   /**
    * Created on the first 972 command. Every other use checks it for null, because it may never
    * have been created.
    */
   private FloatingBallController gestureController;
   /**
    * The single view currently attached to rootLayout as a touch overlay, or null. Command 357
    * forwards touch events to it.
    */
   private View touchOverlayView;

   /**
    * Creates the helper managers around the inherited rootLayout; no views are built here, that
    * waits for command 978. The popup manager receives rootLayout as its parent view. Making
    * rootLayout focusable in touch mode lets it take focus when touched.
    */
   public BrowserWidgetManager(Activity activity, EventListener listener, MessageHandler parentHandler) {
      super(activity, listener);
      this.parentHandler = parentHandler;
      this.widgetSet = new LazyWidgetProvider(activity, this);
      this.touchController = new DialogStackManager(activity, this);
      this.popupManager = new PopupStackManager(activity, this.rootLayout, this);
      this.panelHost = new PanelManager(this);
      this.menuController = new TipsController(activity, this);
      this.textFinder = new TextFindPresenter(activity, this);
      this.rootLayout.setFocusableInTouchMode(true);
   }

   /**
    * Acts only when auto fullscreen is on. With TabManager flag 8 set, the spacers and bars are
    * shown and the 22dp progress bar is centred on the top offset; otherwise the spacers are
    * hidden and the bar is centred on the top edge. Example at 2x density with an offset of 120px:
    * topMargin becomes 120 - 22 = 98 when shown and -22 when hidden.
    */
   private void refreshTopBarVisibility() {
      if(AutoFullscreenHelper.isAutoFullscreen()) {
         if(TabManager.getInstance().isFlagSet(8)) {
            this.topSpacer.setVisibility(0);
            this.bottomSpacer.setVisibility(0);
            ((LayoutParams)this.widgetSet.getProgressBar().getLayoutParams()).topMargin = BrowserLayoutManager.getInstance().getOffset() - DimensionUtil.dpToPxInt(22.0F) / 2;
            this.widgetSet.getTopBars().processCommand(1543, (Message2)null, (Message2)null);
            this.widgetSet.getBottomToolBarLayer().processCommand(1543, (Message2)null, (Message2)null);
            this.widgetSet.getToolBarLayer().processCommand(1553, (Message2)null, (Message2)null);
         } else {
            this.topSpacer.setVisibility(8);
            this.bottomSpacer.setVisibility(8);
            ((LayoutParams)this.widgetSet.getProgressBar().getLayoutParams()).topMargin = 0 - DimensionUtil.dpToPxInt(22.0F) / 2;
            this.widgetSet.getTopBars().processCommand(1544, (Message2)null, (Message2)null);
            this.widgetSet.getBottomToolBarLayer().processCommand(1544, (Message2)null, (Message2)null);
            this.widgetSet.getToolBarLayer().processCommand(1552, (Message2)null, (Message2)null);
         }
      }

   }

   /**
    * Unlike refreshTopBarVisibility, this ignores auto fullscreen. When flag 8 is set it only
    * sends 1553 to the toolbar layer and leaves the spacers, progress bar margin and bars as they
    * are. The other branch hides everything just as the hidden case of refreshTopBarVisibility
    * does.
    */
   private void applyTopBarState() {
      if(TabManager.getInstance().isFlagSet(8)) {
         this.widgetSet.getToolBarLayer().processCommand(1553, (Message2)null, (Message2)null);
      } else {
         this.topSpacer.setVisibility(8);
         this.bottomSpacer.setVisibility(8);
         ((LayoutParams)this.widgetSet.getProgressBar().getLayoutParams()).topMargin = 0 - DimensionUtil.dpToPxInt(22.0F) / 2;
         this.widgetSet.getTopBars().processCommand(1544, (Message2)null, (Message2)null);
         this.widgetSet.getBottomToolBarLayer().processCommand(1544, (Message2)null, (Message2)null);
         this.widgetSet.getToolBarLayer().processCommand(1552, (Message2)null, (Message2)null);
      }

   }

   /**
    * Paints the theme colour on the outermost ancestor of rootLayout rather than on rootLayout
    * itself. Called in initLayout and again on command 228, so a theme change reaches the window
    * background.
    */
   private void setRootBackgroundColor() {
      View topView;
      // walk up to the outermost view
      for(topView = this.rootLayout; topView.getParent() != null && topView.getParent() instanceof View; topView = (View)topView.getParent()) {
         ;
      }

      // The loop stops at the first parent that is not a View, so topView is rootLayout itself
      // while it is not attached to any parent.
      topView.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(171663543));
   }

   @Override
   public final View getPartView(WidgetKind kind) {
      switch(kind) {
      case BOOKMARK_HISTORY:
         return this.widgetSet.getBookmarkHistory();
      case TEXT_FINDDER:
         return this.textFinder.getFindWidget();
      case TOPBAR:
         return this.widgetSet.getTopBars();
      case QUICK_TOOL_BAR:
         return this.quickToolsBar.getToolsBar();
      case WEB_VIEW:
         Message2 request = Message2.obtain();
         Message2 response = Message2.obtain();
         request.put(78, Integer.valueOf(TabManager.getInstance().getCurrentIntProperty(11)));
         this.widgetSet.getTabHost().processCommand(445, request, response);
         View webView = (View)Message2.get(response, 44, (Object)null);
         // Both messages go back to the pool before returning, so only the extracted view leaves
         // this method.
         request.recycle();
         response.recycle();
         return webView;
      case TAB_BAR:
      case NAVI_BAR:
         return this.widgetSet.getTopBars().getBarView(kind);
      default:
         throw new IllegalStateException("WidgetId: " + kind + " was not handled");
      }
   }

   /**
    * Shows popup 6 at (0, 0) over rootLayout. Command 823 stores the tutorial flag before calling
    * this.
    */
   private void showGestureHint() {
      this.popupManager.showPopupAtLocation(6, this.rootLayout, 0, 0, 0);
   }

   private void showTutorialHint() {
      this.popupManager.showPopupAtLocation(16, this.rootLayout, 0, 0, 0);
   }

   /**
    * Sends the title to popup 17 as command 967, then drops the popup below the anchor. It is
    * centred horizontally on state.offset.x and shifted left when its right edge, counted with the
    * anchor's screen x, would pass rootLayout's measured width. Example: offset.x 300, popup width
    * 200, anchorX 500 in a 720px root gives rightEdge 900, so offsetX = 200 - 180 = 20.
    */
   void positionPopupAtAnchor(Message2 args) {
      // Key 195 must hold a ViewState; its title, anchorView and offset are all read below.
      ViewState state = (ViewState)Message2.get(args, 195, (Object)null);
      Message2 popupArgs = Message2.obtain().put(58, state.title);
      this.popupManager.sendCommandToPopup(17, 967, popupArgs);
      popupArgs.recycle();
      float baseOffset = DimensionUtil.dpToPxInt(20.0F);
      // Below tablet size 65% of the 20dp gap is used. For example, 40px becomes 26px.
      int offsetY = (int)((DisplayUtil.isBelowTabletSize() ? 0.65F : 1.0F) * baseOffset);
      // Stays 0 without an anchor view, so only state.offset.x and the popup width count in the
      // right-edge test.
      int anchorX = 0;
      if(state.anchorView != null) {
         int[] location = new int[2];
         state.anchorView.getLocationOnScreen(location);
         anchorX = location[0];
      }

      int popupWidth = this.popupManager.measurePopupWidth(17);
      int rightEdge = state.offset.x + popupWidth / 2 + anchorX;
      int left = state.offset.x - popupWidth / 2;
      int offsetX = left;
      // keep the popup inside the root layout
      if(rightEdge > this.rootLayout.getMeasuredWidth()) {
         offsetX = left - (rightEdge - this.rootLayout.getMeasuredWidth());
      }

      this.popupManager.showPopupAsDropDown(17, state.anchorView, offsetX, offsetY);
   }

   /**
    * Defers entirely to ActivityWindow.
    */
   @Override
   public final void hideFullscreen() {
      super.hideFullscreen();
   }

   @Override
   public final void setOrientation(int orientation) {
      Message2 args;
      switch(orientation) {
      case 1:
         args = Message2.obtain().put(53, Integer.valueOf(orientation));
         this.panelHost.processCommand(966, args, (Message2)null);
         args.recycle();
         break;
      case 2:
         this.popupManager.processCommand(969, (Message2)null, (Message2)null);
      }

   }

   /**
    * Anchors popup 13 under the button_divider view of the bookmark/history widget, then forwards
    * the caller's arguments to the popups as command 954.
    */
   private void showButtonDivider(Message2 args) {
      View divider = this.widgetSet.getBookmarkHistory().findViewById(R.id.button_divider);
      this.popupManager.showPopupAsDropDown(13, divider, 0, 0);
      this.popupManager.processCommand(954, args, (Message2)null);
   }

   private void dismissButtonDivider() {
      this.popupManager.dismissPopup(13);
   }

   /**
    * Asks the tab host (command 1175) for an anchor view under key 44, then re-bounds popup 12 to
    * overhang that anchor by 5dp on each side. Example at 2x density with a 300px anchor: margin
    * 10, x offset -10, width 320. The anchor must be non-null, because its width is read.
    */
   private void showPopupNearTab() {
      Message2 result = Message2.obtain();
      this.widgetSet.getTabHost().processCommand(1175, (Message2)null, result);
      View anchor = (View)result.get(44);
      result.recycle();
      int margin = DimensionUtil.dpToPxInt(5.0F);
      this.popupManager.updatePopupBounds(12, anchor, -margin, 0, margin * 2 + anchor.getWidth(), -2);
   }

   /**
    * Re-applies the stored quick_menu setting to the quick tools bar: 608 when true, 609 when
    * false. Commands 608 and 609 write that setting themselves, so this only replays it; commands
    * 670 and 866 use it.
    */
   private void updateQuickMenu() {
      int command;
      if(ConfigManager.getInstance().getBool("quick_menu")) {
         command = 608;
      } else {
         command = 609;
      }

      this.quickToolsBar.processCommand(command, (Message2)null, (Message2)null);
   }

   /**
    * Centres popup 1 in rootLayout using the root's current size and the popup's measured size.
    * Example: a 720x1280 root and a 400x300 popup give (160, 490). A popup larger than the root
    * yields negative offsets.
    */
   private int[] getCenterOffset() {
      int[] offset = new int[2];
      int width = this.rootLayout.getWidth();
      int height = this.rootLayout.getHeight();
      int popupWidth = this.popupManager.measurePopupWidth(1);
      int popupHeight = this.popupManager.measurePopupHeight(1);
      offset[0] = (width - popupWidth) / 2;
      offset[1] = (height - popupHeight) / 2;
      return offset;
   }

   /**
    * Moves popup 8 to the spot computed next to the quick tools bar (command 803). Command 990
    * shows it at the same spot.
    */
   private void showPopupAtPosition(Message2 args) {
      int[] position = this.computeQuickToolsPosition(args);
      this.popupManager.updatePopupPosition(8, position[0], position[1]);
   }

   /**
    * Starts from the tool bar's window position and fits a fixed 246x380dp popup beside it. When
    * key 413 is true the popup sits above the bar, right-aligned with it. Otherwise it is
    * bottom-aligned with the bar and placed to its right if key 414 is true, or to its left.
    * Example at 2x density, bar at (600, 1000) sized 100x80: above gives (208, 240), left gives
    * (108, 320).
    */
   private int[] computeQuickToolsPosition(Message2 args) {
      int[] position = new int[2];
      this.quickToolsBar.getToolsBar().getLocationInWindow(position);
      // Key 413 must be present, because its Boolean is unboxed directly; key 414 defaults to
      // false.
      boolean above = ((Boolean)args.get(413)).booleanValue();
      int popupWidth = DimensionUtil.dpToPxInt(246.0F);
      int popupHeight = DimensionUtil.dpToPxInt(380.0F);
      if(above) {
         position[0] += this.quickToolsBar.getToolsBar().getWidth() - popupWidth;
         position[1] -= popupHeight;
      } else {
         if(((Boolean)Message2.get(args, 414, Boolean.valueOf(false))).booleanValue()) {
            position[0] += this.quickToolsBar.getToolsBar().getWidth();
         } else {
            position[0] -= popupWidth;
         }

         position[1] += this.quickToolsBar.getToolsBar().getHeight() - popupHeight;
      }

      return position;
   }

   /**
    * Places popup 9 260dp left of and 116dp above the quick tools bar. While the user guide is
    * showing, the popup is re-bounded with its measured size instead of being shown as a
    * drop-down. Either way, command 960 follows; dismissPanelPopup sends 961 before dismissing.
    */
   private void showPanelPopup() {
      int offsetX = -DimensionUtil.dpToPxInt(260.0F);
      int offsetY = -DimensionUtil.dpToPxInt(116.0F);
      if(this.popupManager.isUserGuideShowing()) {
         int width = this.popupManager.measurePopupWidth(9);
         int height = this.popupManager.measurePopupHeight(9);
         this.popupManager.updatePopupBounds(9, this.quickToolsBar.getToolsBar(), offsetX, offsetY, width, height);
      } else {
         this.popupManager.showPopupAsDropDown(9, this.quickToolsBar.getToolsBar(), offsetX, offsetY);
      }

      this.popupManager.processCommand(960, (Message2)null, (Message2)null);
   }

   private void dismissPanelPopup() {
      this.popupManager.processCommand(961, (Message2)null, (Message2)null);
      this.popupManager.dismissPopup(9);
   }

   /**
    * Everything in rootLayout is removed first, so views added straight to it (splash, touch
    * overlay, launch page, satisfaction view) go as well. The new content is added at match-parent
    * size.
    */
   private void setContent(View content) {
      this.rootLayout.removeAllViews();
      this.rootLayout.addView(content, -1, -1);
   }

   /**
    * Builds the full view tree for command 978. rootLayout2 is filled twice: first with a
    * provisional pageStack and toolbar layer, then it is cleared and refilled in final drawing
    * order. That order is tabSwitchLayout, pageStack, toolbar layer, progress bar,
    * miniWidgetLayout, panelLayout. Later children draw over earlier ones, so panels cover
    * everything else.
    */
   private void initLayout() {
      BrowserLayoutManager layoutManager = BrowserLayoutManager.getInstance();
      // The layout manager is initialised and given the listener before any offset or bottom bar
      // height is read below.
      layoutManager.initLayout();
      layoutManager.addListener(this.eventListener);
      this.setRootBackgroundColor();
      Activity activity = this.activity;
      this.rootLayout2 = new FrameLayout(activity);
      this.contentLayout = new FrameLayout(activity);
      // Weight 1 lets contentLayout fill whatever height the two spacers leave in the vertical
      // pageStack.
      LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
      this.contentLayout.setLayoutParams(contentParams);
      this.rootLayout2.removeAllViews();
      this.pageStack = new LinearLayout(this.activity);
      this.pageStack.setLayoutParams(new LayoutParams(-1, -1));
      this.pageStack.setOrientation(1);
      this.rootLayout2.addView(this.pageStack);
      this.widgetSet.getToolBarLayer().setContentView(this.widgetSet.getTopBars());
      this.rootLayout2.addView(this.widgetSet.getToolBarLayer());
      this.setContent(this.rootLayout2);
      BrowserLayoutManager currentLayoutManager = BrowserLayoutManager.getInstance();
      // Read once here. The quick tools bar and the overlay start this far down, so they sit below
      // the top bars.
      int topOffset = currentLayoutManager.getOffset();
      Activity toolsActivity = this.activity;
      this.tabSwitchLayout = new FrameLayout(this.activity);
      this.tabSwitchLayout.setLayoutParams(new LayoutParams(-1, -1));
      View tabHost = this.widgetSet.getTabHost();
      tabHost.setFocusable(true);
      tabHost.setLayoutParams(ViewLayoutUtil.fillParams);
      this.widgetSet.getFrameLayout().setLayoutParams(new LayoutParams(-1, -1));
      currentLayoutManager.onAttach(this.widgetSet);
      this.quickToolsBar = new QuickToolsBarContainer(toolsActivity, this);
      LayoutParams toolsParams = new LayoutParams(-1, -1, 48);
      toolsParams.topMargin = topOffset;
      this.quickToolsBar.setLayoutParams(toolsParams);
      this.overlayLayout = new FrameLayout(this.activity);
      LayoutParams overlayParams = new LayoutParams(-1, -1, 48);
      overlayParams.topMargin = topOffset;
      this.overlayLayout.setLayoutParams(overlayParams);
      this.menuController.setContainer(this.overlayLayout);
      // Child order fixes drawing order: tab host at the bottom, then overlay, quick tools bar and
      // the widget frame on top.
      this.contentLayout.addView(this.widgetSet.getTabHost());
      this.contentLayout.addView(this.overlayLayout);
      this.contentLayout.addView(this.quickToolsBar);
      this.contentLayout.addView(this.widgetSet.getFrameLayout());
      TopBarsLayout topBars = this.widgetSet.getTopBars();
      UcProgressBar progressBar = this.widgetSet.getProgressBar();
      // The progress bar is 22dp tall, and its top margin centres it on the bottom edge of the top
      // bars. refreshTopBarVisibility and commands 621 and 1362 later move it between that line
      // and the top edge.
      LayoutParams progressParams = new LayoutParams(-1, DimensionUtil.dpToPxInt(22.0F), 48);
      progressBar.setLayoutParams(progressParams);
      progressParams.topMargin = topBars.getLayoutParams().height - DimensionUtil.dpToPxInt(22.0F) / 2;
      progressBar.hide();
      // Needs the top bars and the progress bar with their final params, so it is created after
      // both are set up.
      this.toolbarController = new SlideBarAnimator(this, topBars, progressBar);
      this.miniWidgetLayout = new FrameLayout(this.activity);
      this.miniWidgetLayout.setLayoutParams(new LayoutParams(-1, -1));
      this.panelLayout = new FrameLayout(this.activity);
      this.panelLayout.setLayoutParams(new LayoutParams(-1, -1));
      this.panelHost.attach(this.panelLayout);
      // This second clear also removes the provisional pageStack and toolbar layer. The same
      // pageStack object is added back below, now holding the spacers and content.
      this.rootLayout2.removeAllViews();
      this.rootLayout2.addView(this.tabSwitchLayout);
      // One params object is shared by both spacers, so a change to its fields affects both.
      LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(-1, BrowserLayoutManager.getInstance().getBottomBarHeight());
      this.topSpacer = new View(this.activity);
      this.topSpacer.setLayoutParams(spacerParams);
      this.bottomSpacer = new View(this.activity);
      this.bottomSpacer.setLayoutParams(spacerParams);
      this.pageStack.addView(this.topSpacer);
      this.pageStack.addView(this.contentLayout);
      this.pageStack.addView(this.bottomSpacer);
      this.rootLayout2.addView(this.pageStack);
      // The toolbar layer holds the top bars as content and the bottom toolbar layer as overlay.
      // It is added after pageStack so the bars draw over the page.
      this.widgetSet.getToolBarLayer().setContentView(this.widgetSet.getTopBars());
      this.widgetSet.getToolBarLayer().setOverlayView(this.widgetSet.getBottomToolBarLayer());
      this.rootLayout2.addView(this.widgetSet.getToolBarLayer());
      this.rootLayout2.addView(this.widgetSet.getProgressBar());
      this.rootLayout2.addView(this.miniWidgetLayout);
      this.rootLayout2.addView(this.panelLayout);
      // The bottom layer gets the bottom menu and switcher as its two views. Command 1548 then
      // hands it the bottom toolbar under key 44.
      this.widgetSet.getBottomToolBarLayer().setPrimaryView(this.widgetSet.getBottomMenu());
      this.widgetSet.getBottomToolBarLayer().setSecondaryView(this.widgetSet.getBottomToolBarSwitcher());
      Message2 args = Message2.obtain().put(44, this.widgetSet.getBottomToolBar());
      this.widgetSet.getBottomToolBarLayer().processCommand(1548, args, (Message2)null);
      args.recycle();
   }

   /**
    * Adds the view on top of rootLayout and stores satisfaction_showed as "1" as soon as it is
    * displayed. Command 1239 removes it through the stored field.
    */
   private void showSatisfactionRequest() {
      SatisfactionRequestView view = new SatisfactionRequestView(this.activity, this);
      view.setAutoClose();
      this.rootLayout.addView(view);
      this.satisfactionView = view;
      ConfigManager.getInstance().setString("satisfaction_showed", "1");
   }

   /**
    * Clears the field after removal, so a later 1239 passes null to removeView.
    */
   private void hideSatisfactionRequest() {
      this.rootLayout.removeView(this.satisfactionView);
      this.satisfactionView = null;
   }

   /**
    * Adds a full-size splash over rootLayout's content and gives it focus, so it receives key
    * input until command 1382 removes it.
    */
   private void showSplash() {
      SplashView view = new SplashView(this.activity, this);
      view.setLayoutParams(ViewLayoutUtil.fillParams);
      this.rootLayout.addView(view);
      this.splashView = view;
      this.splashView.requestFocus();
   }

   private void hideSplash() {
      this.rootLayout.removeView(this.splashView);
      this.splashView = null;
   }

   /**
    * Hides the top-bar suggestions and all dialogs, then sends 229 to the popups, panels and tips,
    * resets any floating balls, and finally sends 229 to the tab host. Runs for command 229 and
    * after a layout switch (1350).
    */
   private void releaseResources() {
      this.widgetSet.getTopBars().hideSuggestions();
      this.touchController.hideAll();
      if(this.popupManager != null) {
         this.popupManager.processCommand(229, (Message2)null, (Message2)null);
      }

      if(this.panelHost != null) {
         this.panelHost.processCommand(229, (Message2)null, (Message2)null);
      }

      if(this.menuController != null) {
         this.menuController.processCommand(229, (Message2)null, (Message2)null);
      }

      if(this.gestureController != null) {
         this.gestureController.resetBalls();
      }

      this.widgetSet.getTabHost().processCommand(229, (Message2)null, (Message2)null);
   }

   @Override
   public final boolean handleMessage(int message, Message2 args, Message2 out) {
      boolean handled;
      switch(message) {
      case 67:
         out.put(44, this.contentLayout);
         handled = true;
         break;
      case 68:
         out.put(44, this.miniWidgetLayout);
         handled = true;
         break;
      case 258:
         // Key 71 must hold a Boolean. When it is false the touch overlay is removed; when it is
         // true the case falls into default. Both paths leave handled false, so the parent still
         // sees the message.
         if(!((Boolean)args.get(71)).booleanValue()) {
            this.removeTouchOverlay();
            handled = false;
            break;
         }
      default:
         handled = false;
         break;
      case 801:
         args.put(90, Integer.valueOf(TabManager.getInstance().getCurrentIntProperty(11)));
         this.widgetSet.getTabHost().handleMessage(message, args, out);
         handled = false;
         break;
      case 802:
         args.put(90, Integer.valueOf(TabManager.getInstance().getCurrentIntProperty(11)));
         this.widgetSet.getTabHost().handleMessage(message, args, out);
         this.parentHandler.handleMessage(806, args, (Message2)null);
         handled = false;
         break;
      }

      // anything not consumed here goes on to the parent handler
      return handled ? true : this.parentHandler.handleMessage(message, args, out);
   }

   @Override
   public final boolean processCommand(int command, Message2 args, Message2 out) {
      switch(command) {
      case 213:
         // Key 44 carries the view that 213 adds to, or 217 removes from, the widget frame layout.
         View addedView = (View)args.get(44);
         this.widgetSet.getFrameLayout().addView(addedView);
         break;
      case 217:
         View removedView = (View)args.get(44);
         this.widgetSet.getFrameLayout().removeView(removedView);
         break;
      case 218:
         // Command 218 refreshes each receiver in turn: home page, bars, text finder, dialogs,
         // popups, tab host, tab switch panel, main menu, panels and tips. The shortcut store is
         // invalidated last.
         this.widgetSet.getHomePage().processCommand(218, (Message2)null, (Message2)null);
         this.widgetSet.getTopBars().refreshBars();
         this.textFinder.processCommand(218, (Message2)null, (Message2)null);
         this.touchController.refresh();
         this.popupManager.refresh();
         this.widgetSet.getTabHost().processCommand(218, (Message2)null, (Message2)null);
         this.widgetSet.getTabSwitchPanel().refresh();
         this.widgetSet.getMainMenu().processCommand(218, (Message2)null, (Message2)null);
         if(this.panelHost != null) {
            this.panelHost.processCommand(218, (Message2)null, (Message2)null);
         }

         if(this.menuController != null) {
            this.menuController.processCommand(218, (Message2)null, (Message2)null);
         }

         ShortcutStore.getInstance().invalidate();
         break;
      case 221:
      case 222:
         this.widgetSet.getTopBars().processCommand(command, args, out);
         break;
      case 228:
         // Command 228 repaints the root background first, then reaches every widget that holds
         // theme colours, dismisses any toast and resets the floating balls. The quick tools bar
         // is only told when its tool bar exists.
         this.setRootBackgroundColor();
         this.widgetSet.getTabHost().processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getHomePage().processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getTopBars().resetBars();
         this.widgetSet.getMyVideo().processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getProgressBar().onThemeChanged();
         this.widgetSet.getTabSwitchPanel().refresh();
         this.widgetSet.getMainMenu().processCommand(228, (Message2)null, (Message2)null);
         this.textFinder.processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getToolBarLayer().processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getBottomToolBarLayer().processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getBottomToolBarSwitcher().processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getBottomToolBar().processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getBottomMenuBar().processCommand(228, (Message2)null, (Message2)null);
         this.widgetSet.getBottomMenu().processCommand(228, (Message2)null, (Message2)null);
         UcToast.dismiss();
         this.touchController.onThemeChanged();
         this.popupManager.onThemeChanged();
         if(this.quickToolsBar.getToolsBar() != null) {
            this.quickToolsBar.processCommand(228, (Message2)null, (Message2)null);
         }

         if(this.panelHost != null) {
            this.panelHost.processCommand(228, (Message2)null, (Message2)null);
         }

         if(this.menuController != null) {
            this.menuController.processCommand(228, (Message2)null, (Message2)null);
         }

         if(this.gestureController != null) {
            this.gestureController.resetBalls();
         }
         break;
      case 229:
         this.releaseResources();
         break;
      case 230:
         this.widgetSet.getTabHost().processCommand(230, args, (Message2)null);
         this.touchController.processCommand(230, (Message2)null, (Message2)null);
         break;
      case 233:
         // 233 shows popup 1 centred in rootLayout with gravity 83. 235 moves it to the centre
         // again using the same calculation, and 234 dismisses it.
         int[] showOffset = this.getCenterOffset();
         this.popupManager.showPopupAtLocation(1, this.rootLayout, 83, showOffset[0], showOffset[1]);
         break;
      case 234:
         this.popupManager.dismissPopup(1);
         break;
      case 235:
         int[] moveOffset = this.getCenterOffset();
         this.popupManager.updatePopupPosition(1, moveOffset[0], moveOffset[1]);
         break;
      case 282:
      case 289:
      case 294:
      case 311:
      case 312:
      case 344:
      case 386:
      case 391:
      case 396:
      case 401:
      case 406:
      case 411:
      case 416:
      case 421:
      case 426:
      case 431:
      case 436:
      case 445:
      case 454:
      case 462:
      case 467:
      case 472:
      case 479:
      case 491:
      case 938:
      case 939:
      case 1016:
      case 1019:
      case 1020:
      case 1021:
      case 1023:
      case 1024:
      case 1028:
      case 1029:
      case 1031:
      case 1275:
      case 1321:
      case 1322:
      case 1329:
      case 1330:
      case 1331:
      case 1332:
      case 1413:
      case 1414:
      case 1450:
      case 1451:
      case 1452:
      case 1474:
         // Pure pass-through: the tab host's return value becomes this method's result.
         return this.widgetSet.getTabHost().processCommand(command, args, out);
      case 283:
         // The tips controller sees 283 first, but only the tab host's result is returned.
         this.menuController.processCommand(command, args, out);
         return this.widgetSet.getTabHost().processCommand(command, args, out);
      case 285:
         // Command 285 goes to the tab host, popups and dialogs. Then rootLayout is detached from
         // its parent; any exception from that removal is swallowed, and the command still returns
         // true.
         this.widgetSet.getTabHost().processCommand(command, args, out);
         this.popupManager.processCommand(command, args, out);
         this.touchController.processCommand(command, args, out);

         try {
            if(this.rootLayout.getParent() != null) {
               ((ViewGroup)this.rootLayout.getParent()).removeView(this.rootLayout);
            }
         } catch (Exception e) {
            ;
         }
         break;
      case 298:
         out.put(44, this.contentLayout);
         break;
      case 302:
         out.put(44, this.widgetSet.getTabHost());
         break;
      case 306:
         out.put(44, this.widgetSet.getTopBars());
         break;
      case 310:
         out.put(44, this.widgetSet.getProgressBar());
         break;
      case 313:
         // Command 313 hides the bars, mini widgets and widget frame, while the quick tools bar is
         // made INVISIBLE so it keeps its space. The tab host gets 208 before 313. Command 314
         // reverses each step, sending 209 and then 314.
         this.widgetSet.getTopBars().setVisibility(8);
         this.miniWidgetLayout.setVisibility(8);
         this.widgetSet.getFrameLayout().setVisibility(8);
         this.quickToolsBar.setVisibility(4);
         this.widgetSet.getProgressBar().processCommand(313, (Message2)null, (Message2)null);
         this.widgetSet.getTabHost().processCommand(208, (Message2)null, (Message2)null);
         this.widgetSet.getTabHost().processCommand(313, (Message2)null, (Message2)null);
         break;
      case 314:
         this.widgetSet.getTopBars().setVisibility(0);
         this.miniWidgetLayout.setVisibility(0);
         this.widgetSet.getFrameLayout().setVisibility(0);
         this.quickToolsBar.setVisibility(0);
         this.widgetSet.getProgressBar().processCommand(314, (Message2)null, (Message2)null);
         this.widgetSet.getTabHost().processCommand(209, (Message2)null, (Message2)null);
         this.widgetSet.getTabHost().processCommand(314, (Message2)null, (Message2)null);
         break;
      case 326:
         // Command 326 notifies the layout manager with false, lets the tab host handle the
         // command, and attaches the view it returns under key 44 as the touch overlay. Command
         // 331 removes the overlay unless key 411 is true, then notifies the layout manager with
         // true.
         BrowserLayoutManager.getInstance().onScrollChanged(this.widgetSet, false);
         Message2 overlayResult = Message2.obtain();
         this.widgetSet.getTabHost().processCommand(command, args, overlayResult);
         this.showTouchOverlay((View)overlayResult.fetch(44, true));
         overlayResult.recycle();
         break;
      case 331:
         boolean keepOverlay = ((Boolean)Message2.get(args, 411, Boolean.valueOf(false))).booleanValue();
         if(!keepOverlay) {
            this.removeTouchOverlay();
         }

         this.widgetSet.getTabHost().processCommand(command, args, out);
         BrowserLayoutManager.getInstance().onScrollChanged(this.widgetSet, true);
         break;
      case 337:
         Message2 touchResult = Message2.obtain();
         this.widgetSet.getTabHost().processCommand(command, args, touchResult);
         // Command 337 attaches the view the tab host returns under key 44 as the touch overlay,
         // without notifying the layout manager.
         this.showTouchOverlay((View)touchResult.fetch(44, true));
         touchResult.recycle();
         break;
      case 352:
         // Key 57 must hold whether to show the toolbar. Key 67 defaults to true, so an animated
         // change is the default.
         boolean shown = ((Boolean)args.fetch(57, true)).booleanValue();
         boolean animated = ((Boolean)Message2.get(args, 67, Boolean.valueOf(true))).booleanValue();
         this.setToolbarVisible(shown, animated);
         this.textFinder.processCommand(command, args, out);
         break;
      case 357:
         // Touch events under key 42 reach the overlay only while one is attached; otherwise they
         // are dropped.
         if(this.touchOverlayView != null) {
            this.touchOverlayView.dispatchTouchEvent((MotionEvent)args.get(42));
         }
         break;
      case 373:
         // When key 268 is true and the simple layout is active, a mini widget titled from key 6
         // (empty by default) is added to miniWidgetLayout. Its animation runs between
         // WIDGET_HEIGHT and 0. The tab host handles the command in every case, and its result is
         // returned.
         if(((Boolean)Message2.get(args, 268, Boolean.valueOf(false))).booleanValue()) {
            BrowserLayoutManager.getInstance();
            if(BrowserLayoutManager.isSimpleLayout()) {
               // slide a titled mini widget in and out for the page
               ScaleBounceAnimation animation = new ScaleBounceAnimation();
               String title = (String)Message2.get(args, 6, "");
               ViewGroup widgetParent = this.miniWidgetLayout;
               BackgroundTabMiniWidget widget = new BackgroundTabMiniWidget(AppContext.getContext());
               widget.setTitle(title);
               widgetParent.addView(widget);
               int distance = BackgroundTabMiniWidget.WIDGET_HEIGHT;
               animation.scaleUp.from(Integer.valueOf(distance)).to(Integer.valueOf(0));
               animation.scaleDown.from(Integer.valueOf(0)).to(Integer.valueOf(distance));
               animation.bounceSequence.setTargets(new Object[]{widget});
               animation.bounceSequence.addListener(new WidgetShowListener(animation, widget));
               animation.bounceSequence.start();
            }
         }

         return this.widgetSet.getTabHost().processCommand(command, args, out);
      case 483:
      case 487:
         this.widgetSet.getTabHost().processCommand(command, args, out);
         break;
      case 514:
      case 518:
      case 525:
      case 529:
         // These four codes go to the WebContainerRegistry singleton instead of any widget, and
         // its result is returned.
         return WebContainerRegistry.getInstance().processCommand(command, args, out);
      case 608:
      case 609:
         // The setting is saved before the tool bar is told, so a later updateQuickMenu replays
         // the same choice.
         ConfigManager.getInstance().setBool("quick_menu", command == 608);
         this.quickToolsBar.processCommand(command, args, out);
         break;
      case 615:
      case 808:
      case 810:
      case 811:
      case 812:
      case 1261:
      case 1262:
      case 1372:
      case 1373:
      case 1374:
      case 1377:
      case 1379:
      case 1390:
      case 1392:
      case 1397:
      case 1398:
      case 1400:
         this.widgetSet.getTabHost().processCommand(command, args, out);
         break;
      case 620:
         // 620 applies the flag 8 check from applyTopBarState. 621 below always shows the bars
         // without checking anything.
         this.applyTopBarState();
         break;
      case 621:
         // The same state as the flag-set branch of refreshTopBarVisibility: the bars show again.
         this.topSpacer.setVisibility(0);
         this.bottomSpacer.setVisibility(0);
         ((LayoutParams)this.widgetSet.getProgressBar().getLayoutParams()).topMargin = BrowserLayoutManager.getInstance().getOffset() - DimensionUtil.dpToPxInt(22.0F) / 2;
         this.widgetSet.getTopBars().processCommand(1543, (Message2)null, (Message2)null);
         this.widgetSet.getBottomToolBarLayer().processCommand(1543, (Message2)null, (Message2)null);
         this.widgetSet.getToolBarLayer().processCommand(1553, (Message2)null, (Message2)null);
         break;
      case 659:
         this.showHistoryPanel();
         break;
      case 663:
      case 1347:
         this.widgetSet.getSystemSettings().processCommand(command, args, out);
         break;
      case 670:
         this.updateQuickMenu();
      // 670 first re-applies the quick menu setting and then falls through, so it also makes the
      // three 965 calls with its own code.
      case 965:
         this.widgetSet.getSystemSettings().processCommand(command, args, out);
         this.widgetSet.getMainMenu().processCommand(command, args, out);
         this.widgetSet.getToolBarLayer().processCommand(command, args, out);
         break;
      case 679:
      case 683:
         this.touchController.processCommand(command, args, (Message2)null);
         break;
      case 692:
      case 795:
      case 982:
         this.widgetSet.getTabHost().processCommand(command, args, out);
         break;
      case 707:
         // Command 707 shows the download task detail over rootLayout, then forwards the command
         // to the popups. 708 and 713 dismiss popups 4 and 3.
         this.popupManager.showDownloadTaskDetail(this.rootLayout);
         this.popupManager.processCommand(command, args, (Message2)null);
         break;
      case 708:
         this.popupManager.dismissPopup(4);
         break;
      case 713:
         this.popupManager.dismissPopup(3);
         break;
      case 716:
         return this.widgetSet.getFileManagerView().processCommand(command, args, out);
      case 781:
         // Key 141 holds a ContextMenuModel whose position is relative to its anchor; adding the
         // anchor's window location converts it to window coordinates. Example: posX 10, posY 20
         // on an anchor at (100, 300) becomes (110, 320). With no anchor, rootLayout is used and
         // the position is kept. A null model does nothing.
         ContextMenuModel menuConfig = (ContextMenuModel)args.get(141);
         if(menuConfig != null) {
            if(menuConfig.anchor != null) {
               int[] location = new int[2];
               menuConfig.anchor.getLocationInWindow(location);
               menuConfig.posX += location[0];
               int posY = menuConfig.posY;
               menuConfig.posY = location[1] + posY;
            } else {
               menuConfig.anchor = this.rootLayout;
            }

            Message2 menuArgs = Message2.obtain();
            // Popup 11 receives the holder under key 199 via command 952, and key 53 is copied
            // through unchanged.
            menuArgs.put(199, new ToolBarHolder(this, this.popupManager, menuConfig));
            menuArgs.put(53, args.get(53));
            this.popupManager.sendCommandToPopup(11, 952, menuArgs);
            menuArgs.recycle();
         }
         break;
      case 782:
         // Command 782 sends 951 to the popups before dismissing popup 11.
         this.popupManager.processCommand(951, (Message2)null, (Message2)null);
         this.popupManager.dismissPopup(11);
         break;
      case 787:
         this.textFinder.processCommand(command, args, out);
         break;
      case 797:
         this.widgetSet.getProgressBar().processCommand(command, args, out);
         this.widgetSet.getTopBars().processCommand(command, args, out);
         break;
      case 802:
         this.popupManager.dismissPopup(8);
         break;
      case 803:
         this.showPopupAtPosition(args);
         break;
      case 804:
         Object value = args.get(215);
         if(value == null) {
            value = Integer.valueOf(0);
         }

         ((Integer)value).intValue();
         // Whatever key 215 holds, the same showPanelPopup call is made.
         this.showPanelPopup();
         break;
      case 805:
         this.dismissPanelPopup();
         break;
      case 817:
         this.widgetSet.getTopBars().setUrlText((String)args.get(6));
         break;
      case 823:
         ConfigManager.getInstance().setBool("tutorial_swipe_gesture_shown", true);
         this.showGestureHint();
         break;
      case 824:
         this.popupManager.dismissPopup(6);
         break;
      case 825:
         this.showTutorialHint();
         break;
      case 827:
         this.popupManager.dismissPopup(16);
         break;
      case 834:
         // Command 834 reports rootLayout's current width and height under keys 46 and 47. Both
         // are 0 before the first layout pass.
         out.put(46, Integer.valueOf(this.rootLayout.getWidth()));
         out.put(47, Integer.valueOf(this.rootLayout.getHeight()));
         break;
      case 866:
         this.updateQuickMenu();
         break;
      case 926:
         this.panelHost.processCommand(926, args, (Message2)null);
         break;
      case 928:
         this.panelHost.processCommand(928, args, (Message2)null);
         break;
      case 953:
         this.panelHost.processCommand(command, args, (Message2)null);
         this.widgetSet.getTabHost().processCommand(command, args, (Message2)null);
         break;
      case 956:
         this.panelHost.processCommand(command, args, (Message2)null);
         break;
      case 972:
         // Key 145 must hold a Point and key 159 an Integer.
         Point point = (Point)args.get(145);
         int dockEdge = ((Integer)args.get(159)).intValue();
         int anchorX = point.x;
         int anchorY = point.y;
         // The ball offset is half the short screen side across and the long side minus the bottom
         // bar height down. Example: a 720x1280 screen with a 100px bottom bar gives (360, 1180).
         int[] ballOffset = new int[]{DimensionUtil.getMinScreenSize() / 2, DimensionUtil.getMaxScreenSize() - BrowserLayoutManager.getInstance().getBottomBarHeight()};
         if(this.gestureController == null) {
            this.gestureController = new FloatingBallController(this.activity, this);
         }

         BallPlacement placement = new BallPlacement();
         placement.anchorX = anchorX;
         placement.anchorY = anchorY;
         placement.offsetX = ballOffset[0];
         placement.offsetY = ballOffset[1];
         placement.dockEdge = dockEdge;
         // The ball lives in miniWidgetLayout, so it disappears when command 313 hides that layer.
         placement.parent = this.miniWidgetLayout;
         this.gestureController.showBall(placement);
         break;
      case 973:
         // Command 973 forces key 206 to false in the caller's own args before forwarding 954 to
         // popups and panels.
         args.put(206, Boolean.valueOf(false));
         this.popupManager.processCommand(954, args, (Message2)null);
         this.panelHost.processCommand(954, args, (Message2)null);
         break;
      case 974:
         this.popupManager.processCommand(967, (Message2)null, (Message2)null);
         break;
      case 976:
         // Command 976 stacks the launch page over rootLayout's current content. 977 instead
         // replaces all content with the terms page, so rootLayout2 has to be restored later by
         // 978 or 1458.
         LaunchPageWidget launchPage = new LaunchPageWidget(this.activity, this);
         this.rootLayout.addView(launchPage, -1, -1);
         break;
      case 977:
         TermOfUsePage termsPage = new TermOfUsePage(this.activity, this);
         this.setContent(termsPage);
         termsPage.requestFocus();
         break;
      case 978:
         // Commands that use contentLayout, quickToolsBar, the spacers or the toolbar controller
         // rely on this having run.
         this.initLayout();
         break;
      case 990:
         // 990 shows popup 8 at the quick tools position, while 803 only moves it there.
         int[] quickToolsPosition = this.computeQuickToolsPosition(args);
         this.popupManager.showPopupAtLocation(8, this.rootLayout, 0, quickToolsPosition[0], quickToolsPosition[1]);
         break;
      case 997:
         this.forwardUpdate(args);
         break;
      case 999:
         this.panelHost.processCommand(958, (Message2)null, (Message2)null);
         break;
      case 1000:
         if(this.widgetSet.getHomePage() != null) {
            this.widgetSet.getHomePage().invalidate();
         }
         break;
      case 1036:
      case 1040:
         this.popupManager.processCommand(command, args, out);
         break;
      case 1054:
      case 1055:
         return this.touchController.processCommand(command, args, (Message2)null);
      case 1069:
      case 1092:
      case 1093:
      case 1094:
      case 1226:
      case 1303:
         this.panelHost.processCommand(command, args, out);
         break;
      case 1074:
         this.panelHost.processCommand(command, args, out);
         break;
      case 1082:
         // 1082 goes to the tab host and, in the simple layout, also to the tab switch panel. The
         // result is true only when every receiver asked returned true.
         boolean handled = this.widgetSet.getTabHost().processCommand(command, args, out) & true;
         BrowserLayoutManager.getInstance();
         if(BrowserLayoutManager.isSimpleLayout()) {
            handled &= this.widgetSet.getTabSwitchPanel().processCommand(command, args, out);
         }

         return handled;
      case 1085:
      case 1086:
         this.widgetSet.getProgressBar().processCommand(command, args, out);
         this.widgetSet.getTopBars().processCommand(command, args, out);
         break;
      case 1087:
      case 1088:
      case 1098:
      case 1099:
      case 1100:
      case 1101:
      case 1102:
      case 1153:
      case 1154:
      case 1155:
         this.widgetSet.getTopBars().processCommand(command, args, out);
         break;
      case 1090:
         this.showButtonDivider(args);
         break;
      case 1091:
         this.dismissButtonDivider();
         break;
      case 1096:
         // When key 345 is true, a copy of args is posted to the UI handler, so positioning runs
         // later without relying on the caller's args. Otherwise it runs now.
         boolean deferred = ((Boolean)Message2.get(args, 345, Boolean.valueOf(false))).booleanValue();
         if(deferred) {
            Message2 copy = Message2.obtain(args);
            UiHandler.post(new ParamsReleaseTask(this, copy));
         } else {
            this.positionPopupAtAnchor(args);
         }
         break;
      case 1097:
         this.popupManager.dismissPopup(17);
         break;
      case 1104:
         // 1104 and 1110 are translated into panel commands 1305 and 1111; only 1104 returns the
         // panel host's result.
         return this.panelHost.processCommand(1305, args, out);
      case 1110:
         this.panelHost.processCommand(1111, args, out);
         break;
      case 1115:
         // The view to show is put under key 44 of the caller's own args before they are
         // forwarded.
         args.put(44, this.widgetSet.getBookmarkHistory());
         this.panelHost.processCommand(1119, args, out);
         break;
      case 1123:
         args.put(44, this.widgetSet.getFileManagerView());
         this.panelHost.processCommand(1127, args, out);
         break;
      case 1129:
         Message2 videoArgs = Message2.obtain().put(44, this.widgetSet.getMyVideo());
         this.panelHost.processCommand(1130, videoArgs, out);
         videoArgs.recycle();
         break;
      case 1134:
         // Show commands send 1243 with a panel slot under key 337 and the view under key 44. The
         // matching hide commands send 1244 with just the slot. Slots used here: 1 main menu, 2
         // file manager, 3 bookmarks, 4 video, 5 speed mode, 6 settings, 7 skin manager.
         Message2 showVideoArgs = Message2.obtain();
         showVideoArgs.put(337, Integer.valueOf(4)).put(44, this.widgetSet.getMyVideo());
         this.panelHost.processCommand(1243, showVideoArgs, (Message2)null);
         showVideoArgs.recycle();
         break;
      case 1135:
         Message2 hideVideoArgs = Message2.obtain();
         hideVideoArgs.put(337, Integer.valueOf(4));
         this.panelHost.processCommand(1244, hideVideoArgs, (Message2)null);
         hideVideoArgs.recycle();
         break;
      case 1136:
         Message2 showSettingsArgs = Message2.obtain();
         showSettingsArgs.put(337, Integer.valueOf(6)).put(44, this.widgetSet.getSystemSettings());
         this.panelHost.processCommand(1243, showSettingsArgs, (Message2)null);
         showSettingsArgs.recycle();
         break;
      case 1137:
         Message2 hideSettingsArgs = Message2.obtain();
         hideSettingsArgs.put(337, Integer.valueOf(6));
         this.panelHost.processCommand(1244, hideSettingsArgs, (Message2)null);
         hideSettingsArgs.recycle();
         break;
      case 1152:
         this.widgetSet.getTopBars().processCommand(command, args, out);
         // The top bars always see 1152. The tab host sees it too only when key 466 is true.
         boolean forwardToTabs = ((Boolean)Message2.get(args, 466, Boolean.valueOf(false))).booleanValue();
         if(forwardToTabs) {
            this.widgetSet.getTabHost().processCommand(command, args, out);
         }
         break;
      case 1161:
         // 1161 closes the keyboard, sizes popup 12 to the navigation bar's width, drops it below
         // that bar and then sends it 959.
         this.hideSoftKeyboard();
         View naviBar = this.widgetSet.getTopBars().getBarView(WidgetKind.NAVI_BAR);
         this.popupManager.setPopupWidth(naviBar.getWidth());
         this.popupManager.showPopupAsDropDown(12, naviBar, 0, 0);
         this.popupManager.processCommand(959, args, (Message2)null);
         break;
      case 1162:
         Message2 closeArgs = Message2.obtain();
         closeArgs.put(173, Boolean.valueOf(true));
         // Before popup 12 is dismissed, the tab host gets 316 with key 173 set to true.
         this.widgetSet.getTabHost().processCommand(316, closeArgs, (Message2)null);
         closeArgs.recycle();
         this.popupManager.dismissPopup(12);
         break;
      case 1163:
         this.showPopupNearTab();
         break;
      case 1167:
         return this.widgetSet.getTabHost().processCommand(command, args, out);
      case 1171:
      case 1177:
      case 1179:
      case 1181:
      case 1183:
      case 1233:
      case 1236:
      case 1270:
      case 1310:
         this.widgetSet.getTabHost().processCommand(command, args, out);
         break;
      case 1193:
         Message2 skinArgs = Message2.obtain().put(44, this.widgetSet.getSkinManager());
         this.panelHost.processCommand(1197, skinArgs, out);
         skinArgs.recycle();
         break;
      case 1201:
         Message2 skinUpdateArgs = Message2.obtain().put(44, this.widgetSet.getSkinManager());
         this.panelHost.processCommand(1205, skinUpdateArgs, out);
         skinUpdateArgs.recycle();
         break;
      case 1207:
         Message2 skinCloseArgs = Message2.obtain().put(44, this.widgetSet.getSkinManager());
         this.panelHost.processCommand(1209, skinCloseArgs, out);
         skinCloseArgs.recycle();
         break;
      case 1211:
         this.widgetSet.getSystemSettings().processCommand(command, args, out);
         Message2 settingsArgs = Message2.obtain().put(44, this.widgetSet.getSystemSettings());
         this.panelHost.processCommand(1213, settingsArgs, out);
         settingsArgs.recycle();
         break;
      case 1229:
         // 1229 and 1232 both tag the request with 102 under key 179. 1229 reuses the caller's
         // args for 683, while 1232 builds fresh args for 679.
         args.put(179, Integer.valueOf(102));
         this.touchController.processCommand(683, args, (Message2)null);
         break;
      case 1232:
         Message2 dialogArgs = Message2.obtain();
         dialogArgs.put(179, Integer.valueOf(102));
         this.touchController.processCommand(679, dialogArgs, (Message2)null);
         dialogArgs.recycle();
         break;
      case 1239:
         this.hideSatisfactionRequest();
         break;
      case 1240:
         this.showSatisfactionRequest();
         break;
      case 1246:
         Message2 hideSkinArgs = Message2.obtain();
         hideSkinArgs.put(337, Integer.valueOf(1));
         this.panelHost.processCommand(1244, hideSkinArgs, (Message2)null);
         hideSkinArgs.recycle();
         break;
      case 1248:
         Message2 showBookmarksArgs = Message2.obtain();
         showBookmarksArgs.put(337, Integer.valueOf(3)).put(44, this.widgetSet.getBookmarkHistory());
         this.panelHost.processCommand(1243, showBookmarksArgs, (Message2)null);
         showBookmarksArgs.recycle();
         break;
      case 1250:
         Message2 hideBookmarksArgs = Message2.obtain();
         hideBookmarksArgs.put(337, Integer.valueOf(3));
         this.panelHost.processCommand(1244, hideBookmarksArgs, (Message2)null);
         hideBookmarksArgs.recycle();
         break;
      case 1252:
         Message2 showFilesArgs = Message2.obtain();
         showFilesArgs.put(337, Integer.valueOf(2)).put(44, this.widgetSet.getFileManagerView());
         this.panelHost.processCommand(1243, showFilesArgs, (Message2)null);
         showFilesArgs.recycle();
         break;
      case 1254:
         Message2 hideFilesArgs = Message2.obtain();
         hideFilesArgs.put(337, Integer.valueOf(2));
         this.panelHost.processCommand(1244, hideFilesArgs, (Message2)null);
         hideFilesArgs.recycle();
         break;
      case 1256:
         Message2 showToolsArgs = Message2.obtain();
         showToolsArgs.put(337, Integer.valueOf(7)).put(44, this.widgetSet.getSkinManager());
         this.panelHost.processCommand(1243, showToolsArgs, (Message2)null);
         showToolsArgs.recycle();
         break;
      case 1258:
         Message2 hideToolsArgs = Message2.obtain();
         hideToolsArgs.put(337, Integer.valueOf(7));
         this.panelHost.processCommand(1244, hideToolsArgs, (Message2)null);
         hideToolsArgs.recycle();
         break;
      case 1290:
         this.touchController.processCommand(1290, args, (Message2)null);
         break;
      case 1292:
         this.touchController.processCommand(1292, args, (Message2)null);
         break;
      case 1300:
         View header = this.widgetSet.getBookmarkHistory().getTopIcon();
         // Popup 15 is right-aligned for a 390dp width under the bookmark header icon and raised
         // 2dp. Example at 2x density with a 100px icon: x offset 100 - 780 = -680, y offset -4.
         int headerOffsetX = header.getWidth() - DimensionUtil.dpToPxInt(390.0F);
         int headerOffsetY = DimensionUtil.dpToPxInt(2.0F);
         this.popupManager.showPopupAsDropDownWithArgs(15, header, headerOffsetX, -headerOffsetY, args);
         break;
      case 1301:
         this.popupManager.dismissPopup(15);
         break;
      case 1302:
         View anchorHeader = this.widgetSet.getBookmarkHistory().getTopIcon();
         this.popupManager.updatePopupAnchor(15, anchorHeader, -1);
         break;
      case 1306:
         return this.widgetSet.getTopBars().processCommand(command, args, out);
      case 1350:
         // Keys 223 and 118 must both be present. After the layout switch, popups, panels, tips,
         // dialogs and the tab host are all released.
         Integer layoutId = (Integer)args.get(223);
         Integer extra = (Integer)args.get(118);
         BrowserLayoutManager layoutManager = BrowserLayoutManager.getInstance();
         extra.intValue();
         layoutManager.switchLayout(layoutId.intValue(), this.widgetSet);
         this.releaseResources();
         break;
      case 1351:
         // 1351 closes the tab switch panel: the panel is told first, then detached, the page
         // stack is made visible, and the layout manager is notified. 1352 does the reverse: it
         // adds the panel to tabSwitchLayout, hides the bars and makes the page stack INVISIBLE
         // beneath it.
         TabSwitchPanel closingPanel = this.widgetSet.getTabSwitchPanel();
         closingPanel.processCommand(1351, (Message2)null, (Message2)null);
         ViewUtils.detachFromParent((View)closingPanel);
         ViewUtils.setVisibility(this.pageStack, 0);
         BrowserLayoutManager.getInstance().onScrollChanged(this.widgetSet, true);
         this.widgetSet.getProgressBar().processCommand(1369, (Message2)null, (Message2)null);
         break;
      case 1352:
         TabSwitchPanel openingPanel = this.widgetSet.getTabSwitchPanel();
         LayoutParams panelParams = new LayoutParams(-1, -1);
         this.tabSwitchLayout.addView(openingPanel, panelParams);
         openingPanel.processCommand(1352, (Message2)null, (Message2)null);
         this.widgetSet.getTopBars().processCommand(1544, (Message2)null, (Message2)null);
         this.widgetSet.getBottomToolBarLayer().processCommand(1544, (Message2)null, (Message2)null);
         ViewUtils.setVisibility(this.pageStack, 4);
         this.widgetSet.getProgressBar().processCommand(1368, (Message2)null, (Message2)null);
         break;
      case 1362:
         this.widgetSet.getTopBars().processCommand(1543, (Message2)null, (Message2)null);
         // The spacers are hidden only in auto fullscreen with non-null args, and only when key 78
         // is absent or the tab it names lacks property 8; otherwise they are shown. The top bars
         // are always shown first and the bottom layer last.
         if(AutoFullscreenHelper.isAutoFullscreen() && args != null && (!args.has(78) || !TabManager.getInstance().getBoolProperty(8, ((Integer)args.get(78)).intValue()))) {
            this.topSpacer.setVisibility(8);
            this.bottomSpacer.setVisibility(8);
            ((LayoutParams)this.widgetSet.getProgressBar().getLayoutParams()).topMargin = 0 - DimensionUtil.getProgressBarHeight() / 2;
         } else {
            this.topSpacer.setVisibility(0);
            this.bottomSpacer.setVisibility(0);
            ((LayoutParams)this.widgetSet.getProgressBar().getLayoutParams()).topMargin = BrowserLayoutManager.getInstance().getOffset() - DimensionUtil.getProgressBarHeight() / 2;
         }

         this.widgetSet.getBottomToolBarLayer().processCommand(1543, (Message2)null, (Message2)null);
         break;
      case 1366:
      case 1367:
         this.widgetSet.getTabSwitchPanel().processCommand(command, (Message2)null, (Message2)null);
         break;
      case 1381:
         this.showSplash();
         break;
      case 1382:
         this.hideSplash();
         break;
      case 1395:
         this.quickToolsBar.processCommand(command, args, out);
         break;
      case 1403:
         out.put(425, Boolean.valueOf(TouchHitUtil.isTouchInside((MotionEvent)args.get(42), this.quickToolsBar.getToolsBar())));
         break;
      case 1420:
      case 1426:
         this.menuController.processCommand(command, args, out);
         break;
      case 1445:
         // Does nothing unless the layout is pinned.
         if(BrowserLayoutManager.getInstance().isPinned()) {
            View tabBarContent = this.widgetSet.getTopBars().getTabBarContentView();
            int[] location = new int[2];
            tabBarContent.getLocationInWindow(location);
            // Popup 7 is centred under the tab bar content. If a 264dp popup would reach the
            // screen width, it is moved left and key 62 is set. Example: screen 720, width 528,
            // popupX 400 on a 200px bar gives 720 - 528 - 100 = 92.
            int popupX = location[0] + tabBarContent.getWidth() / 2 - this.popupManager.measurePopupWidth(7) / 2;
            int popupY = location[1] + tabBarContent.getHeight();
            int screenWidth = PlatformInfoProvider.getInstance().getInt(5, 0);
            int popupWidth = DimensionUtil.dpToPxInt(264.0F);
            Message2 popupArgs = Message2.obtain();
            // shift left when the popup would run past the screen edge
            if(popupX + popupWidth >= screenWidth) {
               popupX = screenWidth - popupWidth - tabBarContent.getWidth() / 2;
               popupArgs.put(62, Boolean.valueOf(true));
            }

            this.popupManager.showPopupAtLocationWithArgs(7, this.rootLayout, 0, popupX, popupY, popupArgs);
            popupArgs.recycle();
         }
         break;
      case 1446:
         this.popupManager.dismissPopup(7);
         break;
      case 1453:
         this.textFinder.processCommand(command, args, out);
         // The text finder handles 1453 first; the tab host then receives it translated to 1452,
         // and that result is returned.
         return this.widgetSet.getTabHost().processCommand(1452, args, out);
      case 1457:
         // 1457 swaps rootLayout's content for the fullscreen view; 1458 puts rootLayout2 back.
         this.showFullscreenView(args);
         break;
      case 1458:
         this.setContent(this.rootLayout2);
         break;
      case 1486:
      case 1487:
         this.menuController.processCommand(command, args, out);
         break;
      case 1500:
         Message2 showMenuArgs = Message2.obtain();
         showMenuArgs.put(337, Integer.valueOf(5)).put(44, this.widgetSet.getSpeedModeWidget());
         this.panelHost.processCommand(1243, showMenuArgs, (Message2)null);
         showMenuArgs.recycle();
         break;
      case 1501:
         Message2 hideMenuArgs = Message2.obtain();
         hideMenuArgs.put(337, Integer.valueOf(5));
         this.panelHost.processCommand(1244, hideMenuArgs, (Message2)null);
         hideMenuArgs.recycle();
         break;
      case 1502:
         Message2 menuPanelArgs = Message2.obtain().put(44, this.widgetSet.getSpeedModeWidget());
         this.panelHost.processCommand(1508, menuPanelArgs, out);
         menuPanelArgs.recycle();
         break;
      case 1503:
         this.resetPanel();
         break;
      case 1505:
         this.showDelayedPopup(args);
         break;
      case 1506:
         this.popupManager.dismissPopup(18);
         break;
      case 1541:
         // 1541 hides any floating ball before handing the bottom menu bar to the bottom toolbar
         // layer.
         if(this.gestureController != null) {
            this.gestureController.hideBall();
         }

         Message2 menuBarArgs = Message2.obtain().put(44, this.widgetSet.getBottomMenuBar());
         this.widgetSet.getBottomToolBarLayer().processCommand(command, menuBarArgs, out);
         menuBarArgs.recycle();
         break;
      case 1546:
         Message2 toolBarArgs = Message2.obtain().put(44, this.widgetSet.getBottomToolBar());
         this.widgetSet.getToolBarLayer().processCommand(command, toolBarArgs, out);
         toolBarArgs.recycle();
         break;
      case 1550:
      case 1551:
         // 1550 and 1551 take the same path and do nothing unless auto fullscreen is on.
         this.refreshTopBarVisibility();
         break;
      case 1554:
         // 1554 and 1555 drive only the toolbar layer, with the caller's args, and leave the
         // spacers and progress bar alone.
         this.widgetSet.getToolBarLayer().processCommand(1543, args, out);
         this.widgetSet.getToolBarLayer().processCommand(1553, args, out);
         break;
      case 1555:
         this.widgetSet.getToolBarLayer().processCommand(1544, args, out);
         this.widgetSet.getToolBarLayer().processCommand(1552, args, out);
         break;
      default:
         return false;
      }

      return true;
   }

   /**
    * Shows the main menu view in panel slot 1, the same slot that command 1246 hides.
    */
   private void showHistoryPanel() {
      Message2 args = Message2.obtain().put(337, Integer.valueOf(1)).put(44, this.widgetSet.getMainMenu());
      this.panelHost.processCommand(1243, args, (Message2)null);
      args.recycle();
   }

   private void resetPanel() {
      // Sends 1509 to the panel host without arguments; command 1503 calls this.
      this.panelHost.processCommand(1509, (Message2)null, (Message2)null);
   }

   /**
    * Passing the view already attached changes nothing. A different view first removes the
    * previous one, so at most one overlay is attached at a time.
    */
   private void showTouchOverlay(View overlay) {
      if(this.touchOverlayView != overlay) {
         if(this.touchOverlayView != null) {
            this.removeTouchOverlay();
         }

         this.touchOverlayView = overlay;
         this.rootLayout.addView(this.touchOverlayView);
      }

   }

   /**
    * Passes args to popup 18 as command 967, then drops it below the view in key 44, which
    * defaults to rootLayout. updatePopupAnchor then gets a delay from key 46, default 300.
    */
   private void showDelayedPopup(Message2 args) {
      this.popupManager.sendCommandToPopup(18, 967, args);
      View anchor = (View)Message2.get(args, 44, this.rootLayout);
      this.popupManager.showPopupAsDropDown(18, anchor, 0, 0);
      int delay = ((Integer)Message2.get(args, 46, Integer.valueOf(300))).intValue();
      this.popupManager.updatePopupAnchor(18, anchor, delay);
   }

   /**
    * Does nothing when key 44 is empty. The layout is reused and cleared each time, so only the
    * newest view is shown.
    */
   private void showFullscreenView(Message2 args) {
      View content = (View)Message2.get(args, 44, (Object)null);
      if(content != null) {
         if(this.fullscreenLayout == null) {
            this.fullscreenLayout = new FrameLayout(this.activity);
         }

         this.fullscreenLayout.removeAllViews();
         this.fullscreenLayout.addView(content, new LayoutParams(-1, -1));
         this.setContent(this.fullscreenLayout);
      }

   }

   /**
    * Does nothing when no overlay is attached, so callers need not check first.
    */
   private void removeTouchOverlay() {
      if(this.touchOverlayView != null) {
         this.rootLayout.removeView(this.touchOverlayView);
         this.touchOverlayView = null;
      }

   }

   /**
    * Maps animated to mode 1 and immediate to mode 0 for the animator. The layout manager is
    * enabled only while the toolbar is shown.
    */
   private void setToolbarVisible(boolean shown, boolean animated) {
      int mode = animated ? 1 : 0;
      this.toolbarController.setShown(shown, mode);
      BrowserLayoutManager.getInstance().setEnabled(shown);
   }

   /**
    * Sends command 997's args as 975, first to the panel host and then to the dialog manager.
    */
   private void forwardUpdate(Message2 args) {
      this.panelHost.processCommand(975, args, (Message2)null);
      this.touchController.processCommand(975, args, (Message2)null);
   }
}
