package com.ucweb.ui.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.ucweb.ui.drawable.DrawableLoader;
import com.ucweb.util.StorageLocation;

import java.io.File;

/**
 * Base of the skins. A subclass answers the ids it knows through lookupColor, createDrawable and
 * createColorStateList; colours and images it does not have come from the parent theme.
 */
public abstract class ThemeBase {
    /** The state set that matches every state; the last entry of a state list. */
    protected static final int[] EMPTY = StateSet.WILD_CARD;
    protected static final int[] defaultState = EMPTY;

    private final ThemeBase parent;

    /** Set by lookupColor when it knows the id. */
    protected int color;

    protected ThemeBase(ThemeBase parent) {
        this.parent = parent;
    }

    /** Returns null for an id this theme does not build. */
    protected abstract Drawable createDrawable(int id, int width, int height);

    /** Sets color and returns true for an id this theme knows. */
    protected abstract boolean lookupColor(int id);

    /** Returns null for an id this theme does not build. */
    protected abstract ColorStateList createColorStateList(int id);

    /** Folder of the theme's images, e.g. "theme/default". */
    public abstract String getThemePath();

    public abstract StorageLocation getSource();

    /** Where getThemePath is read from. */
    public StorageLocation getStorageLocation() { return getSource(); }

    /** The day theme draws images as they are, so any earlier dimming is removed. */
    public void applyDimFilter(Drawable drawable) {
        drawable.clearColorFilter();
    }

    final boolean findColor(int id) {
        if (lookupColor(id)) {
            return true;
        }
        if (parent != null && parent.findColor(id)) {
            color = parent.color;
            return true;
        }
        return false;
    }

    /**
     * The image file of the id in this theme's folder; an image this theme lacks is the parent's,
     * dimmed by this theme. A missing image gives an empty ResourceTheme of the asked size.
     */
    protected Drawable loadDrawable(int id, int width, int height) {
        String path = getThemePath() + File.separator + id + ".png";
        Drawable drawable = DrawableLoader.loadImage(path, getStorageLocation(), width, height);
        if (drawable == null && parent != null) {
            drawable = parent.loadDrawable(id, width, height);
            applyDimFilter(drawable);
        }
        return drawable != null ? drawable : DrawableLoader.createPlaceholder(width, height);
    }

    /** Drawables and state sets pair by index; the first matching set wins. */
    protected StateListDrawable createStateListDrawable(Drawable[] drawables, int[]... states) {
        StateListDrawable result = new StateListDrawable();
        for (int i = 0; i < drawables.length; i++) {
            result.addState(states[i], drawables[i]);
        }
        return result;
    }

    protected LayerDrawable createLayerDrawable(Drawable[] layers, int[] ids) {
        LayerDrawable result = new LayerDrawable(layers);
        for (int i = 0; i < ids.length; i++) {
            result.setId(i, ids[i]);
        }
        return result;
    }

    /** Frames and durations (ms) pair by index; the animation repeats. */
    protected AnimationDrawable createAnimationDrawable(Drawable[] frames, int[] durations) {
        AnimationDrawable result = new AnimationDrawable();
        for (int i = 0; i < frames.length; i++) {
            result.addFrame(frames[i], durations[i]);
        }
        result.setOneShot(false);
        return result;
    }

    protected ColorStateList createColorStateListFromColors(int[] colors, int[]... states) {
        return new ColorStateList(states, colors);
    }

    protected ColorStateList createStateColorList(int[] colors, int[]... states) {
        return createColorStateListFromColors(colors, states);
    }

    protected ColorStateList createSelectorColorList(int[] colors, int[]... states) {
        return createColorStateListFromColors(colors, states);
    }

    /** Like createColorStateListFromColors with colour ids of this theme. */
    protected ColorStateList createColorStateListFromIds(int[] colorIds, int[]... states) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = findColor(colorIds[i]) ? color : Theme.UNKNOWN_COLOR;
        }
        return new ColorStateList(states, colors);
    }
}
