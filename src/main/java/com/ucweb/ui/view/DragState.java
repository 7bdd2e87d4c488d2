package com.ucweb.ui.view;

/**
 * The states move in order Wait, Start, Move and return to Wait on up or cancel.
 */
enum DragState {
    /** waiting for a touch on a child item */
    StateDragWait,
    /** a child item is touched, waiting for enough movement to start dragging */
    StateDragStart, 
    /** a child item is in the dragging state */
    StateDragMove,
}
