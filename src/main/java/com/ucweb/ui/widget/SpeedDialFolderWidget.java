/*
 * A ViewGroup that shows a speed dial folder as a centered rounded panel, with an editable title
 * above a nested grid, and animates the tapped main-grid tile between its grid slot and the panel.
 * openFolder moves the main grid's tile view into this group and sets a flag that onLayout
 * consumes to start the entry transition once the tile has a position. closeFolder plays the same
 * transition reversed, and finishTransition hands the tile back to the main grid and replays any
 * deferred message. Outside taps, Back and Enter all go through handleBackPress, which ends title
 * editing before it closes the folder. Messages from the nested grid pass through handleMessage to
 * the main handler, except a tile result while open, which is held until the close finishes.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.service.DialItem;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.anim.interpolator.Interpolator2;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.anim.property.ViewProperties;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.draggabletiles.TileView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.KeyboardUtil;
import com.ucweb.util.MathUtil;
import com.ucweb.util.ViewLayoutUtil;

// 快速拨号文件夹面板控件
// 功能：提供文件夹展开面板，支持打开/关闭文件夹、标题编辑和主题适配

/**
 * Contains the folder panel.
 */
public class SpeedDialFolderWidget extends ViewGroup implements CommandProcessor, MessageHandler {

    private static final float cornerRadius = DimensionUtil.dpToPx(8f);
    private static final int iconSize = DimensionUtil.dpToPxInt(31);
    private static final int titleHeight = DimensionUtil.dpToPxInt(56);
    private static final int titleTextSize = DimensionUtil.dpToPxInt(36);
    private static final int panelPadding = DimensionUtil.dpToPxInt(12);
    private static final int smallSpacing = DimensionUtil.dpToPxInt(8);
    /**
     * Reserves room for the clear icon plus a margin on each side, i.e. 8dp * 2 + 31dp, summed
     * from the already rounded pixel values.
     */
    private static final int titleRightPadding = smallSpacing * 2 + iconSize;
    private static final int gapSize = DimensionUtil.dpToPxInt(24);
    /**
     * onMeasure clamps the panel height to half the available height within these bounds; e.g.
     * 1000px available gives 500px unless that falls outside the converted 260dp to 600dp range.
     */
    private static final int minPanelHeight = DimensionUtil.dpToPxInt(260);
    private static final int maxPanelHeight = DimensionUtil.dpToPxInt(600);

    private FrameLayout titleContainer;
    private FrameLayout folderContainer;
    private RoundRectDrawable folderBackground;
    ImageView clearIcon;
    /**
     * While true, dispatchTouchEvent treats any touch outside the title bar as a request to end
     * editing.
     */
    boolean titleEditing = false;
    SpeedDialWidget folderGrid;
    EditText titleEdit;
    SpeedDialWidget mainWidget;

    private int panelWidth;
    /**
     * Stays -1 whenever no folder is open; openFolder sets it and closeFolder resets it.
     */
    private int openTileIndex = -1;
    /**
     * Records whether the current gesture's down landed in the panel; an up closes the folder only
     * when neither the down nor the up was inside.
     */
    private boolean touchStartedInside = false;
    private AnimatorSet openAnimation;
    private AnimatorSet closeAnimation;
    /**
     * Plays the open set and then the close set, alongside a background fade; closing plays the
     * whole thing reversed.
     */
    private AnimatorSet transitionSet;
    /**
     * The main grid's tile view, borrowed into this group from openFolder until finishTransition
     * returns it; onMeasure measures it unconditionally.
     */
    TileView openingTile;
    boolean folderOpen = false;
    /**
     * Set by openFolder and cleared in onLayout, so the entry animation starts only after the tile
     * has a measured size and position.
     */
    boolean pendingEntryAnimation = false;
    /**
     * Together with pendingIndex, stores a 249 message received while open so it can be replayed
     * after the close animation ends.
     */
    boolean pendingTileResult = false;
    /**
     * True from closeFolder until finishTransition, which makes onLayout place the tile at its
     * animated grid origin.
     */
    boolean closing = false;
    int pendingIndex;
    final MessageHandler mainMessageHandler;

