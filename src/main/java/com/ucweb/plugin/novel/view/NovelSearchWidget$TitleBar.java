/*
 * Lays out the search bar as a horizontal row with an icon, a single-line text input and a
 * clickable action label. Its click listeners and text watcher are fields of the owning
 * NovelSearchWidget, so taps and edits are handled there. setText detaches the watcher while
 * writing, so text set from code does not fire it. Releasing Enter submits the current text
 * through NovelSearchWidget.submitKeyword and consumes the key.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class NovelSearchWidget$TitleBar extends LinearLayout {
    final NovelSearchWidget owner;
    /**
     * Pixel size the icon's drawable is scaled to in applyTheme.
     */
    private final int maxWidth = DimensionUtil.dpToPxInt(70);
    private final int maxHeight = DimensionUtil.dpToPxInt(60);
    private final int sideMargin = DimensionUtil.dpToPxInt(23);
    /**
     * Also used as the action label's text size in pixels.
     */
    private final int iconSize = DimensionUtil.dpToPxInt(23);
    private final int innerPadding = DimensionUtil.dpToPxInt(5);
    private final int inputHeight = DimensionUtil.dpToPxInt(43);

    private ImageView iconView = null;
    private EditText inputView = null;
    private TextView actionView = null;

    public NovelSearchWidget$TitleBar(NovelSearchWidget owner, Context context) {
        super(context);
        this.owner = owner;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(context);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        // Turns off the fullscreen extract editor and shows a search action on the keyboard.
        inputView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);

        actionView = new TextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);

        addView(iconView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Weight 1 gives the input all width left after the icon and label, at a fixed height.
        addView(inputView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                inputHeight, 1.0f));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        addView(actionView, lp);

        // The owner's listener fields must already be set, because they are read here during
        // construction.
        actionView.setOnClickListener(owner.actionClickListener);
        iconView.setOnClickListener(owner.iconClickListener);
        inputView.setOnClickListener(owner.editClickListener);
        inputView.addTextChangedListener(owner.textWatcher);
    }

    public final EditText getInputView() {
        return inputView;
    }

    public final String getText() {
        return inputView.getText().toString();
    }

    public void setText(String text) {
        // The watcher is removed for the write and restored afterwards, so clearing or filling the
        // bar from code triggers no suggestion update.
        inputView.removeTextChangedListener(owner.textWatcher);
        // Null or empty becomes "", which keeps text.length() below from failing and puts the
        // cursor at position 0.
        if (TextUtils.isEmpty(text))
            text = "";
        inputView.setText(text);
        inputView.setSelection(text.length());
        inputView.addTextChangedListener(owner.textWatcher);
    }

    public final void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        iconView.setImageDrawable(theme.getScaledDrawable(580112700, maxWidth, maxHeight));
        iconView.setBackgroundDrawable(theme.getScaledDrawable(24738577, -1, -1));
        inputView.setBackgroundDrawable(theme.getDrawable(448700649));
        actionView.setTextColor(theme.getColor(342834350));
        setBackgroundDrawable(theme.getDrawable(278452501));
        // Padding is set after the backgrounds because setting a background drawable can replace
        // the view's padding.
        inputView.setPadding(innerPadding, 0, innerPadding, 0);
        setPadding(0, 0, 0, 0);
    }

    public final void updateLabel() {
        actionView.setText(ResourceStore.getInstance().getString("search", "search"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of Enter submits; the press passes to normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            NovelSearchWidget.submitKeyword(owner);
            return true;
        }

        return super.dispatchKeyEvent(event);

    }
}
