/*
 * Hosts one view at a time inside a FrameLayout: either a WebContainer for a tab or a shared,
 * lazily created HomePage. It also routes traffic between a parent MessageHandler and those views.
 * Containers live in a SparseArray keyed by the id that createTab reports under key 78, and every
 * per-tab lookup relies on that id matching the TabManager tab id. TabManager callbacks reach
 * onTabSelected and onTabRemoved. processCommand carries commands downward, either broadcast, sent
 * to the home page, or sent to one tab. handleMessage carries container messages upward,
 * renumbering them for the parent. showView swaps the attached child and records it in
 * currentView, and layoutMode 1 suspends that swapping.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabSessionState;
import com.ucweb.model.TabState;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.ui.widget.pageswitch.PageSwitcher;
import com.ucweb.util.BitmapUtil;

/**
 * The only constructor takes a handler as well as a Context, so this view cannot be inflated from
 * XML; the annotation silences the lint check for that.
 */
@SuppressLint({"ViewConstructor"})
public class WebTabHost extends FrameLayout implements CommandProcessor, MessageHandler {
   // The WebTabHostRefreshListener built around this host, registered with the TabManager
   // singleton at the end of the constructor.
   private final Releasable modelListener;
   // Stays -1 until the first activateTab. createTab treats a negative value as "no tab has been
   // active yet". Both dispatch methods use it as the default tab when key 78 is missing.
   int activeTabId;
   // Created only by ensureHomePage. Many paths check for null and skip the home page rather than
   // create it.
   HomePage homePage;
   private final MessageHandler parentHandler;
   // Built around this host in the constructor; only command 1152 uses it, to show it.
   private PageSwitcher tabHelper;
   // The child that showView last attached, either the home page or a container. It is null after
   // onTabRemoved detaches it or after command 483 clears it.
   View currentView;
   // One WebContainer per tab. Entries are added by createTab, removed one at a time by
   // onTabRemoved and all at once by command 285.
   final SparseArray<WebContainer> containers;
   // 0 lets showView swap children; 1, set by command 483, makes showView do nothing until command
   // 487 sets it back to 0.
   private int layoutMode;


   // The handler is the parent that receives new-tab notices, tab state, translated messages and
   // anything this host does not handle. The listener is registered after every field is set, so
   // any callback arriving after registration sees a ready containers map and tabHelper.
   public WebTabHost(Context context, MessageHandler handler) {
      super(context);
      this.activeTabId = -1;
      this.layoutMode = 0;
      this.modelListener = new WebTabHostRefreshListener(this);
      this.parentHandler = handler;
      this.containers = new SparseArray<>();
      this.tabHelper = new PageSwitcher(this);
      TabManager.getInstance().addListener(this.modelListener);
   }

   // Called by the model listener when another tab becomes the current one.
   void onTabSelected(int tabId) {
      // Re-activating the tab that is already active would capture a needless snapshot and re-run
      // showView on the same view, so the call is skipped.
      if(this.activeTabId != tabId) {
         this.activateTab(tabId, false);
      }
   }

   // Called by the model listener when a tab has been closed.
   void onTabRemoved(int tabId) {
      TabManager tabManager = TabManager.getInstance();
      // When boolean property 13 holds for the closed tab, whatever view is shown is detached and
      // forgotten. A later showView therefore does not try to hide a view that belongs to a closed
      // tab.
      if(tabManager.getBoolProperty(13, tabId)) {
         ViewUtils.removeFromParent(this.currentView);
         this.currentView = null;
      }

      int index = this.containers.indexOfKey(tabId);
      if(index >= 0) {
         WebContainer container = this.containers.valueAt(index);
         // The container receives command 285 while it is still reachable, the same command that
         // case 285 of processCommand sends to every container before clearing the map.
         container.processCommand(285, (Message2) null, (Message2) null);
         this.containers.remove(tabId);
         // This mirrors the 944 that createTab sends for a container with cache enabled and core
         // type 0. Here the home page hears 945 only if it already exists and current int property
         // 18 is 0.
         if(this.homePage != null && container.isCacheEnabled() && container.getCoreType() == 0 && tabManager.getCurrentIntProperty(18) == 0) {
            this.homePage.processCommand(945, (Message2) null, (Message2) null);
         }

         // The snapshot is dropped after the map entry, so the cache holds nothing for an id that
         // containers no longer knows.
         SnapshotCache.getInstance().removeSnapshot(tabId, container, true);
      }
   }

   // Never returns null: the first call creates the home page.
   public final HomePage getHomePage() {
      this.ensureHomePage();
      return this.homePage;
   }

   private void ensureHomePage() {
      if(this.homePage == null) {
         this.homePage = new HomePage(this.getContext(), this);
         // -1 is MATCH_PARENT in both directions, and gravity 119 is Gravity.FILL.
         LayoutParams layoutParams = new LayoutParams(-1, -1, 119);
         this.homePage.setLayoutParams(layoutParams);
      }

   }