    // Returns the opened tile to the main grid and forwards pending messages.
    static void finishTransition(SpeedDialFolderWidget widget) {
        widget.closing = false;
        widget.pendingEntryAnimation = false;
        ViewUtils.reset((View) widget.openingTile);
        Point origin = widget.mainWidget.getTileOrigin(widget.mainWidget.indexOfTile(widget.openingTile));
        widget.mainWidget.placeTile(widget.openingTile, origin.x, origin.y);
        widget.openingTile = null;
        Message2 stateMsg = Message2.obtain().put(71, Boolean.valueOf(widget.folderGrid.isHidden()));
        widget.handleMessage(258, stateMsg, null);
        stateMsg.recycle();
        if (widget.pendingTileResult) {
            widget.pendingTileResult = false;
            Message2 tileMsg = Message2.obtain().put(37, Integer.valueOf(widget.folderGrid.getFolderId()))
                    .put(25, Integer.valueOf(widget.pendingIndex));
            widget.handleMessage(249, tileMsg, null);
            tileMsg.recycle();
        }
    }

    /**
     * Passes false so this can only end title editing and never closes the folder; it returns
     * false when no editing was in progress.
     */
    static boolean dismissTitleEditing(SpeedDialFolderWidget widget) {
        return widget.handleBackPress(false);
    }

    public SpeedDialFolderWidget(Context context, MessageHandler handler) {
        super(context);
        this.mainMessageHandler = handler;
        Context widgetContext = this.getContext();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.folderContainer = new FrameLayout(widgetContext);
        this.folderBackground = (new RoundRectDrawable()).setRadii(cornerRadius, cornerRadius);
        this.folderContainer.setBackgroundDrawable(this.folderBackground);
        ViewUtils.prepare(this.folderContainer);
        // Index -1 appends the panel; openFolder later adds the tile after it, so the tile draws
        // above the panel.
        this.addView(this.folderContainer, -1);
        this.titleContainer = new FrameLayout(widgetContext);
        this.titleContainer.setAddStatesFromChildren(true);
        // Gravity 55 is TOP | FILL_HORIZONTAL, keeping the title bar at the top with 12dp margins
        // all round.
        FrameLayout.LayoutParams titleLayout = new FrameLayout.LayoutParams(-1, titleHeight, 55);
        titleLayout.topMargin = titleLayout.bottomMargin =
                titleLayout.leftMargin = titleLayout.rightMargin = panelPadding;
        this.folderContainer.addView(this.titleContainer, titleLayout);
        this.titleEdit = new EditText(widgetContext);
        // TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_NO_SUGGESTIONS. Gravity 17 below is CENTER, and IME
        // option 6 is DONE.
        this.titleEdit.setInputType(524289);
        this.titleEdit.setText("Title");
        this.titleEdit.setSelectAllOnFocus(true);
        this.titleEdit.setSingleLine();
        this.titleEdit.setTextSize(0, (float) titleTextSize);
        this.titleEdit.setGravity(17);
        // The negative right padding cancels the right margin reserved for the clear icon, so the
        // text area extends back over that strip.
        this.titleEdit.setPadding(0, 0, -titleRightPadding, 0);
        this.titleEdit.setBackgroundDrawable(null);
        this.titleEdit.setImeOptions(6);
        ViewUtils.wrap(this.titleEdit).text().setStyle(3);
        FrameLayout.LayoutParams editLayout = new FrameLayout.LayoutParams(-1, titleHeight, 119);
        editLayout.leftMargin = smallSpacing;
        editLayout.rightMargin = titleRightPadding;
        this.titleContainer.addView(this.titleEdit, editLayout);
        this.clearIcon = new ImageView(widgetContext);
        // 8 is GONE, so the clear icon starts hidden.
        this.clearIcon.setVisibility(8);
        FrameLayout.LayoutParams clearLayout = new FrameLayout.LayoutParams(iconSize, iconSize, 21);
        clearLayout.rightMargin = smallSpacing;
        this.titleContainer.addView(this.clearIcon, clearLayout);
        // This widget is the nested grid's handler, which routes the grid's messages through
        // handleMessage below.
        this.folderGrid = new SpeedDialWidget(widgetContext, this);
        this.folderGrid.setAddItemType(0);
        FrameLayout.LayoutParams gridLayout = new FrameLayout.LayoutParams(-1, -1, 55);
        // The title spans 12dp to 68dp from the panel top, so the grid begins at 56 + 24 = 80dp,
        // leaving 12dp between them.
        gridLayout.topMargin = titleHeight + gapSize;
        gridLayout.bottomMargin = gapSize;
        this.folderContainer.addView(this.folderGrid, gridLayout);
        // The first two animators get their ranges from animateFolderTransition, which also
        // rewrites the third's sign per direction. This set has no target until the folder opens,
        // when the opening tile becomes its target.
        AnimatorSet open = AnimatorSet.playTogether(new Animator[]{Animator.ofType(1, new Object[0]),
                Animator.ofType(2, new Object[0]), Animator.ofType(11, new Object[0]).from(0)
                        .to(-90), Animator.ofType(6, new Object[0]).from(1)
                        .to(1.5F)});
        // The close set always targets the panel and starts from the opposite side of the tile's
        // movement.
        AnimatorSet close = AnimatorSet.playTogether(new Animator[]{Animator.ofType(1, new Object[0]),
                Animator.ofType(2, new Object[0]), Animator.ofType(11, new Object[0]).from(90)
                        .to(0), Animator.ofType(6, new Object[0]).from(0.5D)
                        .to(1.0F)}).setTargets(new Object[]{this.folderContainer});
        // The background fades over 200ms from 0 (fully transparent) to the theme color while the
        // two sets run in sequence; reversed on close, the panel set plays first and the fade runs
        // back to transparent.
        this.transitionSet = AnimatorSet.playTogether(new Animator[]{AnimatorSet.playSequentially(new Animator[]{open, close}),
                Animator.ofProperty(ViewProperties.BACKGROUND_COLOR, 1, new Object[]{this}).from(0)
                        .to(ResourceHolder.getSharedInstance().getColor(-88776153))
                        .duration(200).evaluator(ViewUtils.ARGB_EVALUATOR)}).setListener(new SpeedDialFolderAnimationListener(this));
        this.openAnimation = open;
        this.closeAnimation = close;
        this.titleEdit.setOnEditorActionListener(new SpeedDialFolderEditorActionListener(this));
        this.titleEdit.setOnFocusChangeListener(new SpeedDialFolderFocusListener(this));
        this.clearIcon.setOnClickListener(new SpeedDialFolderClearListener(this));
        SpeedDialManager.getInstance().registerObserver(new SpeedDialFolderDataObserver(this));
        this.applyThemeColors();
    }

