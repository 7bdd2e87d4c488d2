package com.ucweb.ui;

import com.ucweb.base.TaskRunner;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.widget.TopBarsLayout;
import com.ucweb.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A facade class for browser layout, subclasses of {@link TopBarBehavior} 
 * define the behavior of the corresponding ui layout.
 */
public final class BrowserLayoutManager implements TopBarBehavior
{
    /**
     * Creates the single instance lazily and without locking. ClearStateCommand is queued only on
     * that first creation.
     */
    public static BrowserLayoutManager getInstance()
    {
        if (instance == null)
        {
            instance = new BrowserLayoutManager();
            TaskRunner.execute(new ClearStateCommand());
        }
        return instance;
    }
    
    /**
     * @return True if using simple browser layout.
     */
    public static boolean isSimpleLayout()
    {
        ConfigManager config = ConfigManager.getInstance();
        // True only for a stored value of 1, which initLayout writes on displays below tablet size.
        return 1 == config.getInt("browser_layout");
    }
    
    /**
     * Must run before any delegating method, since layout stays null until then. A stored 0 means
     * unset: it becomes 1 below tablet size, otherwise 2, and is saved.
     */
    public void initLayout()
    {
        int layoutType;
        ConfigManager config = ConfigManager.getInstance();
        if ((layoutType = config.getInt("browser_layout")) == 0)
        {
            layoutType = DisplayUtil.isBelowTabletSize() ? 1 : 2;
            config.setInt("browser_layout", layoutType);
        }
        this.layout = BrowserLayoutManager.createLayout(layoutType);
    }
    
    public void addListener(UiDismissListener listener) 
    {
        // There is no duplicate check and no removal here. A listener added twice is called twice
        // per switch.
        this.listeners.add(listener);
    }

    /**
     * Types 1 and 2 both give CompactTopBarBehavior. Any other type gives null, and later
     * delegating calls then throw NullPointerException.
     */
    private static TopBarBehavior createLayout(int type)
    {
        TopBarBehavior layout = null;
        switch (type)
        {
        case 1:
        case 2:
            layout = new CompactTopBarBehavior();
            break;
        }
        return layout;
    }

    @Override
    public int getOffset()
    {
        return this.layout.getOffset();
    }
    
    @Override
    public int getVisibleHeight()
    {
        return this.layout.getVisibleHeight();
    }
    
    /**
     * While enabled this returns the offset, not getVisibleHeight. After setEnabled(false) it
     * returns 0.
     */
    public int getVisibleHeight2() 
    {
        if (this.enabled)
        {
            return this.getOffset();
        }
        return 0;
    }
    
    @Override
    public int getCollapsedHeight()
    {
        return this.layout.getCollapsedHeight();
    }
    
    @Override
    public int getFixedHeight() 
    {
        return this.layout.getFixedHeight();
    }
    
    @Override
    public void onAttach(LazyWidgetProvider widgets)
    {
        this.layout.onAttach(widgets);
    }
    
    @Override
    public void applyLayout(TopBarsLayout layout) 
    {
        this.layout.applyLayout(layout);
    }
    
    @Override
    public void onSwitchIn(LazyWidgetProvider widgets, TopBarBehavior prev)
    {
        this.layout.onSwitchIn(widgets, prev);
    }
    
    @Override
    public void onSwitchOut(LazyWidgetProvider widgets)
    {
        this.layout.onSwitchOut(widgets);
    }
    
    public void switchLayout(int type, LazyWidgetProvider widgets)
    {
        TopBarBehavior prev = this.layout;
        TopBarBehavior target = BrowserLayoutManager.createLayout(type);

        this.onSwitchOut(widgets);
        this.layout = target;
        this.onSwitchIn(widgets, prev);
        // Listeners are notified only after the new layout has been installed.
        for (UiDismissListener listener : this.listeners)
        {
            listener.onDismiss();
        }
    }
    
    @Override
    public boolean isPinned() 
    {
        return this.layout.isPinned();
    }
    
    public void setEnabled(boolean enabled) 
    {
        this.enabled = enabled;
    }
    
    @Override
    public void onScrollChanged(LazyWidgetProvider widgets, boolean expected)
    {
        this.layout.onScrollChanged(widgets, expected);
    }
    
    /**
     * The behaviors' fixed height serves as the bottom bar's: 106 units in the compact one, the
     * size of ToolBarLayer's drag view and of the compact top offset.
     */
    public int getBottomBarHeight()
    {
        return this.layout.getFixedHeight();
    }

    public int getToolbarHeight() { return getBottomBarHeight(); }
    public int getBottomHeight() { return getBottomBarHeight(); }
    public int getTopBarHeight() { return getOffset(); }
    public int getTopHeight() { return getOffset(); }
    public int getHeight() { return getVisibleHeight(); }
    public int getContentOffset() { return getOffset(); }
    public int getHeaderOffset() { return getOffset(); }

    /** Run by ClearStateCommand when the task runner releases: drops the widgets' listeners. */
    void clearState()
    {
        this.listeners.clear();
    }

    /** Lets the next getInstance build a fresh manager. */
    static void resetLayoutState()
    {
        instance = null;
    }

    private TopBarBehavior layout;
    static BrowserLayoutManager instance;
    private boolean enabled = true;
    List<UiDismissListener> listeners = new ArrayList<>();
}