   // The snapshot of the outgoing view is taken before activeTabId changes, so it is stored under
   // the old tab id. When TabManager flag 8 is set, the home page is shown instead of the tab's
   // container. initLayout is true only on the command 487 path, which reapplies layout params and
   // the background color.
   private void activateTab(int tabId, boolean initLayout) {
      this.saveCurrentView();
      this.activeTabId = tabId;
      View view;
      if(TabManager.getInstance().isFlagSet(8)) {
         this.ensureHomePage();
         view = this.homePage;
      } else {
         view = (View)this.containers.get(tabId);
         if(initLayout) {
            initContainerLayout((WebContainer)view);
         }
      }

      this.showView(view);
      // Focus is requested after showView, once the view has been attached to this host.
      view.requestFocus();
   }

   private void saveCurrentView() {
      // A capture happens only when a view is shown and boolean property 22 holds for the active
      // tab. Because it is keyed by activeTabId, callers must run it before changing that id.
      if(this.currentView != null && TabManager.getInstance().getBoolProperty(22, this.activeTabId)) {
         SnapshotCache.getInstance().captureSnapshot(this.activeTabId, this.currentView);
      }

   }

   // A null args is replaced by a pooled Message2 that this method recycles at the end. Args
   // supplied by the caller are not recycled, and they come back with key 78 set to the new id.
   private void createTab(Message2 args, Message2 reply) {
      boolean ownsArgs = false;
      if(args == null) {
         args = Message2.obtain();
         ownsArgs = true;
      }

      // An explicit key 261 from the caller wins. Otherwise it is false while no tab has been
      // active, and flag 9 after that. For example, the first tab at startup sees activeTabId -1
      // and gets false whatever flag 9 says.
      if(!Message2.has(args, 261)) {
         args.put(261, Boolean.valueOf(this.activeTabId < 0?false:TabManager.getInstance().isFlagSet(9)));
      }

      WebContainer container = new WebContainer(this.getContext(), this, args, reply);
      initContainerLayout(container);
      int containerId = container.containerId;
      // SparseArray.append is fast when the key exceeds every existing key; otherwise it behaves
      // like put.
      this.containers.append(containerId, container);
      args.put(78, Integer.valueOf(containerId));
      if(reply != null) {
         reply.put(78, Integer.valueOf(containerId));
      }

      // The parent hears message 78 only after the container is in the map and args carry its id,
      // so a parent that reacts by issuing per-tab commands can already reach it.
      this.parentHandler.handleMessage(78, args, (Message2) null);
      // Key 82 defaults to false. When it is true and the container has cache enabled with core
      // type 0, the home page gets 944, the counterpart of the 945 sent in onTabRemoved.
      boolean fromHomePage = ((Boolean)Message2.getOrDefault(args, 82, Boolean.valueOf(false))).booleanValue();
      if(fromHomePage && container.isCacheEnabled() && container.getCoreType() == 0) {
         this.getHomePage().processCommand(944, (Message2) null, (Message2) null);
      }

      if(ownsArgs) {
         args.recycle();
      }
   }

   // Static because it touches only the container: it fills the parent and takes its web
   // background color from the shared ResourceHolder.
   private static void initContainerLayout(WebContainer container) {
      container.setLayoutParams(new LayoutParams(-1, -1));
      container.setWebBackgroundColor(ResourceHolder.getSharedInstance().getColor(171663543));
   }

   // Wraps the tab id (key 78) and state (key 83) into parent message 82 and recycles the message
   // after the synchronous call. Callers pass the restored homepage state, 2 from command 391, or
   // 3 from command 396.
   private void sendTabState(int tabId, int state) {
      Message2 message = Message2.obtain().put(78, Integer.valueOf(tabId)).put(83, Integer.valueOf(state));
      this.parentHandler.handleMessage(82, message, (Message2) null);
      message.recycle();
   }

   // Shows the container, then reports its title (key 32) and URL (key 6) to the parent twice, as
   // message 89 and then as 93, using one shared message.
   private void notifyContainerState(WebContainer container) {
      this.showView(container);
      int containerId = container.containerId;
      Message2 message = Message2.obtain();
      message.put(78, Integer.valueOf(containerId));
      message.put(32, container.getTitle());
      message.put(6, container.getCurrentUrl());
      this.parentHandler.handleMessage(89, message, (Message2) null);
      this.parentHandler.handleMessage(93, message, (Message2) null);
      message.recycle();
   }

   // Creates the home page if needed and shows it; like any showView, this has no effect while
   // layoutMode is 1.
   final void showHomePage() {
      this.ensureHomePage();
      this.showView(this.homePage);
   }

   // Only mode 0 changes the view tree. In any other mode, both the attached child and currentView
   // stay as they are.
   private void showView(View view) {
      switch(this.layoutMode) {
         case 0:
            if(this.currentView != view && this.currentView != null) {
               // The outgoing view is set to GONE and then back to VISIBLE before detaching, so it
               // leaves in the VISIBLE state and shows at once when it is added again.
               ViewUtils.setVisibility(this.currentView, 8);
               ViewUtils.setVisibility(this.currentView, 0);
               ViewUtils.removeFromParent(this.currentView);
            }

            // This is skipped when the view is already a child of this host, so showing the
            // current view again does not add it twice.
            if(view.getParent() != this) {
               this.addView(view);
            }

            this.currentView = view;
            break;
         default:
            break;
      }

   }