    public void setMainWidget(SpeedDialWidget mainWidget) {
        this.mainWidget = mainWidget;
    }

    public final SpeedDialWidget getMainWidget() {
        return this.mainWidget;
    }

    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * panelWidth becomes the exact panel width in onMeasure; the remaining values only configure
     * the nested grid.
     */
    public void setupFolderPanel(int folderWidth, int contentPadding, int col, float colSpacing, float rowSpacing) {
        this.panelWidth = folderWidth;
        this.folderGrid.setColumnCount(col);
        this.folderGrid.setContentPadding(contentPadding, 0, contentPadding, 0);
        this.folderGrid.setColumnSpacing(2, colSpacing);
        this.folderGrid.setRowSpacing(2, rowSpacing);
    }

    public final SpeedDialWidget getFolderWidget() {
        return this.folderGrid;
    }

    public final boolean isFolderOpen() {
        return this.folderOpen;
    }

    /**
     * Does nothing without a main widget or while a folder is already open. No animation starts
     * here: adding the tile triggers a layout, and onLayout starts the transition.
     */
    public final void openFolder(int index) {
        if (this.mainWidget != null && !this.folderOpen) {
            this.folderOpen = true;
            this.openTileIndex = index;
            TileView openedTile = this.mainWidget.getTileView(index);
            this.addView(openedTile, ViewLayoutUtil.matchParams);
            this.pendingEntryAnimation = true;
            this.openingTile = openedTile;
            SpeedDialManager.getInstance();
            // Looks up the item at this index inside the main grid's folder and points the nested
            // grid at that item's id.
            DialItem folderItem = SpeedDialManager.loadItem(this.mainWidget.getFolderId(), index);
            this.folderGrid.setFolderId(folderItem.itemId);
            this.folderGrid.scrollTo(0, 0);
            this.refreshTitleText();
        }
    }

