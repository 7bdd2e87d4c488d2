/*
 * Builds an expandable list of watch history: entries are loaded from the history store, sorted
 * with WatchHistoryComparator, and bucketed into date groups by the index DateGrouper assigns to
 * each entry's time. Groups are the headers and their entries the children; the whole structure is
 * rebuilt in the constructor and on every notifyDataSetChanged. Child rows draw a timeline dot and
 * line beside the title and the watch progress, and group rows draw an icon, a label and a short
 * divider, with margins sized so the timeline lines up under the group icon. Two static helpers
 * turn second counts into the progress text.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.locale.LanguageManager;
import com.ucweb.model.HistoryStore2;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.SafeExpandableAdapter;
import com.ucweb.util.DateGrouper;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class WatchHistoryListAdapter extends SafeExpandableAdapter
{
    /**
     * Groups in the order their index first appears in the sorted entries; each group's items keep
     * that sorted order.
     */
    private final List<DateGroup> groups;
    private Context context;
    /**
     * Pixel sizes computed once at class load; several are combined into margins that align child
     * rows with group icons.
     */
    static final int titleTextSize;
    static final int childTitleTextSize;
    static final int childTextSize;
    static final int bottomSpacing;
    static final int itemBottomMargin;
    static final int smallMargin;
    static final int groupIconSize;
    static final int timeLineWidth;
    static final int timeLineIconSize;
    static final int paddingHorizontal;
    static final int paddingVertical;
    
    public WatchHistoryListAdapter(final Context context) {
        this.groups = new ArrayList<DateGroup>();
        this.context = context;
        // Built right away so the counts are valid before the list first asks for them.
        this.rebuild();
    }
    
    @Override
    public final void notifyDataSetChanged() {
        // Groups are rebuilt before the list is told to redraw, so it reads the new structure.
        this.rebuild();
        super.notifyDataSetChanged();
    }
    
    /**
     * Linear search by the DateGrouper index, not by list position; returns null when no group has
     * that index yet.
     */
    private DateGroup findGroup(final int n) {
        for (final DateGroup dateGroup : this.groups) {
            if (dateGroup.getGroupIndex() == n) {
                return dateGroup;
            }
        }
        return null;
    }
    
    private void addEntry(final HistoryEntry historyEntry) {
        if (historyEntry != null) {
            // Each entry's time is classified into a group index, and entries with the same index
            // share one group.
            final int a = new DateGrouper(this.context).classify(historyEntry.time);
            if (this.findGroup(a) == null && this.findGroup(a) == null) {
                this.groups.add(new DateGroup(this, a));
            }
            // Looked up again so that a group created just now and one that already existed are
            // handled alike.
            final DateGroup group = this.findGroup(a);
            if (group != null && historyEntry != null) {
                group.items.add(historyEntry);
            }
        }
    }
    
    private void rebuild() {
        // Cleared first so repeated rebuilds do not duplicate groups.
        this.groups.clear();
        final List<HistoryEntry> list = new ArrayList<HistoryEntry>();
        HistoryStore2.getInstance();
        HistoryStore2.loadEntries(list);
        // Sorting before grouping fixes both the order of groups and the order of entries inside
        // each group.
        Collections.sort(list, new WatchHistoryComparator(this));
        final Iterator<HistoryEntry> iterator = list.iterator();
        while (iterator.hasNext()) {
            this.addEntry(iterator.next());
        }
    }
    
    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }
    
    @Override
    public final int getChildrenCount(final int n) {
        // Expects a valid group position; the list's bounds are not checked here.
        return this.groups.get(n).items.size();
    }
    
    @Override
    public final Object getGroup(final int n) {
        return this.groups.get(n);
    }
    
    @Override
    public final Object getChild(final int n, final int n2) {
        final DateGroup dateGroup = this.groups.get(n);
        // An out-of-range child index yields null, which the child view's setData ignores, leaving
        // its previous content.
        if (n2 >= 0 && n2 < dateGroup.items.size()) {
            return dateGroup.items.get(n2);
        }
        return null;
    }
    
    @Override
    public final long getGroupId(final int n) {
        // The DateGrouper index doubles as the group id, while child ids are just positions, so
        // ids are not stable across rebuilds.
        return this.groups.get(n).getGroupIndex();
    }
    
    @Override
    public final long getChildId(final int n, final int n2) {
        return n2;
    }
    
    @Override
    public final boolean hasStableIds() {
        return false;
    }
    
    @Override
    public final View getGroupView(final int n, final boolean b, View view, final ViewGroup viewGroup) {
        // Recycled views are cast to this adapter's group row type, and new ones are made
        // non-clickable.
        WatchHistoryGroupItem groupView = (WatchHistoryGroupItem)view;
        if (groupView == null) {
            groupView = new WatchHistoryGroupItem(this.context);
            groupView.setClickable(false);
        }
        groupView.setData((DateGroup)this.getGroup(n));
        if (ResourceHolder.getSharedInstance().needsRefresh(groupView)) {
            groupView.onThemeChanged();
        }
        return groupView;
    }
    
    @Override
    public final View getChildView(final int n, final int n2, final boolean b, View view, final ViewGroup viewGroup) {
        WatchHistoryItem childView = (WatchHistoryItem)view;
        if (childView == null) {
            childView = new WatchHistoryItem(this.context);
        }
        childView.setData((HistoryEntry)this.getChild(n, n2));
        if (ResourceHolder.getSharedInstance().needsRefresh(childView)) {
            childView.onThemeChanged();
        }
        // When the language tag check reports true, refresh redraws the text, reading its strings
        // from the resource store again.
        if (LanguageManager.updateViewTag(childView)) {
            childView.refresh();
        }
        return childView;
    }
    
    @Override
    public final boolean isChildSelectable(final int n, final int n2) {
        return true;
    }
    
    // Splits a number of seconds into hours, minutes and seconds.
    private static int[] splitDuration(final long n) {
        final int[] array = new int[3];
        if (n >= 0L) {
            final int[] array2 = array;
            final int n2 = 0;
            // Hours are not capped at 24, so 90000 seconds gives 25 hours.
            final int n3 = (int)(n / 3600L);
            final int n4 = (int)(n % 3600L / 60L);
            final int n5 = (int)(n % 3600L % 60L);
            array2[n2] = n3;
            array2[1] = n4;
            array2[2] = n5;
        }
        return array;
    }
    
    /**
     * Formats seconds as hh:mm:ss with each part zero-padded to two digits: 3725 gives "01:02:05",
     * 0 or any negative gives "00:00:00", and 360000 gives "100:00:00".
     */
    public static String formatTime(final long n) {
        String s = "";
        final int[] splitDuration = splitDuration(n);
        if (splitDuration == null || splitDuration.length < 3) {
            return s;
        }
        if (splitDuration[0] < 10) {
            s = "0" + splitDuration[0];
        }
        else {
            s = "" + splitDuration[0];
        }
        if (splitDuration[1] < 10) {
            s = s + ":0" + splitDuration[1];
        }
        else {
            s = s + ":" + splitDuration[1];
        }
        if (splitDuration[2] < 10) {
            s = s + ":0" + splitDuration[2];
        }
        else {
            s = s + ":" + splitDuration[2];
        }
        return s;
    }
    
    /**
     * Below one minute (hours and minutes both 0) this returns the less-than-one-minute string;
     * for 125 it returns the watch-position string followed by "00:02:05", and for 45 only the
     * less-than-one-minute string.
     */
    public static String formatPosition(final long n) {
        final int[] splitDuration = splitDuration(n);
        if (splitDuration == null || splitDuration.length < 3) {
            return "";
        }
        if (splitDuration[0] != 0 || splitDuration[1] != 0) {
            // The second argument of getString is used as fallback text.
            return ResourceStore.getInstance().getString("watch_history_position", "watch position") + formatTime(n);
        }
        return ResourceStore.getInstance().getString("watch_history_less_one_min", "watch history less than one min");
    }
    
    static {
        titleTextSize = DimensionUtil.dpToPxInt(18.0f);
        childTitleTextSize = DimensionUtil.dpToPxInt(19.0f);
        childTextSize = DimensionUtil.dpToPxInt(15.0f);
        bottomSpacing = DimensionUtil.dpToPxInt(9.0f);
        itemBottomMargin = DimensionUtil.dpToPxInt(44.0f);
        smallMargin = DimensionUtil.dpToPxInt(8.0f);
        groupIconSize = DimensionUtil.dpToPxInt(15.0f);
        timeLineWidth = DimensionUtil.dpToPxInt(3.0f);
        timeLineIconSize = DimensionUtil.dpToPxInt(7.0f);
        paddingHorizontal = DimensionUtil.dpToPxInt(10.0f);
        paddingVertical = DimensionUtil.dpToPxInt(5.0f);
    }
    
    /**
     * One history entry: a timeline on the left and, on the right, a title of up to two lines
     * above the progress text.
     */
    public class WatchHistoryItem extends LinearLayout implements UiCommandTarget
    {
        private HistoryEntry entry;
        private Context context;
        private TimeLine timeLine;
        private LinearLayout textContainer;
        private TextView titleView;
        private TextView progressView;
        
        public WatchHistoryItem(final Context context) {
            super(context);
            this.context = context;
            this.setOrientation(0);
            this.timeLine = new TimeLine(this.context);
            this.textContainer = new LinearLayout(this.context);
            this.textContainer.setOrientation(1);
            this.titleView = new TextView(this.context);
            this.titleView.setMaxLines(2);
            this.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            this.progressView = new TextView(this.context);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.bottomMargin = WatchHistoryListAdapter.bottomSpacing;
            this.textContainer.addView(this.titleView, layoutParams);
            this.textContainer.addView(this.progressView, -1, -2);
            this.titleView.setTextSize(0, WatchHistoryListAdapter.childTitleTextSize);
            this.progressView.setTextSize(0, WatchHistoryListAdapter.childTextSize);
            final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -1);
            // Half the group title text size lines the dot up roughly with the row's first text
            // line.
            layoutParams2.topMargin = WatchHistoryListAdapter.titleTextSize / 2;
            layoutParams2.rightMargin = WatchHistoryListAdapter.smallMargin * 2;
            // Centres the timeline under the group icon: the dot's left edge moves in by half the
            // width difference, e.g. (15 - 7) / 2 = 4 at a density where 1 dp is 1 pixel.
            layoutParams2.leftMargin = (WatchHistoryListAdapter.groupIconSize - WatchHistoryListAdapter.timeLineIconSize) / 2;
            this.addView(this.timeLine, layoutParams2);
            final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            // The large bottom margin spaces entries apart, and the timeline's line, set to match
            // the row height, fills the gap.
            layoutParams3.bottomMargin = WatchHistoryListAdapter.itemBottomMargin;
            this.addView(this.textContainer, layoutParams3);
            // With no entry yet, refresh does nothing here; it matters once setData has run.
            this.refresh();
            this.onThemeChanged();
        }
        
        public void setData(final HistoryEntry entry) {
            if (entry != null) {
                this.entry = entry;
                this.refresh();
            }
        }
        
        @Override
        public final void refresh() {
            if (this.entry != null) {
                // Falls back to the URL when the title is empty.
                this.titleView.setText(TextUtils.isEmpty(this.entry.title) ? this.entry.url : this.entry.title);
            }
            if (this.entry != null) {
                // Dividing by 1000 gives the whole seconds formatPosition and formatTime expect,
                // e.g. 125999 gives 125.
                final int n = this.entry.position / 1000;
                final int n2 = this.entry.duration / 1000;
                // Position equal to duration in whole seconds counts as complete, so 90500 of
                // 90999 shows complete, while 0 of 0 shows the less-than-one-minute text, "/" and
                // "00:00:00".
                if (n == n2 && n > 0) {
                    this.progressView.setText(ResourceStore.getInstance().getString("watch_history_complete", "watch history complete"));
                }
                else {
                    this.progressView.setText(WatchHistoryListAdapter.formatPosition(n) + "/" + WatchHistoryListAdapter.formatTime(n2));
                }
            }
        }
        
        @Override
        public final void onThemeChanged() {
            this.textContainer.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(62271476));
            // The adapter checks only the row itself, so the row passes theme changes on to its
            // timeline.
            this.timeLine.onThemeChanged();
            this.titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(255717351));
            this.progressView.setTextColor(ResourceHolder.getSharedInstance().getColor(-1708588082));
        }
    }
    
    /**
     * Date group header: icon and label side by side, centred vertically (16), with a short
     * divider line below.
     */
    public class WatchHistoryGroupItem extends LinearLayout implements UiCommandTarget
    {
        private DateGroup group;
        private Context context;
        private LinearLayout headerContainer;
        private ImageView iconView;
        private TextView titleView;
        private ImageView dividerView;
        
        public WatchHistoryGroupItem(final Context context) {
            super(context);
            this.context = context;
            this.setOrientation(1);
            this.headerContainer = new LinearLayout(this.context);
            this.headerContainer.setOrientation(0);
            this.headerContainer.setGravity(16);
            this.iconView = new ImageView(this.context);
            this.headerContainer.addView(this.iconView);
            this.titleView = new TextView(this.context);
            this.titleView.setGravity(17);
            this.titleView.setTextSize(0, WatchHistoryListAdapter.titleTextSize);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.leftMargin = WatchHistoryListAdapter.smallMargin;
            this.headerContainer.addView(this.titleView, layoutParams);
            this.addView(this.headerContainer);
            this.dividerView = new ImageView(this.context);
            final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(WatchHistoryListAdapter.timeLineWidth, DimensionUtil.dpToPxInt(20.0f));
            layoutParams2.topMargin = DimensionUtil.dpToPxInt(7.0f);
            // Centres the 3-wide divider under the 15-wide icon: (15 - 3) / 2 = 6 at a density
            // where 1 dp is 1 pixel.
            layoutParams2.leftMargin = (WatchHistoryListAdapter.groupIconSize - WatchHistoryListAdapter.timeLineWidth) / 2;
            this.addView(this.dividerView, layoutParams2);
            this.refresh();
            this.onThemeChanged();
        }
        
        /**
         * A null group is ignored and the header keeps its previous label.
         */
        public void setData(final DateGroup group) {
            if (group != null) {
                this.group = group;
                this.titleView.setText(this.group.getLabel());
            }
        }
        
        @Override
        public final void refresh() {
            if (this.group != null) {
                this.titleView.setText(this.group.getLabel());
            }
        }
        
        @Override
        public final void onThemeChanged() {
            this.titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(628765613));
            this.iconView.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(760566897, WatchHistoryListAdapter.groupIconSize, WatchHistoryListAdapter.groupIconSize));
            this.dividerView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(524324002));
            this.titleView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(495412784));
            // Padding is set after the background because setting a background drawable that has
            // its own padding replaces the view's padding.
            this.titleView.setPadding(WatchHistoryListAdapter.paddingHorizontal, WatchHistoryListAdapter.paddingVertical, WatchHistoryListAdapter.paddingHorizontal, WatchHistoryListAdapter.paddingVertical);
        }
    }
    
    /**
     * Vertical dot-and-line marker centred horizontally, so the line sits under the middle of the
     * dot.
     */
    public class TimeLine extends LinearLayout implements ThemeChangeListener
    {
        private ImageView dotView;
        private ImageView lineView;
        
        public TimeLine(final Context context) {
            super(context);
            this.setOrientation(1);
            this.setGravity(1);
            this.dotView = new ImageView(context);
            this.lineView = new ImageView(context);
            this.addView(this.dotView, WatchHistoryListAdapter.timeLineIconSize, WatchHistoryListAdapter.timeLineIconSize);
            // The line is timeLineWidth wide and matches the parent height, so its length follows
            // the entry row.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WatchHistoryListAdapter.timeLineWidth, -1);
            layoutParams.topMargin = DimensionUtil.dpToPxInt(9.0f);
            this.addView(this.lineView, layoutParams);
            this.onThemeChanged();
        }
        
        @Override
        public final void onThemeChanged() {
            this.dotView.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(578289152, WatchHistoryListAdapter.timeLineIconSize, WatchHistoryListAdapter.timeLineIconSize));
            // Uses the same drawable as the group header's divider, so the two read as one line.
            this.lineView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(524324002));
        }
    }
}