   // The parent is asked first with message 118, carrying the event at key 42; a true value at
   // reply key 43 means consumed, and then the children never see the event. Returning true on
   // every path claims each gesture from this host's own parent, whoever handled it.
   public boolean dispatchTouchEvent(MotionEvent event) {
      Message2 request = Message2.obtain().put(42, event);
      Message2 reply = Message2.obtain();
      this.parentHandler.handleMessage(118, request, reply);
      boolean consumed = ((Boolean)Message2.getOrDefault(reply, 43, Boolean.valueOf(false))).booleanValue();
      request.recycle();
      reply.recycle();
      if(!consumed) {
         super.dispatchTouchEvent(event);
      }

      return true;
   }

   // True only when the home page exists and has some parent, not necessarily this host;
   // handleMessage uses it to decide whether to translate.
   private boolean hasHomePageAttached() {
      return this.homePage != null && this.homePage.getParent() != null;
   }

   // Works in two stages. The first switch handles broadcast and home page commands and sets
   // handled. If nothing matched, the second switch resolves one tab id and routes to that tab.
   // Second-stage cases that break return true, a few return early, and the default returns false.
   public boolean processCommand(int command, Message2 params, Message2 result) {
      boolean handled;
      switch(command) {
         case 218:
         case 230:
         case 1019:
            // The home page, if any, receives the command first, then every container from the
            // last index to the first.
            this.dispatchToContainers(command, params, result);
            handled = true;
            break;
         case 228:
         case 229:
            this.dispatchToContainers(command, params, result);
            // After the broadcast, the containers that are not current are measured and laid out
            // again.
            this.relayoutContainers();
            handled = true;
            break;
         case 285:
            // Every container and the existing home page get 285. Afterwards only the map and the
            // snapshot cache are emptied.
            int containerCount = this.containers.size();

            for(int index = 0; index < containerCount; ++index) {
               ((WebContainer)this.containers.valueAt(index)).processCommand(command, params, result);
            }

            if(this.homePage != null) {
               this.homePage.processCommand(command, params, result);
            }

            this.containers.clear();
            SnapshotCache.getInstance().clearAll();
            handled = true;
            break;
         case 289:
            // The session is written into the Bundle at key 48, which the caller supplies through
            // params.
            Bundle state = (Bundle)params.getValue(48, true);
            TabManager tabManager = TabManager.getInstance();
            // Tabs are walked in TabManager order: int property 17 is the count, and
            // getIntProperty(19, index) gives each tab id.
            int tabCount = tabManager.getCurrentIntProperty(17);
            String[] urls = new String[tabCount];
            int[] homepageStates = new int[tabCount];
            SparseArray<WebContainer> tabs = this.containers;
            int activeId;
            // The active marker matches tab id 0 when flag 9 is set, and otherwise the current tab
            // from int property 11.
            if(tabManager.isFlagSet(9)) {
               activeId = 0;
            } else {
               activeId = tabManager.getCurrentIntProperty(11);
            }

            for(int index = 0; index < tabCount; ++index) {
               int tabId = tabManager.getIntProperty(19, index);
               int homepageState = tabManager.getIntProperty(15, tabId);
               WebContainer container = (WebContainer)tabs.get(tabId);
               String url;
               // The URL is blanked for a tab with property 8 unless flag 5 is set; the web state
               // bundle is saved either way.
               if(!tabManager.getBoolProperty(8, tabId) || tabManager.isFlagSet(5)) {
                  url = container.getCurrentUrl();
               } else {
                  url = "";
               }

               homepageStates[index] = homepageState;
               urls[index] = url;
               Bundle webState = container.saveWebState();
               // Each tab's state goes under its id as a string. For example, with tabs 4, 7 and 9
               // and tab 7 current, the keys are "4", "7" and "9", and tab_active_index is 1. When
               // no id matches activeId, tab_active_index is not written.
               state.putBundle(String.valueOf(tabId), webState);
               if(tabId == activeId) {
                  state.putInt("tab_active_index", index);
               }
            }

            state.putStringArray("tab_urls", urls);
            state.putIntArray("tab_homepage_states", homepageStates);
            state.putInt("tab_count", tabCount);
            handled = true;
            break;
         case 294:
            TabSessionState session = (TabSessionState)params.getValue(450, true);
            // A null or empty session leaves handled false, and the second stage has no case 294,
            // so the call returns false.
            if(session != null && session.tabs.size() > 0) {
               int activeIndex = session.activeIndex;
               // One argument message and one reply message are reused for every tab; reset clears
               // the arguments, and the reply's key 78 is overwritten by each createTab.
               Message2 tabArgs = Message2.obtain();
               Message2 tabReply = Message2.obtain();
               int restoredActiveId = -1;
               int index = 0;

               while(index < session.tabs.size()) {
                  TabState tab = (TabState)session.tabs.get(index);
                  String url = tab.url;
                  int homepageState = tab.homepageState;
                  Bundle savedState = tab.savedState;
                  tabArgs.reset();
                  tabArgs.put(6, url);
                  // A tab with any nonzero homepage state is created as coming from the home page
                  // (key 82), and its saved Bundle rides along at key 93.
                  tabArgs.put(82, Boolean.valueOf(homepageState != 0));
                  tabArgs.put(268, Boolean.FALSE);
                  tabArgs.put(323, Boolean.TRUE);
                  tabArgs.put(93, savedState);
                  this.createTab(tabArgs, tabReply);
                  // createTab wrote the new container id into the reply, and that id differs from
                  // the id the tab had in the saved session.
                  int tabId = ((Integer)tabReply.getValue(78, true)).intValue();
                  // The page is loaded only for a non-empty URL and a homepage state other than 1;
                  // the same arguments that built the container are passed to loadUrl.
                  if(!TextUtils.isEmpty(url) && homepageState != 1) {
                     ((WebContainer)this.containers.get(tabId)).loadUrl(tabArgs);
                  }

                  this.sendTabState(tabId, homepageState);
                  // If activeIndex falls outside the list, restoredActiveId stays -1. For example,
                  // with three tabs and activeIndex 2, key 149 gets the id created for the third
                  // tab.
                  if(index == activeIndex) {
                     restoredActiveId = tabId;
                  }

                  ++index;
               }

               tabArgs.recycle();
               tabReply.recycle();
               if(result != null) {
                  result.put(149, Integer.valueOf(restoredActiveId));
               }

               handled = true;
            } else {
               handled = false;
            }
            break;
         case 311:
         case 312:
            // These are marked handled with no action, which keeps them out of the per-tab stage.
            handled = true;
            break;
         case 316:
         case 326:
         case 331:
         case 337:
         case 344:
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
         case 1168:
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
            // These reach the home page only if it already exists, yet they count as handled even
            // when it does not, so they never fall through to a tab.
            if(this.homePage != null) {
               this.homePage.processCommand(command, params, result);
            }

            handled = true;
            break;
         case 483:
            // Further showView calls become no-ops. Unless flag 8 is set, the shown view is also
            // detached and currentView cleared.
            this.layoutMode = 1;
            if(!TabManager.getInstance().isFlagSet(8) && this.currentView != null) {
               ViewUtils.setVisibility(this.currentView, 8);
               ViewUtils.setVisibility(this.currentView, 0);
               ViewUtils.removeFromParent(this.currentView);
               this.currentView = null;
            }

            handled = true;
            break;
         case 487:
            // Mode 0 must be restored before activateTab, or its showView would attach nothing;
            // the tab activated is TabManager's current one from int property 11.
            this.layoutMode = 0;
            this.activateTab(TabManager.getInstance().getCurrentIntProperty(11), true);
            handled = true;
            break;
         case 491:
            // Captures the shown view under the active id without changing any state.
            this.saveCurrentView();
            handled = true;
            break;
         case 1082:
            this.relayoutContainers();
            handled = true;
            break;
         // This is the only first-stage case that returns the home page's own result; with no home
         // page, it falls to the second stage, which returns false for it.
         case 1167:
            if(this.homePage == null) {
               handled = false;
            } else {
               handled = this.homePage.processCommand(command, params, result);
            }
            break;
         case 1329:
            // A null result means nothing is created; otherwise the home page is built on demand
            // and returned at key 44.
            if(result != null) {
               this.ensureHomePage();
               result.put(44, this.homePage);
            }

            handled = true;
            break;
         default:
            handled = false;
            break;
      }

      if(!handled) {
         // When key 78 is absent, the active tab is used, which is -1 before any activation.
         int tabId = ((Integer)Message2.getOrDefault(params, 78, Integer.valueOf(this.activeTabId))).intValue();
         switch(command) {
            case 208:
            case 209:
            case 313:
            case 314:
            case 462:
            case 615:
            case 808:
            case 810:
            case 811:
            case 812:
            case 1009:
            case 1177:
            case 1179:
            case 1181:
            case 1183:
            case 1261:
            case 1262:
            case 1275:
            case 1332:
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
            case 1413:
            case 1414:
               // These go only to the tab's container, after checking that the id is non-negative
               // and known to TabManager.
               if(tabId >= 0 && TabManager.getInstance().hasTab(tabId)) {
                  ((WebContainer)this.containers.get(tabId)).processCommand(command, params, result);
               }
               break;
            case 282:
            case 283:
            case 421:
            case 426:
            case 431:
            case 436:
            case 939:
            case 1016:
               if(tabId >= 0 && TabManager.getInstance().hasTab(tabId)) {
                  // Tabs with property 8 set send these to the home page instead of their
                  // container.
                  if(TabManager.getInstance().getBoolProperty(8, tabId)) {
                     this.homePage.processCommand(command, params, result);
                  } else {
                     ((WebContainer)this.containers.get(tabId)).processCommand(command, params, result);
                  }
               }
               break;
            case 373:
               // Key 78 of the caller's params ends up holding the new container id.
               this.createTab(params, result);
               break;
            case 386:
               if(TabManager.getInstance().hasTab(tabId)) {
                  TabManager loadManager = TabManager.getInstance();
                  WebContainer loadContainer = (WebContainer)this.containers.get(tabId);
                  // For a tab with property 8 set, the core is released first when current int
                  // property 15 is 3, and the container is shown when tab property 13 holds.
                  if(loadManager.getBoolProperty(8, tabId)) {
                     if(loadManager.getCurrentIntProperty(15) == 3) {
                        loadContainer.releaseCore();
                     }

                     if(loadManager.getBoolProperty(13, tabId)) {
                        this.showView(loadContainer);
                     }
                  }

                  // A load that starts changes the caller's params: key 92 becomes true, and key 6
                  // is copied from key 19 when only 19 exists. The same params then go to the
                  // parent as message 89.
                  if(loadContainer.loadUrl(params)) {
                     params.put(92, Boolean.TRUE);
                     if(!params.contains(6) && params.contains(19)) {
                        params.put(6, params.get(19));
                     }

                     this.parentHandler.handleMessage(89, params, (Message2) null);
                  }
               }
               break;
            case 391:
               // Only tabs without property 8 are affected. The core is paused and the home page
               // shown only when property 13 holds, but state 2 is reported in either case.
               if(TabManager.getInstance().hasTab(tabId) && !TabManager.getInstance().getBoolProperty(8, tabId)) {
                  if(TabManager.getInstance().getBoolProperty(13, tabId)) {
                     WebContainer pausedContainer = (WebContainer)this.containers.get(tabId);
                     pausedContainer.pauseCore();
                     this.showHomePage();
                  }

                  this.sendTabState(tabId, 2);
               }
               break;
            case 396:
               // A tab that is unknown, or lacks property 6, returns false so the caller can
               // handle back itself.
               if(!TabManager.getInstance().hasTab(tabId)) {
                  return false;
               }

               TabManager backManager = TabManager.getInstance();
               if(backManager.getBoolProperty(6, tabId)) {
                  WebContainer backContainer = (WebContainer)this.containers.get(tabId);
                  boolean onHomePage = backManager.getBoolProperty(8, tabId);
                  boolean isActive;
                  if(tabId == backManager.getCurrentIntProperty(11)) {
                     isActive = true;
                  } else {
                     isActive = false;
                  }

                  // On the home page, only the active tab handles back, by showing its container
                  // and reporting its title and URL; an inactive tab returns false.
                  if(onHomePage) {
                     if(isActive) {
                        this.notifyContainerState(backContainer);
                        return true;
                     }
                  } else {
                     // In-page history is used first, and the tab stays put.
                     if(backContainer.canGoBack()) {
                        backContainer.resumeCore();
                        return true;
                     }

                     // Int property 27 gives a parent tab id. noParent is set only for exactly -1,
                     // and parentGone only for an id above 0 whose property 22 is false. A parent
                     // id of 0 sets neither, so the call returns false.
                     int parentTabId = backManager.getIntProperty(27, tabId);
                     boolean noParent;
                     if(-1 == parentTabId) {
                        noParent = true;
                     } else {
                        noParent = false;
                     }

                     boolean parentGone;
                     if(parentTabId > 0 && !backManager.getBoolProperty(22, parentTabId)) {
                        parentGone = true;
                     } else {
                        parentGone = false;
                     }

                     if(noParent || parentGone) {
                        // With no usable parent, the core is paused, the home page is shown for
                        // the active visible tab, and state 3 is reported.
                        backContainer.pauseCore();
                        if(isActive && backManager.getBoolProperty(13, tabId)) {
                           this.showHomePage();
                        }

                        this.sendTabState(tabId, 3);
                        return true;
                     }
                  }

                  return false;
               }

               return false;
            case 401:
               if(!TabManager.getInstance().hasTab(tabId)) {
                  return false;
               }

               // This mirrors back: the home page case needs the current tab and int property 15
               // of the tab equal to 3; otherwise forward history is required.
               TabManager forwardManager = TabManager.getInstance();
               boolean isCurrent;
               if(tabId == forwardManager.getCurrentIntProperty(11)) {
                  isCurrent = true;
               } else {
                  isCurrent = false;
               }

               WebContainer forwardContainer = (WebContainer)this.containers.get(tabId);
               if(forwardManager.getBoolProperty(8, tabId)) {
                  if(isCurrent && forwardManager.getIntProperty(15, tabId) == 3) {
                     this.notifyContainerState(forwardContainer);
                     return true;
                  }
               } else if(forwardContainer.canGoForward()) {
                  forwardContainer.stopCore();
                  return true;
               }

               return false;
            case 406:
               // Reload, pause and page-active queries go straight to the tab's container once
               // TabManager knows the tab.
               if(TabManager.getInstance().hasTab(tabId)) {
                  ((WebContainer)this.containers.get(tabId)).reload();
               }
               break;
            case 411:
               if(TabManager.getInstance().hasTab(tabId)) {
                  ((WebContainer)this.containers.get(tabId)).pauseCore();
               }
               break;
            case 416:
               if(TabManager.getInstance().hasTab(tabId)) {
                  ((WebContainer)this.containers.get(tabId)).isPageActive(params);
               }
               break;
            case 445:
               // Key 82 set to true always returns the home page. Otherwise key 78, defaulting to
               // the active tab, picks the target, and a target with property 8 also gets the home
               // page.
               boolean wantsHomePage = ((Boolean)Message2.getOrDefault(params, 82, Boolean.valueOf(false))).booleanValue();
               int targetId = -1;
               if(!wantsHomePage) {
                  targetId = ((Integer)Message2.getOrDefault(params, 78, Integer.valueOf(this.activeTabId))).intValue();
               }

               if(wantsHomePage || TabManager.getInstance().getBoolProperty(8, targetId)) {
                  this.ensureHomePage();
                  result.put(44, this.homePage);
                  break;
               } else {
                  // SparseArray.get returns null for a missing key, so key 44 can hold null.
                  result.put(44, this.containers.get(targetId));
                  break;
               }
            case 454:
               // The guard checks the active tab, but the captured id comes from key 78; a
               // negative id captures the home page, which is created if needed.
               if(TabManager.getInstance().hasTab(this.activeTabId)) {
                  int captureId = ((Integer)Message2.getOrDefault(params, 78, Integer.valueOf(this.activeTabId))).intValue();
                  int width = ((Integer)params.getValue(46, true)).intValue();
                  int height = ((Integer)params.getValue(47, true)).intValue();

                  boolean captureHomePage;
                  if(captureId < 0) {
                     captureHomePage = true;
                  } else {
                     captureHomePage = TabManager.getInstance().getBoolProperty(8, captureId);
                  }

                  Bitmap bitmap;
                  if(captureHomePage) {
                     this.ensureHomePage();
                     // Keys 46 and 47 give the size, and the capture covers the rectangle from 0,0
                     // to that size in RGB_565; the bitmap is returned at key 45.
                     bitmap = BitmapUtil.captureView(this.homePage, new Rect(0, 0, width, height), Bitmap.Config.RGB_565);
                  } else {
                     WebContainer captureContainer = (WebContainer)this.containers.get(captureId);
                     bitmap = BitmapUtil.captureView(captureContainer, new Rect(0, 0, width, height), Bitmap.Config.RGB_565);
                  }

                  result.put(45, bitmap);
               }
               break;
            case 467:
               if(TabManager.getInstance().hasTab(this.activeTabId)) {
                  tabId = ((Integer)Message2.getOrDefault(params, 78, Integer.valueOf(this.activeTabId))).intValue();
                  WebContainer scrollContainer = (WebContainer)this.containers.get(tabId);
                  if(result != null) {
                     // The scroll position goes to keys 34 and 35 only when the caller supplies a
                     // result.
                     result.put(34, Integer.valueOf(scrollContainer.getWebScrollX()));
                     result.put(35, Integer.valueOf(scrollContainer.getWebScrollY()));
                  }
               }
               break;
            case 472:
               if(TabManager.getInstance().hasTab(this.activeTabId)) {
                  tabId = ((Integer)Message2.getOrDefault(params, 78, Integer.valueOf(this.activeTabId))).intValue();
                  WebContainer progressContainer = (WebContainer)this.containers.get(tabId);
                  if(result != null) {
                     // Progress is returned at key 47, the same key that size requests use for
                     // height.
                     result.put(47, Integer.valueOf(progressContainer.getWebProgress()));
                  }
               }
               break;
            case 479:
               if(TabManager.getInstance().hasTab(this.activeTabId)) {
                  tabId = ((Integer)Message2.getOrDefault(params, 78, Integer.valueOf(this.activeTabId))).intValue();
                  WebContainer targetContainer = (WebContainer)this.containers.get(tabId);
                  // Either coordinate defaults to the current one. For example, at scroll (0,120),
                  // a params carrying only key 35 set to 400 moves the view to (0,400).
                  int scrollX = ((Integer)Message2.getOrDefault(params, 34, Integer.valueOf(targetContainer.getWebScrollX()))).intValue();
                  int scrollY = ((Integer)Message2.getOrDefault(params, 35, Integer.valueOf(targetContainer.getWebScrollY()))).intValue();
                  targetContainer.setWebScroll(scrollX, scrollY);
               }
               break;
            case 1152:
               this.tabHelper.show();
               break;
            case 1321:
               // Forward and back availability are returned at keys 389 and 390, with no check
               // that TabManager knows the tab.
               WebContainer forwardQueryContainer = (WebContainer)this.containers.get(tabId);
               result.put(389, Boolean.valueOf(forwardQueryContainer.canGoForward()));
               break;
            case 1322:
               WebContainer backQueryContainer = (WebContainer)this.containers.get(tabId);
               result.put(390, Boolean.valueOf(backQueryContainer.canGoBack()));
               break;
            case 1330:
               // The active tab's container, or null, goes to key 44, with no hasTab check.
               WebContainer activeContainer = (WebContainer)this.containers.get(this.activeTabId);
               result.put(44, activeContainer);
               break;
            case 1331:
               if(TabManager.getInstance().hasTab(this.activeTabId)) {
                  WebContainer snapshotContainer = (WebContainer)this.containers.get(this.activeTabId);
                  int snapshotWidth = ((Integer)params.getValue(46, true)).intValue();
                  int snapshotHeight = ((Integer)params.getValue(47, true)).intValue();
                  if(snapshotWidth > 0 && snapshotHeight > 0) {
                     ((Boolean)params.get(387)).booleanValue();
                     if(BitmapUtil.createBitmapWithDensity(snapshotWidth, snapshotHeight, Bitmap.Config.RGB_565) != null) {
                        new Rect(0, 0, snapshotWidth, snapshotHeight);
                        new Rect(0, 0, snapshotWidth, snapshotHeight);
                        snapshotContainer.isPlaceholder();
                     }
                  }
               }
               break;
            // Key 78 is ignored here; these always go to the active tab's container.
            case 1450:
            case 1451:
            case 1452:
               if(TabManager.getInstance().hasTab(this.activeTabId)) {
                  WebContainer currentContainer = (WebContainer)this.containers.get(this.activeTabId);
                  currentContainer.processCommand(command, params, result);
               }
               break;
            default:
               return false;
         }

         // Reaching this point means one second-stage case ran.
         return true;
      } else {
         return handled;
      }
   }

