/*
 * Builds and updates one tile of the novel bookshelf grid. A cover layer, a corner menu button, a
 * text layer with a checkbox or status text, and a progress layer are stacked in one centred
 * container, with the book title below it. setEditMode chooses between two forms: the trailing
 * tile, which shows only the select icon, and a book tile, whose overlays ShelfAdapter switches on
 * through setChildVisibility after bindBook or bindStatus. applyTheme must run after setEditMode
 * because the cover layer's background depends on that mode. The three listeners attached here
 * read the shelf and this tile's state on every event.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.plugin.novel.bookdata.BookInfo;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.service.TaskMessage;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.ViewStyle;

import java.io.File;
import java.util.List;

final class BookItemView extends FrameLayout implements TileDragCallback
{
    /**
     * Layout params are built once in the constructor from the shelf's dimensions and passed to
     * addView for each child.
     */
    private final FrameLayout.LayoutParams rootParams;
    private final FrameLayout.LayoutParams centerParams;
    
    private final FrameLayout.LayoutParams fullParams;
    
    private final FrameLayout.LayoutParams bottomRightParams;
    private final FrameLayout.LayoutParams bottomRightWrapParams;
    
    private final FrameLayout.LayoutParams topRightParams;
    private final FrameLayout.LayoutParams bottomCenterParams;
    private final FrameLayout.LayoutParams infoParams;
    private final FrameLayout.LayoutParams checkParams;
    private final FrameLayout.LayoutParams countParams;
    private final FrameLayout.LayoutParams titleParams;
    private final FrameLayout.LayoutParams progressParams;
    private final FrameLayout.LayoutParams badgeParams;
    
    /**
     * The owning shelf; the listeners reach its grid, book list, bottom panel and message listener
     * through this field.
     */
    final NovelBookShelf shelf;
    
    private FrameLayout container = null;
    
    private FrameLayout coverLayer = null;
    private FrameLayout textLayer = null;
    private FrameLayout progressLayer = null;
    
    private ImageView coverView = null;
    private ImageView stateIcon = null;
    private ImageView downloadIcon = null;
    private ImageView menuButton = null;
    private TextView titleView = null;
    
    private ImageView selectIcon = null;
    
    private CheckBox checkBox = null;
    
    private TextView statusView = null;
    private TextView statusText = null;
    
    private View progressBar = null;
    private TextView percentText = null;
    
    /**
     * True for the trailing tile. isLocked returns it, and applyTheme picks the cover layer
     * background from it.
     */
    private boolean editMode = false;
    /**
     * Set from ShelfAdapter's isRemovable argument; BookItemClickListener ignores taps while it is
     * true.
     */
    boolean locked = false;
    
    public BookItemView(NovelBookShelf shelf, Context context)
    {
        super(context);
        this.shelf = shelf;
        rootParams = new FrameLayout.LayoutParams(
                shelf.itemWidthLarge, shelf.panelWidth, 0x31);
        // The bottom margin reserves a strip of rowHeight under the container, where titleView
        // sits through bottomCenterParams of the same height.
        rootParams.bottomMargin = shelf.rowHeight;
        
        // centerParams is shared by the cover, text and progress layers, so all three overlap at
        // the same size in the container's centre.
        centerParams = new FrameLayout.LayoutParams(
                shelf.shelfWidth, shelf.fullWidth, 0x11);
        fullParams = new FrameLayout.LayoutParams(-1, -1, 0x11);
        
        bottomRightParams = new FrameLayout.LayoutParams(
                shelf.textLargeSize, shelf.textLargeSize, 0x55);
        bottomRightWrapParams = new FrameLayout.LayoutParams(-2, -2, 0x55);
        topRightParams = new FrameLayout.LayoutParams(-2, -2, 0x35);
        bottomCenterParams = new FrameLayout.LayoutParams(
                shelf.shelfWidth, shelf.rowHeight, 0x51);
        infoParams = new FrameLayout.LayoutParams(-2, -2, 0x11);
        checkParams = new FrameLayout.LayoutParams(
                shelf.buttonSmallSize, shelf.buttonSmallSize, 0x11);
        countParams = new FrameLayout.LayoutParams(-2, -2, 0x11);
        titleParams = new FrameLayout.LayoutParams(-2, -2, 0x31);
        titleParams.topMargin = shelf.marginXLarge;

        // The progress bar starts zero wide; setProgress gives it its real width.
        progressParams = new FrameLayout.LayoutParams(0, shelf.tinyMargin, 0x53);
        badgeParams = new FrameLayout.LayoutParams(-2, -2, 0x51);
        badgeParams.bottomMargin = shelf.marginExtra;
        
        container = new FrameLayout(context);
        
        coverLayer = new FrameLayout(context);
        textLayer = new FrameLayout(context);
        progressLayer = new FrameLayout(context);
        
        selectIcon = new ImageView(context);
        coverView = new ImageView(context);
        stateIcon = new ImageView(context);
        downloadIcon = new ImageView(context);
        menuButton = new ImageView(context);
        
        titleView = new TextView(context);
        // The title is limited to two lines. Text sizes here use unit 0, which is pixels, so shelf
        // dimensions apply unchanged.
        titleView.setGravity(0x31);
        titleView.setMaxLines(2);
        titleView.setTextSize(0, shelf.marginSmall);
        
        checkBox = new CheckBox(context);
        statusView = new TextView(context);
        statusText = new TextView(context);
        
        statusView.setTextSize(0, shelf.marginLarge);
        statusText.setTextSize(0, shelf.marginLarge);
        
        progressBar = new View(context);
        
        percentText = new TextView(context);
        percentText.setTextSize(0, shelf.marginLarge);
        percentText.setTextColor(-1);
        
        // Children added later draw on top, so in the cover layer the select icon lies over the
        // two small icons, which lie over the cover.
        coverLayer.addView(coverView, fullParams);
        coverLayer.addView(stateIcon, bottomRightParams);
        coverLayer.addView(downloadIcon, bottomRightWrapParams);
        coverLayer.addView(selectIcon, infoParams);
        
        textLayer.addView(statusView, titleParams);
        textLayer.addView(checkBox, checkParams);
        textLayer.addView(statusText, countParams);
        
        progressLayer.addView(percentText, badgeParams);
        progressLayer.addView(progressBar, progressParams);
        
        // The container's children go cover layer, menu button, text layer, progress layer, which
        // makes the progress layer topmost.
        container.addView(coverLayer, centerParams);
        container.addView(menuButton, topRightParams);
        container.addView(textLayer, centerParams);
        container.addView(progressLayer, centerParams);
        
        addView(container, rootParams);
        addView(titleView, bottomCenterParams);
        
        // editMode is still false here, so every new tile starts as a book tile with its overlays
        // hidden.
        setEditMode(editMode);
        
        menuButton.setOnClickListener(new BookItemMenuClickListener(this));
        checkBox.setOnCheckedChangeListener(new BookItemCheckListener(this));
        
        setOnClickListener(new BookItemClickListener(this));
    }
    
    /**
     * Both branches hide the state and download icons, the menu button, the text layer and the
     * progress layer. Callers turn the needed ones back on with setChildVisibility, so this must
     * be called before those calls.
     */
    public final void setEditMode(boolean isEdit)
    {
        editMode = isEdit;
        
        if (editMode)
        {
            selectIcon.setVisibility(0);
            
            coverView.setVisibility(8);
            titleView.setVisibility(8);
            
            stateIcon.setVisibility(8);
            downloadIcon.setVisibility(8);
            menuButton.setVisibility(8);
            
            textLayer.setVisibility(8);
            progressLayer.setVisibility(8);
        }
        else
        {
            selectIcon.setVisibility(8);
            
            coverView.setVisibility(0);
            titleView.setVisibility(0);
            
            stateIcon.setVisibility(8);
            downloadIcon.setVisibility(8);
            menuButton.setVisibility(8);
            
            textLayer.setVisibility(8);
            progressLayer.setVisibility(8);
        }
    }
    
    /**
     * A null book leaves the tile unchanged. coverUrl must not be null, since File rejects a null
     * path.
     */
    public final void bindBook(BookInfo info)
    {
        if (info == null)
        {
            return;
        }
        
        Drawable background = null;
        File coverFile = new File(info.coverUrl);
        
        // A cover file on disk is used when it exists; otherwise the bundled default cover
        // drawable is loaded.
        if (coverFile.exists())
        {
            background = Drawable.createFromPath(info.coverUrl);
        }
        else
        {
            background = ResourceStore.getInstance().getDrawable(
                    "novel_default_cover", -1, -1);
        }
        
        // The drawable goes through the theme's adjustDrawable before it is shown.
        ResourceHolder.getSharedInstance().adjustDrawable(background);
        
        String title = info.name;
        titleView.setText(title);
        
        setChildBackground(4, background);
        // The state icon shows only for local books. The download icon shows only when the book is
        // not local and has an update: isLocal false and hasUpdate true give !(true & true) =
        // false, so visibility 0.
        setChildVisibility(2, info.isLocal ? 0 : 8);
        setChildVisibility(3, !(!info.isLocal & info.hasUpdate) ? 8 : 0);
    }
    
    /**
     * For example, a parent 300 px wide and progress 40 give a 120 px bar and the text "40%".
     * Dividing by 100.0F avoids integer division, where 40 / 100 would be 0. The parent's width is
     * 0 until it has been laid out, which gives a zero-wide bar.
     */
    public final void setProgress(int progress)
    {
        View wrapper = (View)progressBar.getParent();
        int parentWidth = wrapper.getWidth();
        
        // the bar's width is the given percentage of its parent's width
        ViewUtils.wrap(progressBar).setWidth(parentWidth * (progress / 100.0F));
        
        progressBar.setVisibility(0);
        percentText.setText(progress + "%");
    }
    
    /**
     * Shows text such as the parsing notice in place of the bar, which is hidden.
     */
    public final void setProgressText(String text)
    {
        progressBar.setVisibility(8);
        
        percentText.setText(text);
    }
    
    /**
     * Ids are 0 menu button, 2 state icon, 3 download icon, 5 text layer and 6 progress layer; 1,
     * 4 and any other id change nothing.
     */
    public final void setChildVisibility(int viewId, int visibility)
    {
        switch (viewId)
        {
            case 0:
                menuButton.setVisibility(visibility);
                break;
            case 2:
                stateIcon.setVisibility(visibility);
                break;
            case 3:
                downloadIcon.setVisibility(visibility);
                break;
            case 5:
                textLayer.setVisibility(visibility);
                break;
            case 6:
                progressLayer.setVisibility(visibility);
                break;
            case 1:
            case 4:
            default:
                break;
        }
    }
    
    /**
     * Ids match setChildVisibility for 0, 2 and 3. Here 1 is the select icon, 4 the cover that
     * bindBook sets, and 5 the checkbox's button drawable; other ids do nothing.
     */
    private void setChildBackground(int viewId, Drawable background)
    {
        switch (viewId)
        {
            case 0:
                menuButton.setBackgroundDrawable(background);
                break;
            case 1:
                selectIcon.setBackgroundDrawable(background);
                break;
            case 2:
                stateIcon.setBackgroundDrawable(background);
                break;
            case 3:
                downloadIcon.setBackgroundDrawable(background);
                break;
            case 4:
                coverView.setBackgroundDrawable(background);
                break;
            case 5:
                checkBox.setButtonDrawable(background);
                break;
            default:
                break;
        }
    }
    
    public final void bindStatus(BookInfo info)
    {
        // setChecked calls BookItemCheckListener when the state changes; the listener stores the
        // same flag back and refreshes the bottom panel item.
        checkBox.setChecked(info.isFlagged);
        
        NovelDataManager.getInstance();
        int bookId = info.bookId;
        // The book counts as downloading when a matching service task exists or its status is 1 or
        // 3.
        List<TaskMessage> tasks = NovelDataManager.getMatchingServices(bookId, 1);
        
        boolean isDownloading = (tasks != null && tasks.size() > 0)
                || info.status == 1 || info.status == 3;
        
        // The checkbox shows for local books and for updated books that are not downloading. Every
        // other book shows a downloading or downloaded label instead.
        if (info.isLocal || (info.hasUpdate && !isDownloading))
        {
            statusView.setVisibility(0);
            checkBox.setVisibility(0);
            statusText.setVisibility(8);
            
            ViewStyle.applyStyle(checkBox, true, 0, 0, 0, 0);
        }
        else
        {
            statusView.setVisibility(8);
            checkBox.setVisibility(8);
            statusText.setVisibility(0);
            
            String text = isDownloading
                    ? ResourceStore.getInstance().getString(
                            "novel_bookshelf_downloading", "downloading")
                    : ResourceStore.getInstance().getString(
                            "novel_bookshelf_downloaded", "downloaded");
            statusText.setText(text);
        }
    }
    
    /**
     * The trailing tile reports itself locked.
     */
    @Override
    public final boolean isLocked()
    {
        return editMode;
    }
    
    /**
     * Removability follows the whole shelf's edit mode, not this tile.
     */
    @Override
    public final boolean isRemovable()
    {
        return shelf.editMode;
    }
    
    public final void setLocked(boolean isLocked)
    {
        locked = isLocked;
    }
    
    /**
     * Icons are scaled to the same shelf dimensions their layout params use. For example, the
     * state and download icons use textLargeSize and the checkbox uses buttonSmallSize.
     */
    public final void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        
        int textColor = theme.getColor(-571933354);
        // The text and progress layers share one background colour.
        textLayer.setBackgroundColor(textColor);
        progressLayer.setBackgroundColor(textColor);
        
        int progressColor = theme.getColor(-243581939);
        progressBar.setBackgroundColor(progressColor);
        
        titleView.setTextColor(theme.getColor(-2031206404));
        
        Drawable coverBg;
        // Chosen from editMode, so the mode must be set before this call.
        if (editMode)
        {
            coverBg = theme.getDrawable(113275862);
        }
        else
        {
            coverBg = theme.getDrawable(511116044);
        }
        
        coverLayer.setBackgroundDrawable(coverBg);
        // Padding is cleared after the background is set, since a drawable background can impose
        // its own padding.
        coverLayer.setPadding(0, 0, 0, 0);
        
        int mediumIconSize = shelf.iconMediumSize;
        selectIcon.setBackgroundDrawable(
                theme.getScaledDrawable(652626678, mediumIconSize, mediumIconSize));
        
        int smallIconSize = shelf.iconSmallSize;
        menuButton.setBackgroundDrawable(
                theme.getScaledDrawable(17932283, smallIconSize, smallIconSize));
        
        int largeTextSize = shelf.textLargeSize;
        downloadIcon.setBackgroundDrawable(
                theme.getScaledDrawable(678142367, largeTextSize, largeTextSize));
        stateIcon.setBackgroundDrawable(
                theme.getScaledDrawable(652849921, largeTextSize, largeTextSize));
        
        int checkSize = shelf.buttonSmallSize;
        checkBox.setButtonDrawable(
                theme.getScaledDrawable(27364229, checkSize, checkSize));
    }
}
