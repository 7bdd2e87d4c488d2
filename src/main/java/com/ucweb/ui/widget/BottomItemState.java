/*
 * Value holder for one bottom-bar item: which description index it shows, whether it is enabled
 * and which action code it fires; subclasses override isEnabled to compute the flag live.
 */
package com.ucweb.ui.widget;

public class BottomItemState {
    private int index;
    private boolean enabled;
    private int action;

    /**
     * An action of -1 marks no action, since VideoBottomPanelClickListener dispatches only codes
     * of 0 or more.
     */
    public BottomItemState() {
        this.index = 0;
        this.enabled = true;
        this.action = -1;
    }

    // the byte argument only selects this disabled variant
    public BottomItemState(byte disabled) {
        this.index = 0;
        this.enabled = false;
        this.action = -1;
    }

    public BottomItemState(int index, int action) {
        this.index = index;
        this.enabled = true;
        this.action = action;
    }

    /**
     * The byte is ignored, so this builds the same state as the two-argument constructor.
     */
    public BottomItemState(int index, int action, byte unused) {
        this.index = index;
        this.enabled = true;
        this.action = action;
    }

    public final int getIndex() {
        return this.index;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public final int getAction() {
        return this.action;
    }
}
