/*
 * Flings horizontally through a navigation page followed by one speed-dial container per folder
 * from the speed-dial manager. pages mirrors the child order, and containers holds only the
 * containers. Index arithmetic assumes the navigation page sits at page 0 outside edit mode, so
 * there container i is page i + 1; in edit mode the two indexes match. Adding, deleting or moving
 * the navigation page changes both lists and the children together, then reports count and index
 * to the parent as message 975. Page state is reported as 974. Messages passed to handleMessage go
 * to the parent.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.DialItem;
import com.ucweb.service.DialPageInfo;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.LayoutSkippable;
import com.ucweb.ui.view.ViewClickCallback;
import com.ucweb.ui.view.ProgressCallback;
import com.ucweb.ui.view.ViewFlinger;
import com.ucweb.ui.view.ViewLayouter;
import com.ucweb.ui.view.draggabletiles.TileDragListener;
import com.ucweb.ui.view.homepage.NavigationPage;
import com.ucweb.ui.view.speeddial.HomePageMaskLayer;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ViewLayoutUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class HomePageTopView extends ViewFlinger implements CommandProcessor, MessageHandler,
        LayoutSkippable {

    /**
     * Used in portrait and compactTopMargin otherwise; see updateTopMargin(). Below tablet size these
     * are 20dp and 5.5dp, otherwise 2.5dp and 13dp.
     */
    public static final int regularTopMargin = DimensionUtil
            .dpToPxInt(DisplayUtil.isBelowTabletSize() ? 20 : 2.5f);
    public static final int compactTopMargin = DimensionUtil
            .dpToPxInt(DisplayUtil.isBelowTabletSize() ? 5.5f : 13);

    private List<SpeedDialWidgetContainer> containers = new ArrayList<SpeedDialWidgetContainer>();// SpeedDialWidgetContainer objects
    /**
     * Its index matches the child index. Every add or remove below changes both together.
     */
    private List<FlingerPageBase> pages = new ArrayList<FlingerPageBase>();// NavigationPage or SpeedDialWidgetContainer objects

    private boolean pendingFirstDraw = true;// cleared on the first dispatchDraw

    private boolean skipLayout = false;// @see setWillSkipLayout(boolean)

    private boolean editMode = false;// @see setIsEditMode(boolean)

    private Runnable initTask = new HomePageTopViewRunnable(this);

	/**
	 * layout params shared by the speed dial containers
	 */
	private FrameLayout.LayoutParams contentLayoutParams;

	/**
	 * the navigation page, first of the pages while shown
	 */
	private NavigationPage navigationPage;

	private ViewLayouter viewLayouter;

	ProgressListener customListener;

	HomePageMaskLayer maskLayer; // use in editMode

    /**
     * Set by restoreLastPage and doOnFolderDeleted. It is compared with navigationPage to decide
     * whether navigation commands are delivered.
     */
    View currentPage = null; // refer to sendPageState()

    ViewClickCallback screenChangeListener = new HomePageTopViewSelectionListener(this);

    ProgressCallback scrollListener = new HomePageTopViewScrollListener(this);

    /**
     * the parent handler, unhandled messages are forwarded to it
     */
    final MessageHandler parentHandler;

    /**
     * One listener instance is shared by every container and by the mask layer.
     */
    private final TileDragListener tileOperationListener = new HomePageTopViewDragListener(
            this);

    /**
     * Activates the pages on both sides of the current one.
     */
    static void refreshPageState(HomePageTopView view) {
        // showPage ignores out-of-range indexes, so on the first or last screen only one neighbour
        // is activated.
        int current = view.getCurrentScreen();
        view.showPage(current + 1);
        view.showPage(current - 1);
    }

    /**
     * constructor. setup the topcontainer
     * 
     * @param context
     *            the general context which indicate all the resources
     * @param target
     *            callback
     */
    public HomePageTopView(Context context, MessageHandler target) {
        super(context);
        parentHandler = target;
        setOnScreenChangeListener(screenChangeListener, false);
        setOnScrollListener(scrollListener, false);
        navigationPage = new NavigationPage(context, this);
        pages.add(navigationPage);
        this.addView(navigationPage, ViewLayoutUtil.matchParams);

        // Only the navigation page is activated here. Containers are activated later through
        // restoreLastPage, showPage, getAdjacentWidget or addContainer.
        navigationPage.activate();
		// Order matters. Containers are created first, updateTopMargin then builds
		// contentLayoutParams, and only then are containers given those params. Swapping the last
		// two steps would hand them null.
		this.loadSpeedDialPages();
        updateTopMargin();
		this.addContainersToView();
    }

    /**
     * Restores the last shown page from the saved screen index.
     */
    public final void restoreLastPage() {
		// Falls back from the saved index to the configured default, then to 0, each checked
		// against the screen count. For example, with three screens a saved 5 is rejected and a
		// default of 1 is used.
		int lastSave = ConfigManager.getInstance().getInt("homepage_screen_index");
        if (!isValidIndex(lastSave)) {
			lastSave = ConfigManager.getInstance().getInt("default_homepage_screen_index");
        }
        if (!isValidIndex(lastSave)) {
			lastSave = 0;
        }
        setCurrentScreen(lastSave);
        // The cast holds because only the navigation page and containers are ever added as
        // children.
        currentPage = getScreenAt(lastSave);
        View currentView = currentPage;

        ((FlingerPageBase) currentPage).activate();
        sendPageState();
    }

	/**
	 * Reports the current page state to the parent handler.
	 */
    final void sendPageState() {
        // 974 carries the current screen under key 66, whether the navigation page is current, and
        // its page type. The pooled message is recycled after the parent returns.
        boolean isNavigationPage = currentPage == navigationPage;
        Message2 event = Message2.obtain().put(66, getCurrentScreen())
        		.put(462, isNavigationPage).put(463, navigationPage.getPageType());
        parentHandler.handleMessage(974, event, null);
        event.recycle();
    }

	/**
	 * check if the index corresponding page exist
	 * 
	 * @param pageIndex
	 * @return
	 */
	private boolean isValidIndex(int pageIndex) {
		return (pageIndex >= 0 && pageIndex < getScreenCount());
	}

	public void setViewLayouter(ViewLayouter viewLayouter) {
		this.viewLayouter = viewLayouter;
	}

	public final ViewLayouter getViewLayouter() {
		return viewLayouter;
	}

	private void loadSpeedDialPages() {
		// Makes one container per manager item, in manager order, each bound to that item's page
		// id. They become children later, in addContainersToView.
		SpeedDialManager pm = SpeedDialManager.getInstance();
		int count = pm.getItemCount();
		for (int i = 0; i < count; i++) {
			int pid = pm.getPageIdAt(i);
			SpeedDialWidgetContainer container = this.createContainer(pid);
			this.containers.add(container);
		}
	}

	private SpeedDialWidgetContainer createContainer(int folderId) {
		SpeedDialWidgetContainer container = new SpeedDialWidgetContainer(
				getContext(), this);
		// Each new container takes the current edit mode, so containers made while editing start
		// in edit mode.
		container.setMaxItemCount(ConfigManager.getInstance().getInt("speed_dial_page_max_item_count"));
		container.setTileOperationListener(tileOperationListener);
		container.setIsEditMode(this.editMode);
		container.setFolderId(folderId);
		return container;
	}

	// put the containers into the flinger
	private void addContainersToView() {
		SpeedDialWidgetContainer container;
		int size = this.containers.size();
		for (int i = 0; i < size; i++) {
			container = this.containers.get(i);
			// Every container is handed the same contentLayoutParams instance.
			container.setContenLayoutParams(contentLayoutParams);
			this.pages.add(container);
			this.addView(container, ViewLayoutUtil.matchParams);
		}
	}

	/*
	 * 进出编辑状态
	 */
	public void setIsEditMode(boolean isEdit) {
		if (null != this.containers) {
			// Storing editMode also changes the page-to-container offset used by the index
			// arithmetic below, and gives later containers the same mode.
			this.editMode = isEdit;
			SpeedDialWidgetContainer target;
			int todo = this.containers.size();
			for (int i = 0; i < todo; i++) {
				target = this.containers.get(i);
				target.setIsEditMode(isEdit);
			}
		}
	}

	/*
	 * set up the maskLayer used while editing
	 */
	public void setUpMaskLayer(HomePageMaskLayer layer) {
		// The mask layer is only touched in doOnFolderDeleted, and only in edit mode.
		this.maskLayer = layer;
		this.maskLayer.setTileOperationListener(this.tileOperationListener);
	}

	public final SpeedDialWidget getCurrentWidget() {
		// Outside edit mode child 0 is the navigation page, so the index drops by one. For
		// example, child 2 maps to container 1. A negative result (the navigation page, or -1 when
		// currentPage is not a child) yields null.
		int index = this.indexOfChild(currentPage);
		if (!editMode) {
			index--;
		}
		return (index < 0) ? null : this.containers.get(index).getWidget();
	}

    public final SpeedDialWidget getAdjacentWidget(boolean left) {
        // Uses the same mapping, then steps one page. For example, screen 2 outside edit mode is
        // container 1, so left gives container 0. A neighbour out of range gives null; a found one
        // is activated before its widget is returned.
        int index = getCurrentScreen();
        if (!editMode) {
            index--;
        }
        if (left) {
            index--;
        } else {
            index++;
        }
        if (index >= 0 && index < containers.size()) {
            SpeedDialWidgetContainer container = containers.get(index);
            container.activate();
            return container.getWidget();
        }
        return null;
    }

	/**
	 * remove the navigation page (first) from pages.
	 */
	public final void removeNavigationPage() {
		// After removal every index shifts down by one, so currentPage is reselected by view
		// rather than by index.
		this.removeView(navigationPage);
		this.pages.remove(this.navigationPage);
		this.setCurrentView(currentPage);
		sendPageCountChanged();
	}

	/**
	 * add navigation page back
	 */
	public final void addNavigationPage() {
		// Reinserts at index 0 of both pages and the children, restoring the offset of one between
		// pages and containers.
		this.pages.add(0, navigationPage);
		this.addView(navigationPage, 0);
		this.setCurrentView(currentPage);
		sendPageCountChanged();
	}

	/**
	 * Returns the widget of the first container with that folder id, or null when none matches.
	 */
	public final SpeedDialWidget getWidgetByFolder(int folderId) {
		SpeedDialWidget result = null;
		SpeedDialWidgetContainer temp = null;
		for (SpeedDialWidgetContainer container : this.containers) {
			temp = container;
			if (temp.getFolderId() == folderId) {
				result = temp.getWidget();
				break;
			}
		}
		return result;
	}

	/**
	 * 975 carries the screen count under key 50 and the current screen under key 29. The pooled
	 * message is recycled after the parent returns.
	 */
	private void sendPageCountChanged() {
		Message2 msg = Message2.obtain();
		msg.put(50, getScreenCount());
		msg.put(29, getCurrentScreen());
		parentHandler.handleMessage(975, msg, null);
		msg.recycle();
	}

    /**
     * update the top margin of the containers according to the screen
     * orientation
     */
    private void updateTopMargin() {
        // Platform value 36, defaulting to 1, counts as portrait when it equals 1. The params
        // object is created once; later calls only rewrite its top margin.
        boolean isPortrit = PlatformInfoProvider.getInstance().getInt(36, 1) == 1;
        if (contentLayoutParams == null) {
            contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            		FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        }
        contentLayoutParams.topMargin =
                isPortrit ? regularTopMargin : compactTopMargin;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Initialisation runs once, posted 50ms after the first draw through the UI handler rather
        // than during the draw pass.
        if (pendingFirstDraw) {
            pendingFirstDraw = false;

            UiHandler.postDelayed(initTask, 50);
        }
    }

	@Override
	public boolean processCommand(int command, Message2 from, Message2 to) {
		boolean result = true;

		switch (command) {
		
		// Pages receive 218 and 228 with null messages, so they get no payload and cannot reply.
		case  218:
			for (FlingerPageBase page : this.pages) {
				page.processCommand(command, null, null);
			}
			break;
			
		case  228:
			for (FlingerPageBase page : this.pages) {
				page.processCommand(command, null, null);
			}
			break;
			
		// 229 reaches the navigation page whether or not it is current.
		case  229:
			navigationPage.processCommand(command, from, to);
			break;
			
		case  230:
			// The margin is recomputed before the pages are told.
			this.updateTopMargin();			
			for (FlingerPageBase page : this.pages) {			
				page.processCommand(command, null, null);
			}			
			break;
			
		// forwarded to the navigation page while it is shown
		case  316:
		case 1031:
		case 1023:
		case 1024:
		case 1167:
		case 1173:
		case 1172:
		case 1175:
		case 1171:
		case 1174:
		case 1270:
		case 1310:
		case 1236:
		case 1233:
		case 1274:
		case 1474:
			// These commands are dropped unless the navigation page is current. result stays true
			// either way.
			if (currentPage == this.navigationPage && null != this.navigationPage) {
				this.navigationPage.processCommand(command, from, to);
			}			
			break;
			
		case 1029:
			 
				// Key 66 is the deleted folder's position among the containers.
				this.doOnFolderDeleted((Integer) from.get(66));
			
			break;
			
		case 1020:
		
			this.addSkinToSpeedDial(SpeedDialManager.getDialPageInfos());
					
			break;
			
		case 1021:
			if (navigationPage != null) {
				navigationPage.processCommand(command, from, to);
			}
			break;
			
		case 1028:
			
			// Key 66 is the position among containers and key 74 the folder id. addContainer
			// clamps the position.
			int sort = (Integer) from.get(66);
			int folderId = (Integer) from.get(74);
			addContainer(sort, folderId);
			
			break;
			
		default:
			result = false;
            String msgInfo = "msg[" + command + "] not handled";
            break;
		}

		return result;
	}

	final void showPage(int pageIndex) {
		// Out-of-range indexes are ignored, which lets refreshPageState pass current ± 1
		// unchecked.
		if (pageIndex >= 0 && pageIndex < pages.size()) {
			FlingerPageBase theView = pages.get(pageIndex);
			theView.activate();
		}
	}

	private void doOnFolderDeleted(int sort) {
		// Outside edit mode, container position sort is page sort + 1. For example, deleting
		// container 1 removes page 2. The page is deactivated and dropped from both lists before
		// the current-page check.
		int viewIndex = sort;
		if (!editMode) {
			viewIndex++;
		}
		FlingerPageBase pageView = pages.get(viewIndex);
		pageView.deactivate();

		containers.remove(sort);
		pages.remove(viewIndex);

		int cur = getCurrentScreen();
		// When the deleted page was current, the previous page is shown only if it is a container:
		// index at least 1 in edit mode, at least 2 outside it. For example, deleting the first
		// container outside edit mode just removes the view.
		if (viewIndex == cur) {
			// the removed page was the current one: show the previous page
			if ((editMode && (0 <= viewIndex - 1))
					|| ((!editMode) && (1 < viewIndex))) {
				// The drag layer is reset before the view goes and refocused once the new page is
				// current.
				if (editMode && null != maskLayer) {
					maskLayer.resetDragLayer();
				}
				removeView(pageView);
				// pages has already lost the deleted entry, so viewIndex - 1 is the page just
				// before it.
				pageView = pages.get(viewIndex - 1);
				pageView.activate();
				setCurrentView(pageView);
				currentPage = pageView;
				if (editMode && null != maskLayer) {
					maskLayer.focusMainWidget();
				}
				sendPageCountChanged();
			} else {
				removeView(pageView);
				sendPageCountChanged();
			}
		} else {
			removeView(pageView);
			// send message to update navigation window
			sendPageCountChanged();
		}
	}

	private SpeedDialWidgetContainer addContainer(int sort, int direct) {
		// Clamps sort to 0..containers.size(), so -3 becomes 0 and a value past the end appends.
		// The page index adds one outside edit mode for the navigation page. The new container is
		// activated and inserted in both lists and as a child, then the count is reported.
		if (sort < 0) {
			sort = 0;
		} else if (sort > containers.size()) {
			sort = containers.size();
		}

		SpeedDialWidgetContainer container = createContainer(direct);
		container.setContenLayoutParams(contentLayoutParams);
		container.activate();
		containers.add(sort, container);
		pages.add(editMode ? sort : sort + 1, container);

		addView(container, editMode ? sort : sort + 1);
		sendPageCountChanged();
		return container;
	}

	public void setOnCustomListener(ProgressListener customListener) {
		this.customListener = customListener;
	}

	@Override
	public boolean handleMessage(int type, Message2 from, Message2 to) {
		// A message carrying key 90 has it overwritten with -1 before going to the parent.
		if (Message2.has(from, 90)) {
			from.put(90, -1);
		}
		return parentHandler.handleMessage(type, from, to);
	}

	/**
	 * Reports GONE while layout is to be skipped.
	 */
	@Override
	public int getVisibility() {
		// Reports GONE while skipLayout is set, without changing the real visibility.
		return skipLayout ? GONE : super.getVisibility();
	}

	@Override
	public void setWillSkipLayout(boolean willLayout) {
		// true makes getVisibility report GONE.
		this.skipLayout = willLayout;
	}

	private void addSkinToSpeedDial(List<DialPageInfo> infos) {
		SpeedDialWidgetContainer tmp = null;
		// index counts items on the last container's page, wrapping to 0 at maxCount, and 0 means
		// the next item needs a new container. It starts at the last page's item count, or 0 when
		// there are no containers or that page is full.
		int index = 0;
		SpeedDialManager pageController = SpeedDialManager.getInstance();
		int maxCount = ConfigManager.getInstance().getInt("speed_dial_page_max_item_count");
		if (containers.size() > 0) {
			tmp = containers.get(containers.size() - 1);

			index = SpeedDialManager.getInstance()
					.getPageItemCount(tmp.getFolderId());
			if (index >= maxCount) {
				index = 0;
			}
		}

		for (DialPageInfo dpi : infos) {
			SpeedDialManager pm = SpeedDialManager.getInstance();
			// Infos whose sortKey already exists as an item are skipped and do not advance index.
			if (SpeedDialManager.containsItemId(dpi.sortKey)) {
				continue;
			}

			// The new container goes at the end, at the manager's item count, with the folder id
			// from takePendingIndex.
			if (index == 0) {
				tmp = addContainer(pageController.getItemCount(),
						pageController.takePendingIndex());
			} else {
				tmp = containers.get(containers.size() - 1);
			}

			// For example, with maxCount 8 and a last page of 6 items: two infos go there (index
			// 7, then 8 wraps to 0), and the third opens a new container.
			index++;

			if (index >= maxCount) {
				index = 0;
			}

			int folderId = tmp.getFolderId();
			SpeedDialManager tm = SpeedDialManager.getInstance();
			DialItem tmpItem = new DialItem();
			tmpItem.resourceId = dpi.sortKey;
			tmpItem.itemType = 35;
			// A folder id of -1 is replaced by the manager's first non-full page.
			if (-1 == folderId) {
				folderId = tm.findFirstNonFullPage();
			}
			int countOnPage = SpeedDialManager.getPageItemCount(folderId);
			
			// rows is used as the slot only within the page's current item count. A negative or
			// too large value appends at countOnPage.
			if (dpi.rows < 0 || dpi.rows >= countOnPage) {
				tm.setItem(folderId, countOnPage, tmpItem);
			} else {
				tm.setItem(folderId, dpi.rows, tmpItem);
			}
		}
	}

}
