/*
 * Callback receiving a tile's old and new index after each drag move.
 */
package com.ucweb.plugin.novel.view;

public interface TileMoveListener
{
    void onTileMoved(int fromIndex, int toIndex);
}
