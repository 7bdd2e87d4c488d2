package com.ucweb.model.item;

/**
 * One main-menu entry as the config lists it: the key of its title text, its command name, its
 * view type (0 button, 1 switch) and the kind of tip it shows.
 */
public final class MenuItemData {
    public final String titleKey;
    public final String id;
    public final int type;
    public final int tipsType;

    public MenuItemData(String id, String titleKey, int type, int tipsType) {
        this.titleKey = titleKey;
        this.id = id;
        this.type = type;
        this.tipsType = tipsType;
    }
}
