package com.ucweb.plugin.novel.view;

/**
 * TileDragLayer casts tile data to this type. Null data is treated as unlocked.
 */
public interface TileDragCallback
{
    /**
     * @return true - 该位置锁定，不能与被拖动的 Tile 换位。
     */
    boolean isLocked();

    boolean isRemovable();
}