    /**
     * Returns false when nothing is open, or when the transition is still running with the folder
     * open. Otherwise it returns closing, which is also true if an earlier close has not finished
     * yet.
     */
    public final boolean closeFolder() {
        boolean result = false;
        if (this.folderOpen) {
            if (this.transitionSet.isRunning()) {
                return false;
            }

            this.folderOpen = false;
            this.closing = true;
            this.openTileIndex = -1;
            this.clearFocus();
            Point origin = this.computeFolderOrigin(true, true);
            // Distance from the tile's center to this view's center; e.g. width 1080, origin.x 100
            // and tile width 200 give 540 - 200 = 340.
            int deltaX = this.getWidth() / 2 - (origin.x + this.openingTile.getWidth() / 2);
            int deltaY = this.getHeight() / 2 - (origin.y + this.openingTile.getHeight() / 2);
            this.animateFolderTransition((float) deltaX, (float) deltaY);
            this.openingTile.requestLayout();
        }

        result = this.closing;
        return result;
    }

    public final int getOpenTileIndex() {
        return this.openTileIndex;
    }

    private void animateFolderTransition(float deltaX, float deltaY) {
        // In state 2 the running transition only has its direction flipped, so it turns around
        // without rebuilding its ranges.
        if (this.transitionSet.getState() == 2) {
            this.transitionSet.setReversed(!this.folderOpen);
        } else {
            AnimatorSet openSet = this.openAnimation;
            AnimatorSet closeSet = this.closeAnimation;
            // Only 20% of the distance is used; a deltaX of 340 moves the tile 0 to 68 and brings
            // the panel in from -68 to 0.
            float translateX = (float) ((double) deltaX * 0.2D);
            float translateY = (float) ((double) deltaY * 0.2D);
            ((Animator) openSet.get(0)).from(0).to(translateX);
            ((Animator) openSet.get(1)).from(0).to(translateY);
            ((Animator) closeSet.get(0)).from(-translateX).to(0);
            ((Animator) closeSet.get(1)).from(-translateY).to(0);
            // The rotation direction follows the horizontal movement, and the panel's starting
            // angle mirrors the tile's end angle.
            if (translateX > 0.0F) {
                ((Animator) openSet.get(2)).from(0).to(-90);
                ((Animator) closeSet.get(2)).from(90).to(0);
            } else {
                ((Animator) openSet.get(2)).from(0).to(90);
                ((Animator) closeSet.get(2)).from(-90).to(0);
            }

            Interpolator2 interpolator;
            // Opening gives a quick 100ms tile phase and a 300ms decelerating panel phase. Closing
            // gives the panel 100ms and the tile phase 250ms accelerating, since the reversed
            // sequence plays the panel first.
            if (this.folderOpen) {
                ViewUtils.wrap(this.openingTile).fitWidth(this.openingTile.getWidth());
                openSet.setTargets(new Object[]{this.openingTile}).setDuration(100).setInterpolator((Interpolator2) null);
                interpolator = Interpolators.decelerate(2.0F);
                closeSet.setDuration(300).setInterpolator(interpolator);
            } else {
                interpolator = Interpolators.accelerate(2.5F);
                openSet.setDuration(250).setInterpolator(interpolator);
                closeSet.setDuration(100).setInterpolator((Interpolator2) null);
            }

            this.transitionSet.setReversed(!this.folderOpen).start();
        }
    }

    /**
     * Converts the tile's slot in the main grid into this group's coordinates. The animated
     * variant asks the grid for a 350-step animated origin and is used while closing.
     */
    private Point computeFolderOrigin(boolean useAnimatedOrigin, boolean animateTiles) {
        int tileIndex = this.mainWidget.indexOfTile(this.openingTile);
        Point origin;
        if (useAnimatedOrigin) {
            origin = this.mainWidget.getAnimatedTileOrigin(tileIndex, animateTiles, 350);
        } else {
            origin = this.mainWidget.getTileOrigin(tileIndex);
        }

        ViewLayoutUtil.offsetPoint(origin, this.mainWidget, this);
        return origin;
    }

