/*
 * Overlay that runs speed-dial editing: it holds the home page top view, a drag layer and a folder
 * panel, and moves tiles between pages and folders. Command 326 turns editing on. It lifts topView
 * out of its layouter into this layer at index 0, creates dragLayer once and adds it on top, and
 * can start a drag straight away. Command 331 turns editing off and gives topView back to its
 * layouter. Command 337 adds and opens the folder panel, and 258 removes it. While a drag is
 * active, dispatchTouchEvent sends every touch to dragLayer. The drag layer and the folder send
 * messages back through handleMessage: 1082 carries a tile to the page next door, and 269 drags a
 * tile out of a folder. curMainWidget holds the page now in focus, and each of these handlers
 * reads it or updates it.
 */
package com.ucweb.ui.view.speeddial;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.DialItem;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.MaskView;
import com.ucweb.ui.view.draggabletiles.TileDragListener;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.ui.widget.HomePageTopView;
import com.ucweb.ui.widget.SpeedDialFolderWidget;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewLayoutUtil;

public class HomePageMaskLayer extends MaskView
    implements CommandProcessor, MessageHandler
{

    /**
     * Smallest side margin for the folder panel, 20 dp converted to pixels.
     */
    private static final int edgeMargin = DimensionUtil.dpToPxInt(20F);
    private SpeedDialFolderWidget folderWidget;
    private HomePageTopView topView;
    private SpeedDialDragLayer dragLayer;
    private SpeedDialWidget curMainWidget;
    private boolean editing;
    private TileDragListener tileOperationListener;

    public HomePageMaskLayer(Context context, MessageHandler messagehandler, HomePageTopView homepagetopview)
    {
        super(context, messagehandler);
        editing = false;
        topView = homepagetopview;
        setIsRecordPendingTouchWhenTouchDisabled(true);
    }

    public void setCurMainWidget(SpeedDialWidget speeddialwidget)
    {
        curMainWidget = speeddialwidget;
    }

    /**
     * Called through the container's 974 message; outside edit mode it does nothing.
     */
    public final void focusMainWidgetIfEditing()
    {
        if(editing)
        {
            curMainWidget = topView.getCurrentWidget();
            if(curMainWidget != null)
            {
                // dragLayer is only created by command 326, so this depends on editing having been
                // entered first.
                dragLayer.setFocusedTilesView(curMainWidget, ViewLayoutUtil.getOffsetBetween(curMainWidget, this));
                dragLayer.setCanCheckOverlap(true);
            }
        }
    }

    public final SpeedDialWidget getCurMainWidget()
    {
        return curMainWidget;
    }

    public void setTileOperationListener(TileDragListener tiledraglistener)
    {
        tileOperationListener = tiledraglistener;
    }

    /**
     * Sizes the open folder panel from the main widget's grid before the normal measure pass, so
     * the panel is ready when children are measured.
     */
    @Override
    protected void onMeasure(int i, int j)
    {
        if(folderWidget != null && curMainWidget != null && folderWidget.isFolderOpen())
        {
            int k = android.view.View.MeasureSpec.getSize(i);
            // Measuring the main widget at the full width first makes its column count and tile
            // width current for the maths below.
            curMainWidget.measureForWidth(k);
            int l = curMainWidget.getColumnCount();
            int i1 = curMainWidget.getTileWidth();
            float f = 0.6F * SpeedDialWidget.LARGE_SPACING_RATIO;
            // The panel has one column fewer than the main grid but never fewer than 2, so 4 main
            // columns give 3 and 2 give 2.
            int j1 = Math.max(l - 1, 2);
            int k1 = Math.max((int)((float)i1 * f), edgeMargin);
            // Panel width is both margins plus j1 tiles plus the j1-1 gaps between them, each gap
            // f times a tile. With 4 columns, 100 px tiles, f of 0.3 and an edge margin of 40 px:
            // j1 is 3, k1 is max(30, 40) = 40, and width is 80 + 100 × (3 + 2 × 0.3) = 440.
            folderWidget.setupFolderPanel((int)((float)k1 * 2 + (float)i1 * ((float)j1 + (float)(j1 - 1) * f)), k1, j1, f, curMainWidget.getRowSpacing());
        }
        super.onMeasure(i, j);
    }

    /**
     * Appends the tile at the end of the target widget. It then reports the move as message 228,
     * carrying the source folder id and index and the target folder id and index under keys 72,
     * 64, 73 and 65.
     */
    private void moveTile(TileView tileview, SpeedDialWidget speeddialwidget, SpeedDialWidget speeddialwidget1)
    {
        int i = speeddialwidget.getFolderId();
        // Read before addTile so the index is the tile's place in the source widget.
        int j = speeddialwidget.indexOfTile(tileview);
        int k = speeddialwidget1.getFolderId();
        // The target's current item count is the first free slot, so the tile always lands last.
        int l = SpeedDialManager.getInstance().getPageItemCount(k);
        speeddialwidget1.addTile(tileview, l);
        Message2 message = Message2.obtain().put(72, Integer.valueOf(i)).put(64, Integer.valueOf(j)).put(73, Integer.valueOf(k)).put(65, Integer.valueOf(l));
        // Handled by this class's own 228 case, which resets the drag layer and then passes the
        // message up through the superclass.
        handleMessage(228, message, null);
        message.recycle();
    }

    /**
     * Unlike focusMainWidgetIfEditing, this refocuses whatever the edit state is, but it still
     * needs dragLayer to exist.
     */
    public final void focusMainWidget()
    {
        curMainWidget = topView.getCurrentWidget();
        if(curMainWidget != null)
        {
            dragLayer.setFocusedTilesView(curMainWidget, ViewLayoutUtil.getOffsetBetween(curMainWidget, this));
            dragLayer.setCanCheckOverlap(true);
        }
    }

    /**
     * Clears drag state and turns off overlap checks until a widget is focused again.
     */
    public final void resetDragLayer()
    {
        dragLayer.resetState();
        dragLayer.setCanCheckOverlap(false);
    }

    /**
     * The offset passes the widget's position relative to this layer, so drag coordinates match
     * the widget's tiles.
     */
    public final void startDrag(SpeedDialWidget speeddialwidget, Point point, int i, int j, float f, float f1)
    {
        if(dragLayer != null)
        {
            dragLayer.setFocusedTilesView(speeddialwidget, point);
            dragLayer.startDrag(i, j, f, f1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        if(dragLayer != null && dragLayer.isDragActive())
            return dragLayer.dispatchTouchEvent(motionevent);
        else
            return super.dispatchTouchEvent(motionevent);
    }

    /**
     * Cases that break fall through to the superclass handler after the switch; 269 and 1082
     * return true and stop here.
     */
    @Override
    public boolean handleMessage(int i, Message2 params, Message2 result)
    {
        switch(i)
        {
        default:
            break;

        case 205:
            // The folder is ungrouped only when closeFolder reports true.
            if(folderWidget.closeFolder())
            {
                SpeedDialManager.getInstance().ungroupFolder(folderWidget.getFolderWidget().getFolderId());
            }
            break;

        case 228:
            dragLayer.resetState();
            break;

        // Drops the folder panel. The next command 337 therefore creates a fresh one, and the drag
        // layer goes back to checking overlaps on the main page.
        case 258:
            if(folderWidget != null)
            {
                ViewUtils.removeFromParent((View)folderWidget);
            }
            if(dragLayer != null)
            {
                dragLayer.closeFolder();
                dragLayer.setCanCheckOverlap(true);
            }
            folderWidget = null;
            break;

        // A tile dragged out of an open folder, sent under key 44. If the main page has room, the
        // tile moves to its end and the main page becomes the drag source. In every case the
        // folder closes and the drag refocuses on the main page.
        case 269:
            TileView tileview = (TileView)params.get(44, true);
            if(!curMainWidget.isFull())
            {
                moveTile(tileview, folderWidget.getFolderWidget(), curMainWidget);
                dragLayer.setSourceWidget(curMainWidget);
            }
            folderWidget.closeFolder();
            resetDragLayer();
            dragLayer.setFocusedTilesView(curMainWidget, ViewLayoutUtil.getOffsetBetween(curMainWidget, this));
            return true;

        // A tile dragged to a page edge. Key 414 picks the direction, true for next and false for
        // previous.
        case 1082:
            TileView draggedTile = (TileView)params.get(44, true);
            boolean flag = ((Boolean)params.get(414, true)).booleanValue();
            SpeedDialWidget targetWidget = topView.getAdjacentWidget(flag);
            if(targetWidget != null)
            {
                // Whether to leave the source page after the tile was handled
                boolean leavePage;
                SpeedDialWidget sourceWidget;
                // Nothing moves when the adjacent page is the drag source itself or is full; the
                // view just scrolls.
                if(targetWidget != (sourceWidget = dragLayer.getSourceWidget()) && !targetWidget.isFull())
                {
                    moveTile(draggedTile, sourceWidget, targetWidget);
                    dragLayer.setSourceWidget(targetWidget);
                    SpeedDialManager speeddialmanager = SpeedDialManager.getInstance();
                    int j = sourceWidget.getFolderId();
                    DialItem dialitem = speeddialmanager.loadItemById(j);
                    if(dialitem != null && dialitem.isGroup())
                    {
                        // A group left with only one item after the move is ungrouped.
                        if(speeddialmanager.getPageItemCount(j) == 1)
                        {
                            speeddialmanager.ungroupFolder(j);
                            leavePage = true;
                        } else
                        {
                            leavePage = true;
                        }
                    } else
                    if(speeddialmanager.isFolderPage(j) && speeddialmanager.isPageEmpty(j))
                        leavePage = false;
                    else
                        leavePage = true;
                } else
                {
                    leavePage = true;
                }
                if(leavePage)
                {
                    if(flag)
                        topView.scrollToNextPage();
                    else
                        topView.scrollToPreviousPage();
                    // Scrolling changes the visible page, so drag state is cleared and focus is
                    // picked up again later.
                    resetDragLayer();
                } else
                {
                    dragLayer.setFocusedTilesView(targetWidget, ViewLayoutUtil.getOffsetBetween(targetWidget, this));
                    dragLayer.setCanCheckOverlap(true);
                }
            }
            return true;
        }
        return super.handleMessage(i, params, result);
    }

    @Override
    public boolean processCommand(int i, Message2 params, Message2 result)
    {
        // Always returns false, even for commands it handled.
        switch(i)
        {
        default:
            break;

        // Only passed on to the folder panel, if one exists.
        case 228: 
            if(folderWidget != null)
                folderWidget.processCommand(i, params, result);
            break;

        case 326: 
            if(topView != null)
            {
                // A repeated 326 while already editing is ignored, apart from the result entry
                // below.
                if(!editing)
                {
                    editing = true;
                    if(folderWidget != null)
                    {
                        folderWidget.getFolderWidget().setIsEditMode(true);
                    }
                    // Key 25 is the tile index, with -1 when absent. Key 44 is the widget whose
                    // tile starts the drag, and it is optional.
                    int i1 = ((Integer)Message2.getOrDefault(params, 25, Integer.valueOf(-1))).intValue();
                    SpeedDialWidget speeddialwidget = (SpeedDialWidget)Message2.getOrDefault(params, 44, null);
                    Point point = null;
                    if(speeddialwidget != null)
                        point = ViewLayoutUtil.getOffsetBetween(speeddialwidget, this);
                    ViewUtils.removeFromParent((View)topView);
                    if(dragLayer == null)
                    {
                        dragLayer = new SpeedDialDragLayer(getContext(), this);
                        // A folder opened before editing started is passed to the new drag layer.
                        if(folderWidget != null && folderWidget.isFolderOpen())
                        {
                            dragLayer.setFolderWidget(folderWidget);
                        }
                    }
                    // topView sits at the bottom and dragLayer is added last so it draws and lays
                    // out above every other child.
                    addView(topView, 0, ViewLayoutUtil.fillParams);
                    addView(dragLayer, ViewLayoutUtil.fillParams);
                    setLayoutSkippableViews(topView);
                    if(speeddialwidget != null)
                    {
                        // Key 69 has no default, so a command that names a widget must also carry
                        // it.
                        int l = ((Integer)params.get(69)).intValue();
                        float f = ((Float)Message2.getOrDefault(params, 34, Float.valueOf(0.0F))).floatValue();
                        float f1 = ((Float)Message2.getOrDefault(params, 35, Float.valueOf(0.0F))).floatValue();
                        startDrag(speeddialwidget, point, i1, l, f, f1);
                    }
                }
                // Puts this layer into the result under key 44 whenever topView exists, even when
                // editing was already on.
                result.put(44, this);
            }
            break;

        case 331: 
            if(editing)
            {
                editing = false;
                if(folderWidget != null)
                {
                    folderWidget.getFolderWidget().setIsEditMode(false);
                }
                // dragLayer is only detached, not cleared, so the next 326 reuses it.
                dragLayer.cancelDrag();
                clearSkippableViews();
                ViewUtils.removeFromParent((View)topView);
                ViewUtils.removeFromParent((View)dragLayer);
                // Gives topView back to the ViewLayouter it came from so it shows outside the
                // overlay again.
                topView.getViewLayouter().addView(topView, ViewLayoutUtil.fillParams);
            }
            break;

        // Key 25 is the value passed to openFolder. The panel is created once and then reused; it
        // is only added and opened when it is not already a child here.
        case 337: 
            int k1 = ((Integer)params.get(25)).intValue();
            if(folderWidget == null)
            {
                folderWidget = new SpeedDialFolderWidget(getContext(), this);
                folderWidget.getFolderWidget().setTileOperationListener(tileOperationListener);
            }
            folderWidget.setMainWidget(curMainWidget);
            // The folder's edit mode follows the main widget, so it matches whether or not editing
            // is on.
            folderWidget.getFolderWidget().setIsEditMode(curMainWidget.isEditMode());
            if(folderWidget != null && folderWidget.getParent() != this)
            {
                // Index 1 while editing places the folder above topView and below dragLayer;
                // otherwise it goes to the bottom.
                addView(folderWidget, editing ? 1 : 0, ViewLayoutUtil.fillParams);
                folderWidget.openFolder(k1);
                if(dragLayer != null)
                    dragLayer.setFolderWidget(folderWidget);
            }
            result.put(44, this);
            break;

        case 344: 
            // Key 37 is a folder id and key 25 the index to set. The open folder panel is used
            // when its id matches; otherwise topView looks up the widget for that folder.
            int i2 = ((Integer)params.get(37, true)).intValue();
            int j2 = ((Integer)params.get(25, true)).intValue();
            SpeedDialWidget speeddialwidget1;
            if(folderWidget != null && i2 == folderWidget.getFolderWidget().getFolderId())
                speeddialwidget1 = folderWidget.getFolderWidget();
            else
                speeddialwidget1 = topView.getWidgetByFolder(i2);
            if(speeddialwidget1 != null)
                speeddialwidget1.setOpenIndex(j2);
            break;
        }
        return false;
    }

}
