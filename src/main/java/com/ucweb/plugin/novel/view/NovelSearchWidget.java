/*
 * Provides the novel search screen: a title bar above a suggestion list. It owns the click
 * listeners and text watcher that the title bar attaches to its views. A submitted keyword goes to
 * listener as message 6 under key 58, and clearSearch sends an empty keyword as message 206.
 * Messages coming up from the suggestion list are forwarded to listener, except that 216 only
 * hides the keyboard here and 205 also writes its keyword into the bar. showSuggestions applies
 * results only when their keyword still matches the bar's text, which drops stale ones.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.KeyboardUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class NovelSearchWidget extends LinearLayout implements CommandProcessor, MessageHandler {

    NovelSearchWidget$TitleBar titleBar = null;
    private NovelSuggestionList suggestionList = null;

    /**
     * Field initializers run before the constructor body, so these exist when the title bar reads
     * them at construction.
     */
    View.OnClickListener editClickListener = new SearchToggleClickListener(this);
    View.OnClickListener iconClickListener = new SearchClearClickListener(this);
    View.OnClickListener actionClickListener = new SearchSubmitClickListener(this);
    TextWatcher textWatcher = new SearchTextWatcher(this);

    MessageHandler listener;

    // Sends the typed keyword (flagged when empty) and clears the input.
    static void submitKeyword(NovelSearchWidget widget) {
        String keyword = widget.titleBar.getText();
        // Only non-empty text is trimmed; "  dune " is sent as "dune", and "   " becomes "" and
        // gets key 435.
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.trim();
        }
        Message2 message = Message2.obtain().put(58, keyword);
        if (TextUtils.isEmpty(keyword)) {
            message.put(435, Boolean.valueOf(true));
        }
        widget.listener.handleMessage(6, message, null);
        // The message is recycled as soon as the listener returns.
        message.recycle();
        // Clears the bar through setText, so the text watcher does not fire.
        widget.titleBar.setText("");
    }

    public NovelSearchWidget(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;

        titleBar = new NovelSearchWidget$TitleBar(this, context);
        suggestionList = new NovelSuggestionList(context, this);

        setOrientation(LinearLayout.VERTICAL);
        addView(titleBar);
        addView(suggestionList,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Shows the keyboard at construction, then runs both theme application (activate) and the
        // label and list refresh (deactivate) once.
        focusInput();
        activate();
        deactivate();
    }

    public final NovelSearchWidget$TitleBar getTitleBar() {
        return titleBar;
    }

    public final void clearSearch() {
        focusInput();
        titleBar.setText("");
        // An empty keyword goes to listener as message 206, with the text already cleared above.
        Message2 message = Message2.obtain().put(58, "");
        listener.handleMessage(206, message, null);
        message.recycle();
    }

    public final void focusInput() {
        EditText input = titleBar.getInputView();
        input.setCursorVisible(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        KeyboardUtil.showKeyboard(input);
    }

    public final void blurInput() {
        EditText input = titleBar.getInputView();
        // Hides the keyboard through the input's window token and stops the input from taking
        // focus on touch.
        KeyboardUtil.hideKeyboard(input.getWindowToken());
        input.setCursorVisible(false);
        input.setFocusableInTouchMode(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // Back clears the bar and returns the listener's answer directly, so the key never
            // reaches the child views.
            titleBar.setText("");
            handled = listener.handleMessage(12, null, null);
            return handled;
        }
        return super.dispatchKeyEvent(event);
    }

    private void activate() {
        titleBar.applyTheme();
        suggestionList.onThemeChanged();
    }

    private void deactivate() {
        titleBar.updateLabel();
        suggestionList.refresh();
    }

    public final void showSuggestions(String keyword, List<String> suggestions,
                                             List<SuggestionItem> books) {

        // Drops stale results: a search for "ab" that finishes after the user has typed "abc" is
        // ignored.
        if (keyword == null || !keyword.equals(titleBar.getText()))
            return;

        suggestionList.updateSuggestions(suggestions, books);
    }

    @Override
    public boolean processCommand(int id, Message2 message, Message2 callback) {
        switch (id) {
            case 0:
                activate();

                break;
            case 1:
                deactivate();
                break;
        }
        // Always returns false, even for 0 and 1.
        return false;
    }

    @Override
    public boolean handleMessage(int id, Message2 message, Message2 callback) {
        boolean consumed = false;
        switch (id) {

            case 216:
                // 216 is consumed here and not forwarded.
                KeyboardUtil.hideKeyboard(titleBar.getInputView().getWindowToken());
                consumed = true;
                break;

            case 205:
                // 205 has no break and leaves consumed false, so after filling the bar it is still
                // forwarded to listener.
                String keyword = (String) message.get(58);
                titleBar.setText(keyword);
        }

        return consumed ? true : listener.handleMessage(id, message, callback);
    }

}
