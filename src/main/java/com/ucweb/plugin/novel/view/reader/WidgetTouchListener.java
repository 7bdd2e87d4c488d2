/*
 * Turns raw touches on the reader widget into actions with a two-state machine: a down moves to
 * pressed, and the following up is hit-tested against widget.touchZones. A tap in the primary zone
 * toggles the menu, a tap in either zones entry sends command 108, and anywhere else sends 107,
 * each followed by handleBackKey. Whenever handleBackKey reports true on a cancel or an up, the
 * event is consumed and nothing else happens.
 */
package com.ucweb.plugin.novel.view.reader;

import android.view.MotionEvent;
import android.view.View;

final class WidgetTouchListener implements View.OnTouchListener {

    final NovelReaderWidget widget;

    public final int STATE_IDLE = 0;
    public final int STATE_PRESSED = 1;

    /**
     * Holds only STATE_IDLE or STATE_PRESSED; every consumed up or cancel returns it to idle.
     */
    private int state;

    WidgetTouchListener(NovelReaderWidget widget) {
        this.widget = widget;
        state = STATE_IDLE;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final int eventType = event.getActionMasked();

        // The && means handleBackKey runs only on cancel events; when it returns false, the cancel
        // falls through to the state switch, where a pressed state resets to idle.
        if (eventType == MotionEvent.ACTION_CANCEL && widget.handleBackKey()) {
            state = STATE_IDLE;
            return true;
        }

        switch (state) {
            case STATE_IDLE:
                switch (eventType) {
                    case MotionEvent.ACTION_DOWN:
                        state = STATE_PRESSED;
                        return true;
                }
                break;
            case STATE_PRESSED:
                switch (eventType) {
                    case MotionEvent.ACTION_UP:
                        // Checked before hit-testing, so an up that handleBackKey handles never
                        // triggers a page command or the menu.
                        if (widget.handleBackKey()) {
                            state = STATE_IDLE;
                            return true;
                        }
                        final ReaderTouchZones touchZones = widget.touchZones;
                        final int xPos = (int) event.getX();
                        final int yPos = (int) event.getY();
                        // 1: primary zone, 2: one of the side zones, 3: anywhere else
                        int touchedZone;
                        if (touchZones.primaryZone.contains(xPos, yPos)) {
                            touchedZone = 1;
                        } else {
                            touchedZone = 3;
                            // Only reached when the primary zone misses, so a point inside both
                            // the primary zone and a zones entry counts as primary.
                            for (int i = 0; i < touchZones.zones.length; i++) {
                                if (touchZones.zones[i].contains(xPos, yPos)) {
                                    touchedZone = 2;
                                    break;
                                }
                            }
                        }
                        switch (touchedZone) {
                            case 1:
                                final NovelReaderMenuView menuView = widget.menuView;
                                menuView.toggleMenu();
                                break;
                            case 2:
                                widget.processCommand(108, null, null);
                                // handleBackKey is called again after each page command, and its
                                // result is ignored here.
                                widget.handleBackKey();
                                break;
                            default:
                                widget.processCommand(107, null, null);
                                widget.handleBackKey();
                                break;
                        }
                        state = STATE_IDLE;
                        return true;
                    // Moves keep the pressed state, so a drag that ends inside a zone still counts
                    // as a tap there, judged by the up's coordinates; moves themselves return
                    // false.
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        // Any other action while pressed, including a cancel not consumed above,
                        // drops back to idle without acting.
                        state = STATE_IDLE;
                        break;
                }
                break;
        }
        return false;
    }
}
