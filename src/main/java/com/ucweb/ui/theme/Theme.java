package com.ucweb.ui.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.ucweb.theme.DefaultTheme;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The runtime theme: answers colours, colour lists and drawables by id from the installed
 * ThemeBase (DefaultTheme until another is set, e.g. NightTheme). Each install counts as a new
 * theme generation, which needsRefresh compares with the generation a view was last themed in.
 */
public final class Theme {
    /** The colour of an id no theme knows. */
    static final int UNKNOWN_COLOR = Color.BLACK;

    private ThemeBase theme = DefaultTheme.INSTANCE;
    private int generation;
    private final Map<Object, Integer> themedViews = new WeakHashMap<>();

    public ThemeBase getTheme() {
        return theme;
    }

    /** Installs the theme; every view asking needsRefresh afterwards re-reads its colours. */
    public void setTheme(ThemeBase theme) {
        if (this.theme != theme) {
            this.theme = theme;
            generation++;
        }
    }

    public void applyTheme(ThemeBase theme) { setTheme(theme); }

    /** True once for each view after each theme change, and on its first call. */
    public boolean needsRefresh(Object view) {
        Integer seen = themedViews.put(view, generation);
        return seen == null || seen != generation;
    }

    public boolean needsThemeUpdate(Object view) { return needsRefresh(view); }

    public boolean needsThemeRefresh(Object view) { return needsRefresh(view); }

    public boolean needsUpdate(Object view) { return needsRefresh(view); }

    public boolean shouldRefresh(Object view) { return needsRefresh(view); }

    public boolean register(Object view) { return needsRefresh(view); }

    public int getColor(int id) {
        return theme.findColor(id) ? theme.color : UNKNOWN_COLOR;
    }

    public ColorStateList getColorStateList(int id) {
        ColorStateList list = theme.createColorStateList(id);
        return list != null ? list : ColorStateList.valueOf(getColor(id));
    }

    public ColorStateList getTintColor(int id) { return getColorStateList(id); }

    public ColorStateList getTint(int id) { return getColorStateList(id); }

    public ColorStateList getColorList(int id) { return getColorStateList(id); }

    public ColorStateList getFilter(int id) { return getColorStateList(id); }

    public ColorStateList getValue(int id) { return getColorStateList(id); }

    public ColorStateList getAttribute(int id) { return getColorStateList(id); }

    public ColorStateList getTextColor(int id) { return getColorStateList(id); }

    /**
     * A drawable the theme builds, a ColorDrawable for a colour id, else the id's image; never
     * null. A width or height of -1 keeps the image's own size.
     */
    public Drawable getDrawable(int id, int width, int height) {
        Drawable drawable = theme.createDrawable(id, width, height);
        if (drawable == null) {
            drawable = theme.findColor(id) ? new ColorDrawable(theme.color)
                    : theme.loadDrawable(id, width, height);
        }
        return drawable;
    }

    public Drawable getDrawable(int id) { return getDrawable(id, -1, -1); }

    public Drawable getScaledDrawable(int id, int width, int height) {
        return getDrawable(id, width, height);
    }

    public Drawable getSizedDrawable(int id, int width, int height) {
        return getDrawable(id, width, height);
    }

    public Drawable getIconDrawable(int id, int width, int height) {
        return getDrawable(id, width, height);
    }

    public Drawable getResource(int id, int width, int height) {
        return getDrawable(id, width, height);
    }

    public Drawable createDrawable(int id, int width, int height) {
        return getDrawable(id, width, height);
    }

    public Drawable getResource(int id) { return getDrawable(id); }

    public Drawable createDrawable(int id) { return getDrawable(id); }

    public Drawable getStyle(int id) { return getDrawable(id); }

    public Drawable getBackground(int id) { return getDrawable(id); }

    public Drawable getBackgroundDrawable(int id) { return getDrawable(id); }

    public Drawable getBackgroundImage(int id) { return getDrawable(id); }

    public Drawable getColorDrawable(int id) { return getDrawable(id); }

    public Drawable getDivider(int id) { return getDrawable(id); }

    public Drawable getDividerDrawable(int id) { return getDrawable(id); }

    public Drawable getFillDrawable(int id) { return getDrawable(id); }

    /** Dims a drawable that does not come from the theme (a site icon) in night mode. */
    public void applyThemeFilter(Drawable drawable) {
        theme.applyDimFilter(drawable);
    }

    public void adjustDrawable(Drawable drawable) { applyThemeFilter(drawable); }

    public void applyTo(Drawable drawable) { applyThemeFilter(drawable); }
}
