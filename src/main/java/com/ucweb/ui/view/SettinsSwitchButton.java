package com.ucweb.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;

public class SettinsSwitchButton extends ProImageView {
    
    private boolean checked = false;
    private boolean themeColorEnabled = true;

    /**
     * Construct settins switch button
     *
     * @param context The context
     */
    public SettinsSwitchButton(Context context) {
        super(context);
    }

    /**
     * Construct settins switch button
     *
     * @param context          The context
     * @param attrs            The attributes in Xml
     */
    public SettinsSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Construct settins switch button
     *
     * @param context          The context
     * @param attrs            The attributes in Xml
     * @param defStyle         the Style in xml
     */
    public SettinsSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the switch button view checked or not
     *
     * @param checked true means the switch button's checked is true
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateDrawable();
    }

    /**
     * Set the settins switch button to enable theme color change
     *
     * @param enable Enable theme color change or not
     */
    public void setThemeColorEnable(boolean enable) {
        themeColorEnabled = enable;
        updateDrawable();
    }

    /**
     * No constructor calls this, so the image appears only after setChecked or
     * setThemeColorEnable. Color slot 0 follows the checked state and slot 1 is fixed. The state
     * color goes through the theme resolver only while themeColorEnabled is true.
     */
    public final void updateDrawable() {
        final Theme theme = ResourceHolder.getSharedInstance();
        ResourceTheme up = (ResourceTheme) theme.getDrawable(checked ? 1343801962 : 1555009676);
        int colorId = checked ? 2001967403 : -2075590029;
        if (themeColorEnabled) {
            colorId = ThemeManager.getInstance().resolveColorId(colorId);
        }
        // The object returned by setColor is kept and passed on as the image.
        up = up.setColor(0, theme.getColor(colorId))
                .setColor(1, theme.getColor(1575335459));
        setVectorImage(up);
    }
 }
