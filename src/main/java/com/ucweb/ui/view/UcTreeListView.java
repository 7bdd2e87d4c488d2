/*
 * Provides a vertical layout, inflated from a resource, for browsing tree-structured data. It
 * stacks a level-crumbs path bar forced to 63 dp, a top divider and a list view. setAdapter wraps
 * a TreeDataSource in a TreeListAdapter2 that is given this view. setPath, goBack and
 * notifyDataSetChanged delegate to that adapter, so they need a prior setAdapter with a non-null
 * source. Crumb clicks and list item clicks go to listener objects constructed with this view. The
 * listener passed to setOnItemClickListener is only stored in a package-visible field, not set on
 * the list. Colours come from the shared theme and are re-applied on theme change.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.UCMobile.labs.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class UcTreeListView extends LinearLayout implements UiCommandTarget {

    UcLevelCrumbsView levelCrumbsView = null;

    private View topDivider = null;

    ListView listView = null;

    Object tag = null;

    private Object adapterExtra = null;

    /**
     * Cached by getScrollPosition together with firstVisibleOffset.
     */
    int firstVisiblePosition = 0;

    int firstVisibleOffset = 0;

    TreeListAdapter2 adapter = null;

    AdapterView.OnItemClickListener itemClickListener = null;

    public UcTreeListView(Context context) {
        super(context);
        init(context);
    }

    public UcTreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.uc_tree_listview, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, 0);
        levelCrumbsView = (UcLevelCrumbsView)findViewById(R.id.tv_file_path);
        // Overrides the inflated crumbs height with 63 dp converted to pixels.
        levelCrumbsView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dpToPxInt(63.0F)));
        topDivider = findViewById(R.id.top_divider);
        listView = (ListView) findViewById(R.id.listview_filelist);
        levelCrumbsView.setOnLevelItemClickListener(new TreePathListener(this));
        listView.setOnItemClickListener(new TreeItemClickListener(this));
        // The initial pass sets colours without forwarding a theme command to the crumbs.
        applyTheme(false);
    }

    public final void setPath(String currentPath) {
        adapter.navigateTo(currentPath);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    public void setOnTouchListener(TouchPointTracker tracker)
    {
        listView.setOnTouchListener(tracker);
    }

    public final boolean goBack() {
      return adapter.goBack();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
      itemClickListener = listener;
    }

    public void setListDivider(Drawable divider)
    {
        listView.setDivider(divider);
    }

    public void setListDividerHeight(int height)
    {
        listView.setDividerHeight(height);
    }

    public final ListView getListView()
    {
        return listView;
    }

    /**
     * A null source clears the adapter and gives the list a null adapter, but tag and extra are
     * still stored.
     */
    public void setAdapter(TreeDataSource dataSource, Object extra, Object tagValue) {
        if (dataSource != null) {
        adapter = new TreeListAdapter2(this, dataSource, extra);
        }
        else {
          adapter = null;
        }
        listView.setAdapter(adapter);
        tag = tagValue;
        adapterExtra = extra;
        if (adapter != null) {
        // The path is updated only after the adapter is attached to the list.
        adapter.updatePath();
        }
    }

    public final void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public final void restoreScrollPosition(int position, int top)
    {
        listView.requestFocusFromTouch();
        // For example, position 5 with top -20 puts item 5 twenty pixels above the list's top
        // edge. Focus is taken for the call and dropped afterwards.
        listView.setSelectionFromTop(position, top);
        listView.clearFocus();
    }

    public final int[] getScrollPosition() {
        int[] mPosition = new int[2];
        firstVisiblePosition = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        // If item 12 is first and scrolled partly off, a top of -30 gives {12, -30}. With no
        // children the offset is 0.
        firstVisibleOffset = v == null ? 0 : v.getTop();
        mPosition[0] = firstVisiblePosition;
        mPosition[1] = firstVisibleOffset;
        return mPosition;
    }

    private void applyTheme(boolean refresh)
    {
        final Theme theme = ResourceHolder.getSharedInstance();
        // The selector and the cache colour hint use the same theme colour key.
        listView.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
        topDivider.setBackgroundColor(theme.getColor(1944703464));
        listView.setCacheColorHint(theme.getColor(-1487148750));
        if (refresh)
        {
            // Sends the crumbs command 228, the same id that UcTipsView maps to onThemeChanged.
            levelCrumbsView.processCommand(228, null, null);
        }
    }

    public final void refreshLevelCrumbs() {
        if(levelCrumbsView != null){
            levelCrumbsView.refresh();
        }
    }

    @Override
    public final void refresh() {}

    @Override
    public final void onThemeChanged() {
        applyTheme(true);
    }
}
