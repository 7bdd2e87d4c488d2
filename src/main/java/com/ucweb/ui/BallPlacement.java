/*
 * Placement data for showBall: start point, target point, dock edge and parent view.
 */
package com.ucweb.ui;

import android.view.ViewGroup;

public final class BallPlacement {
    public int anchorX;
    public int anchorY;
    public int dockEdge;
    public int offsetX;
    public int offsetY;
    public ViewGroup parent;
}