   // The home page, if any, receives the command first; containers are then walked from the last
   // index down to the first.
   private void dispatchToContainers(int command, Message2 params, Message2 result) {
      if(this.homePage != null) {
         this.homePage.processCommand(command, params, result);
      }

      SparseArray<WebContainer> tabs = this.containers;

      for(int index = -1 + tabs.size(); index >= 0; --index) {
         WebContainer container = (WebContainer)tabs.valueAt(index);
         container.processCommand(command, params, result);
      }

   }

   private void relayoutContainers() {
      // Nothing happens unless BrowserLayoutManager reports a simple layout.
      BrowserLayoutManager.getInstance();
      if(BrowserLayoutManager.isSimpleLayout()) {
         TabManager tabManager = TabManager.getInstance();
         Message2 size = Message2.obtain();
         // The parent answers message 424 with a width at key 46 and a height at key 47; both keys
         // must be present.
         this.parentHandler.handleMessage(424, (Message2) null, size);
         int width = ((Integer)size.get(46)).intValue();
         int height = ((Integer)size.get(47)).intValue();
         size.recycle();
         int currentTabId = tabManager.getCurrentIntProperty(11);
         // While a tab that is not on the home page is current, an existing but detached home page
         // is attached at index 0, behind the other children. WebTabHostRemoveViewTask is posted
         // only when this method did the attaching.
         if(this.homePage != null && !tabManager.getBoolProperty(8, currentTabId)) {
            boolean attached = false;
            if(this.homePage.getParent() == null) {
               this.addView(this.homePage, 0);
               attached = true;
            }

            if(attached) {
               UiHandler.post(new WebTabHostRemoveViewTask(this));
            }
         }

         SparseArray<WebContainer> tabs = this.containers;

         for(int index = -1 + tabs.size(); index >= 0; --index) {
            WebContainer container = (WebContainer)tabs.valueAt(index);
            // The current tab's container is skipped and left to the normal layout pass. Every
            // other container keeps its current top and gets the parent's size.
            if(currentTabId != container.getHostId()) {
               int top = container.getTop();
               // Each container is measured at exactly width by height.
               int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
               int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
               container.measure(widthSpec, heightSpec);
               container.layout(0, top, container.getMeasuredWidth(), top + container.getMeasuredHeight());
            }
         }

      }
   }

