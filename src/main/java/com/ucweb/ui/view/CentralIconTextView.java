/*
 * Shows an icon and a line of text inflated from one layout, both filled in entirely by the caller
 * through setIcon, setText and setTextColor. Every constructor inflates the layout before the
 * fields are used. onThemeChanged does nothing, so after a theme switch the caller has to set the
 * icon and color again.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.theme.ThemeChangeListener;

public class CentralIconTextView extends FrameLayout implements ThemeChangeListener {
    ImageView iconView;
    TextView textView;

    public CentralIconTextView(Context context) {
        super(context);
        initViews(context);
    }

    public CentralIconTextView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so this path runs the same inflation as the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public CentralIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the layout to this view, so the lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.central_icon_text_view, this);
        this.iconView = (ImageView) findViewById(R.id.central_icon_text_icon);
        this.textView = (TextView) findViewById(R.id.central_icon_text_text);
    }

    public void setIcon(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    @Override
    public final void onThemeChanged() {
    }
}