    /**
     * A missing item leaves the current title text unchanged.
     */
    final void refreshTitleText() {
        SpeedDialManager.getInstance();
        DialItem folderItem = SpeedDialManager.loadItemById(this.folderGrid.getFolderId());
        if (folderItem != null) {
            this.titleEdit.setText(folderItem.title);
        }

    }

    /**
     * Taking focus back keeps Back and Enter arriving in dispatchKeyEvent while the folder is
     * open.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus && this.folderOpen) {
            this.requestFocus();
        }

    }

    protected void onAttachedToWindow() {
        this.requestFocus();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Also serves as the "touch is inside the panel" flag below.
        boolean result = false;
        if (this.getParent() != null) {
            // Any state other than 1 consumes the whole event, so touches cannot reach the panel
            // or the grid during a transition.
            if (this.transitionSet != null && this.transitionSet.getState() != 1) {
                result = true;
            } else {
                FrameLayout container = this.folderContainer;
                int action = event.getAction();
                // Converts the touch into panel coordinates so the bounds tests below compare
                // against the panel's own size.
                float x = event.getX() - (float) container.getLeft();
                float y = event.getY() - (float) container.getTop();
                if (this.titleEditing) {
                    if (!ViewLayoutUtil.containsPoint(this.titleContainer, x, y)) {
                        // On up (1), editing ends and the event is sent on as CANCEL (3) so the
                        // children drop the gesture. Other outside actions are swallowed.
                        if (action == 1) {
                            this.handleBackPress(false);
                            event.setAction(3);
                            super.dispatchTouchEvent(event);
                        }

                        return true;
                    }
                    super.dispatchTouchEvent(event);
                } else {
                    if (x >= 0.0F && x <= (float) container.getWidth() && y >= 0.0F && y <= (float) container.getHeight()) {
                        result = true;
                    }

                    switch (action) {
                        case 0:
                            this.touchStartedInside = result;
                            break;
                        case 1:
                            // OR-ing keeps a gesture that started inside from closing the folder
                            // when it ends outside.
                            this.touchStartedInside = result | this.touchStartedInside;
                            if (!this.touchStartedInside) {
                                this.handleBackPress(true);
                                return true;
                            }
                            break;
                        default:
                            break;
                    }

                    boolean dispatched = super.dispatchTouchEvent(event);
                    // An up that no child consumed is reported to the main handler as 274.
                    if (action == 1 && !dispatched) {
                        this.mainMessageHandler.handleMessage(274, (Message2) null, (Message2) null);
                    }
                }

                result = true;
            }
        }

        return result;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up (1) of Back (4) or Enter (66) is taken. The handleBackPress result is
        // returned directly, so an unhandled one is not passed to children.
        if (event.getAction() == 1) {
            switch (event.getKeyCode()) {
                case 4:
                case 66:
                    return this.handleBackPress(true);
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Ending title editing takes priority; the folder closes only when allowCloseFolder is true
     * and no editing was in progress.
     */
    private boolean handleBackPress(boolean allowCloseFolder) {
        boolean handled = true;
        if (this.titleEditing) {
            this.titleEdit.clearFocus();
            KeyboardUtil.hideKeyboard(this.titleEdit.getWindowToken());
        } else if (allowCloseFolder && this.folderOpen) {
            this.closeFolder();
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * x and y are relative to the nested grid, and adding its offset moves them into panel
     * coordinates. The slop is 20% of a tile's width on each side, 20% of its height above and 40%
     * below; e.g. 200px tiles allow 40px sideways.
     */
    public final boolean isPointNearFolder(float x, float y) {
        SpeedDialWidget grid = this.folderGrid;
        float gridX = grid.getLeft() + x;
        float gridY = grid.getTop() + y;
        FrameLayout container = this.folderContainer;
        float horizontalSlop = grid.getTileWidth() * 0.2F;
        float bottomSlop = grid.getTileHeight() * 0.4F;
        float topSlop = grid.getTileHeight() * 0.2F;
        return gridX >= -horizontalSlop && gridX <= horizontalSlop + (float) container.getWidth()
                && gridY >= -topSlop && gridY <= (float) container.getHeight() + bottomSlop;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The tile keeps exactly its main-grid size.
        this.openingTile.measure(MeasureSpec.makeMeasureSpec(this.mainWidget.getTileWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(this.mainWidget.getTileHeight(), MeasureSpec.EXACTLY));
        // e.g. 1200px available yields a 600px panel, clamped to the minimum or maximum when
        // outside them; the ViewGroup default then sizes this view itself.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        this.folderContainer.measure(MeasureSpec.makeMeasureSpec(this.panelWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MathUtil
                        .clamp((int) ((float) heightSize * 0.5F), minPanelHeight, maxPanelHeight), MeasureSpec.EXACTLY));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The panel is centered in this view, and the tile sits at its main-grid position so the
     * transition starts from where the user tapped.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = this.getWidth();
        int height = this.getHeight();
        int panelHeight = this.folderContainer.getMeasuredHeight();
        int panelMeasuredWidth = this.folderContainer.getMeasuredWidth();
        int panelLeft = (width - panelMeasuredWidth) / 2;
        int panelTop = (height - panelHeight) / 2;
        this.folderContainer.layout(panelLeft, panelTop, panelLeft + panelMeasuredWidth, panelHeight + panelTop);
        ViewUtils.wrap(this.folderContainer).fitWidth(panelMeasuredWidth);
        TileView tile = this.openingTile;
        if (tile != null) {
            // Uses the animated origin only while closing, because the main grid may be
            // rearranging tiles then.
            Point origin = this.computeFolderOrigin(this.closing, false);
            tile.layout(origin.x, origin.y, origin.x + tile.getMeasuredWidth(), origin.y + tile.getMeasuredHeight());
            // Starts the entry transition here because the tile now has a real size and position
            // to measure the distance from.
            if (this.pendingEntryAnimation) {
                this.pendingEntryAnimation = false;
                float deltaX = (float) (width / 2 - (origin.x + tile.getWidth() / 2));
                int centerY = height / 2;
                int tileY = origin.y;
                this.animateFolderTransition(deltaX, (float) (centerY - (tile.getHeight() / 2 + tileY)));
            }
        }

    }

    public boolean handleMessage(int command, Message2 msg1, Message2 msg2) {
        boolean handled;
        switch (command) {
            // A tile result is deferred only while open with the grid visible; otherwise the
            // missing break falls through to the default forward.
            case 249:
                if (this.folderOpen && !this.folderGrid.isHidden()) {
                    this.pendingTileResult = true;
                    // Key 25 holds the index that finishTransition later sends back as the same
                    // key.
                    this.pendingIndex = (Integer) msg1.get(25, true);
                    this.closeFolder();
                    handled = true;
                    break;
                }
            default:
                handled = this.mainMessageHandler.handleMessage(command, msg1, msg2);
                break;
        }

        return handled;
    }

    /**
     * Rebuilds every themed color and drawable from the shared theme; it is called at construction
     * and on command 228.
     */
    private void applyThemeColors() {
        Theme themeResources = ResourceHolder.getSharedInstance();
        this.folderBackground.withFillColor(themeResources.getColor(-2676250))
                .withStrokeColor(themeResources.getColor(-575046951));
        this.titleEdit.setTextColor(themeResources.getColor(1484770003));
        this.titleEdit.setHighlightColor(themeResources.getColor(-168806726));
        this.clearIcon.setBackgroundDrawable(themeResources.getDrawable(88031885, iconSize, iconSize));
        this.titleContainer.setBackgroundDrawable(themeResources.getDrawable(160844225, -1, -1));
    }

    /**
     * Command 228 re-themes this panel and is forwarded to the nested grid; the method always
     * returns false.
     */
    public boolean processCommand(int commandId, Message2 preMsg, Message2 sufMsg) {
        switch (commandId) {
            case 228:
                this.applyThemeColors();
                this.folderGrid.processCommand(commandId, preMsg, sufMsg);
                break;
            default:
                break;
        }
        return false;
    }


}