   // The new top margin goes into each container's layout params, and setting the params again
   // requests a layout. The cast relies on the FrameLayout params set by initContainerLayout. The
   // home page gets the value through setCurrentScreen instead.
   public final void setTopMargin(int topMargin) {
      int count = this.containers.size();

      for(int index = 0; index < count; ++index) {
         WebContainer container = (WebContainer)this.containers.valueAt(index);
         LayoutParams layoutParams = (LayoutParams)container.getLayoutParams();
         layoutParams.topMargin = topMargin;
         container.setLayoutParams(layoutParams);
      }

      if(this.homePage != null) {
         this.homePage.setCurrentScreen(topMargin);
      }

   }

   // Messages from children carry their source at key 90. Without it, a message goes straight to
   // the parent. With it, the message is either handled here, translated to a parent id, or passed
   // up under its own id, and the parent's return value decides the result.
   public boolean handleMessage(int message, Message2 args, Message2 reply) {
      boolean matched = false;
      Integer sourceTab = (Integer)Message2.getOrDefault(args, 90, (Integer)null);
      boolean handled;
      if(sourceTab != null) {
         boolean homeHandled;
         // From the home page (-1), only message 195 while the home page is detached is treated as
         // handled, and so it is dropped; anything else goes to the parent.
         if(sourceTab.intValue() == -1) {
            if(!this.hasHomePageAttached() && 195 == message) {
               homeHandled = true;
            } else {
               homeHandled = false;
            }

            handled = homeHandled | false;
         } else {
            // The source is copied into key 78 for the parent and for container lookups.
            args.put(78, sourceTab);
            int tabId = ((Integer)args.getValue(78, true)).intValue();
            // While the home page is attached and showing for the active tab, that tab's messages
            // skip translation and reach the parent under their own ids.
            if(tabId != this.activeTabId || !this.hasHomePageAttached()) {
               switch(message) {
               case 139:
                  this.parentHandler.handleMessage(89, args, (Message2) null);
                  matched = true;
                  break;
               case 140:
                  this.parentHandler.handleMessage(93, args, (Message2) null);
                  matched = true;
                  break;
               case 141:
                  // The parent gets 97, then 109 with back and forward availability added at keys
                  // 127 and 128.
                  this.parentHandler.handleMessage(97, args, (Message2) null);
                  WebContainer startedContainer = (WebContainer)this.containers.get(tabId);
                  args.put(127, Boolean.valueOf(startedContainer.canGoBack()));
                  args.put(128, Boolean.valueOf(startedContainer.canGoForward()));
                  this.parentHandler.handleMessage(109, args, (Message2) null);
                  matched = true;
                  break;
               case 142:
                  this.parentHandler.handleMessage(131, args, (Message2) null);
                  matched = true;
                  break;
               case 143:
                  this.parentHandler.handleMessage(128, args, (Message2) null);
                  matched = true;
                  break;
               case 151:
                  this.parentHandler.handleMessage(147, args, (Message2) null);
                  matched = true;
                  break;
               case 156:
                  this.parentHandler.handleMessage(157, args, reply);
                  matched = true;
                  break;
               case 162:
                  WebContainer container = (WebContainer)this.containers.get(tabId);
                  args.put(127, Boolean.valueOf(container.canGoBack()));
                  args.put(128, Boolean.valueOf(container.canGoForward()));
                  String title = container.getTitle();
                  // Key 80 holds the page state. For state 0, an empty title is reported;
                  // otherwise the title is sent only when it is non-empty.
                  int pageState = ((Integer)args.get(80)).intValue();
                  if(pageState == 0) {
                     args.put(32, "");
                     this.parentHandler.handleMessage(93, args, (Message2) null);
                  } else if(!TextUtils.isEmpty(title)) {
                     args.put(32, title);
                     this.parentHandler.handleMessage(93, args, (Message2) null);
                  }

                  this.parentHandler.handleMessage(101, args, (Message2) null);
                  this.parentHandler.handleMessage(109, args, (Message2) null);
                  // For state 3, a separate pooled message carries the tab id and the container's
                  // content view to the parent as 979.
                  if(pageState == 3) {
                     Message2 finished = Message2.obtain().put(90, Integer.valueOf(tabId)).put(28, container.getContentView());
                     this.parentHandler.handleMessage(979, finished, (Message2) null);
                     finished.recycle();
                  }

                  // Not matched: 162 itself also reaches the parent, whose plugins (ad block) act
                  // on the page state.
                  break;
               case 167:
                  this.parentHandler.handleMessage(105, args, reply);
                  matched = true;
                  break;
               case 169:
                  this.parentHandler.handleMessage(169, args, reply);
                  matched = true;
                  break;
               case 170:
                  // Only the active tab's 170 is forwarded, as 113, but every 170 counts as
                  // matched, so inactive tabs' messages stop here.
                  if(this.activeTabId == tabId) {
                     this.parentHandler.handleMessage(113, args, reply);
                  }

                  matched = true;
                  break;
               case 183:
                  this.parentHandler.handleMessage(122, args, reply);
                  matched = true;
                  break;
               case 187:
                  this.parentHandler.handleMessage(126, args, reply);
                  matched = true;
                  break;
               case 188:
                  this.parentHandler.handleMessage(127, args, reply);
                  matched = true;
                  break;
               case 325:
                  this.parentHandler.handleMessage(130, args, reply);
                  matched = true;
                  break;
               case 765:
                  this.parentHandler.handleMessage(763, args, reply);
                  matched = true;
                  break;
               case 766:
                  this.parentHandler.handleMessage(764, args, reply);
                  matched = true;
                  break;
               case 801:
               case 802:
                  ((WebContainer)this.containers.get(tabId)).handleMessage(message, args, reply);
                  matched = true;
                  break;
               case 1048:
                  this.parentHandler.handleMessage(1049, args, reply);
                  matched = true;
                  break;
               default:
                  matched = false;
               }
            }

            handled = false | matched;
         }
      } else {
         handled = false;
      }

      if(!handled) {
         // Anything left unhandled goes to the parent under its original id, and the parent's
         // answer becomes the return value.
         handled |= this.parentHandler.handleMessage(message, args, reply);
      }

      return handled;
   }
}
