/*
 * Bottom bar of the video widget with three buttons, ids 1, 2 and 4, whose description index,
 * enabled flag and action code come from a table of BottomItemState entries. The table is keyed by
 * button id, selection and bar mode, each a single bit of 1, 2 or 4. changeMode and
 * changeSelection change that state and call updateItems to reapply the table; putState's first
 * mask is matched against button ids and its third against modes, the order updateItems uses for
 * lookups.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.SparseArray;

import com.ucweb.ui.panel.PanelBottomItemView;
import com.ucweb.ui.panel.PanelBottomView;

import java.util.ArrayList;
import java.util.List;

final class VideoBottomPanel extends PanelBottomView {
    final MyVideoWidget videoWidget;
    /**
     * Bar mode, matched against the table's 1, 2 and 4; it starts at 0, which matches no entry
     * until changeMode or changeSelection runs.
     */
    int mode;
    /**
     * Selection code, set by VideoPanelModeListener to 1, 2 or 4 for tabs 0, 1 and 2; it also
     * starts at 0.
     */
    int selection;
    private SparseArray<BottomItemState> stateMap;
    private List<PanelBottomItemView> itemViews;

    static void changeMode(VideoBottomPanel panel, int mode) {
        if (panel.mode != mode) {
            panel.mode = mode;
            panel.updateItems();
        }
    }

    // switching to another selection also resets the mode
    static void changeSelection(VideoBottomPanel panel, int selection) {
        if (panel.selection != selection) {
            panel.mode = 1;
            panel.selection = selection;
            panel.updateItems();
        }
    }

    public VideoBottomPanel(MyVideoWidget widget, Context context) {
        super(context);
        this.stateMap = null;
        this.itemViews = null;
        this.videoWidget = widget;
        this.itemViews = new ArrayList<>();
        // The description lists line up with the state indexes used below, e.g. index 3 on button
        // 4 with "done".
        PanelBottomItemView itemView1 = new PanelBottomItemView(context, this);
        itemView1.setId(1);
        itemView1.setDefaultDes("", "all_select", "cancel_all_select");
        this.itemViews.add(itemView1);
        PanelBottomItemView itemView2 = new PanelBottomItemView(context, this);
        itemView2.setId(2);
        itemView2.setDefaultDes("", "delete");
        this.itemViews.add(itemView2);
        PanelBottomItemView itemView3 = new PanelBottomItemView(context, this);
        itemView3.setId(4);
        itemView3.setDefaultDes("", "edit", "clean", "done");
        this.itemViews.add(itemView3);
        setContent(this.itemViews);
        this.stateMap = new SparseArray<>();
        // Mask 3 covers selections 1 and 2, 6 covers modes 2 and 4, and 7 all three; button 2 gets
        // no entry for selection 4 in modes 2 and 4.
        putState(1, 3, 1, new BottomItemState((byte) 0));
        putState(1, 1, 2, new BottomItemState(1, 0, (byte) 0));
        putState(1, 1, 4, new BottomItemState(2, 1, (byte) 0));
        putState(1, 2, 2, new BottomItemState(1, 5, (byte) 0));
        putState(1, 2, 4, new BottomItemState(2, 6, (byte) 0));
        putState(1, 4, 7, new BottomItemState((byte) 0));
        putState(2, 7, 1, new BottomItemState((byte) 0));
        putState(2, 1, 6, new SelectAllState(this));
        putState(2, 2, 6, new DeleteState(this));
        putState(4, 1, 1, new HasDownloadsState(this));
        putState(4, 2, 1, new EditState(this));
        putState(4, 1, 6, new BottomItemState(3, 4, (byte) 0));
        putState(4, 2, 6, new BottomItemState(3, 9, (byte) 0));
        putState(4, 4, 7, new DoneState(this));
        setListener(new VideoBottomPanelClickListener(this));
    }
    
    // packs the three bit flags into one key, three bits each
    private static int combineKey(int mode, int selection, int state) {
        // For example combineKey(2, 1, 4) is 128 | 8 | 4 = 140; the second and third values must
        // stay below 8 so the fields don't overlap.
        return (mode << 3) << 3 | (selection << 3) | state;
    }

    // registers the state for every combination of the bits set in the three masks
    private void putState(int modeK, int selectionK, int stateK, BottomItemState itemState) {
        int[] modeKin = new int[]{1, 2, 4};
        int[] selectionKin = new int[]{1, 2, 4};
        int[] stateKin = new int[]{1, 2, 4};
        // Every bit set in each mask is visited, so putState(4, 4, 7, ...) stores one state under
        // keys 289, 290 and 292.
        for (int i = modeKin.length - 1; i >= 0; i--) {
            if ((modeKin[i] & modeK) != 0) {
                int modeBit = modeKin[i];
                for (int j = selectionKin.length - 1; j >= 0; j--) {
                    if ((selectionKin[j] & selectionK) != 0) {
                        int selectionBit = selectionKin[j];
                        for (int k = stateKin.length - 1; k >= 0; k--) {
                            if ((stateKin[k] & stateK) != 0) {
                                this.stateMap.put(combineKey(modeBit, selectionBit, stateKin[k]), itemState);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Each button is looked up by its id with the current selection and mode; with no entry its
     * index, enabled flag and action stay as they were.
     */
    public final void updateItems() {
        int i;
        int[] stateK = new int[]{1, 2, 4};
        for (i = stateK.length - 1; i >= 0; i--) {
            BottomItemState itemState = (BottomItemState) this.stateMap.get(combineKey(stateK[i], this.selection, this.mode));
            if (itemState != null) {
                findItemById(stateK[i]).setCurrentIndex(itemState.getIndex());
                findItemById(stateK[i]).setEnabled(itemState.isEnabled());
                findItemById(stateK[i]).setAction(itemState.getAction());
            }
        }
        // Outside mode 1, button 2 shows the size of the selected list, downloads for selection 1
        // and local videos for 2; selection 4 leaves the count alone.
        if (this.mode != 1) {
            if (this.selection == 1) {
                findItemById(2).setCountNum(this.videoWidget.downloadList.getItemCount());
            } else if (this.selection == 2) {
                findItemById(2).setCountNum(this.videoWidget.localVideoList.getItemCount());
            }
        } else {
            findItemById(2).setCountNum(-1);
        }
    }
}
