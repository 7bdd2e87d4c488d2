/*
 * Edits a title and URL pair in a vertical form, with a tab view of sites that is swapped for a
 * suggestion list while the user types. Listener objects built in the constructor call back into
 * the static helpers, which share the suggestionsShown and editing flags with hideSuggestions and
 * processCommand. Command 683 loads a dial item chosen by two indexes in its arguments, or blanks
 * both fields, and resets the views and the editing flag so the next text change reloads
 * suggestion sources. Touches outside the widget and the back key clear focus and hide the
 * suggestions.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.PageHistoryStore;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabStore;
import com.ucweb.model.SuggestionEngine;
import com.ucweb.model.TopSiteStore;
import com.ucweb.model.item.CustomSource;
import com.ucweb.service.DialItem;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ModelChangeListener;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.KeyboardUtil;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class MyNaviEditWidget extends LinearLayout implements CommandProcessor
{
    /**
     * Text size in pixels for both edit fields and both labels; it is converted from 18dp once,
     * when the class loads.
     */
    private static final int titleTextSize = DimensionUtil.dpToPxInt(18.0F);

    EditText titleEdit;

    EditText urlEdit;

    MyNaviEditTabView tabView;

    MyNaviEditSuggestionView suggestionView;

    private View middleDivider;

    private TextView titleNameView;

    private TextView urlNameView;

    /**
     * Pixel cap used in onMeasure on the second measure spec, converted once from 400dp.
     */
    private static int titleMaxWidth = DimensionUtil.dpToPxInt(400.0F);
    /**
     * True while the suggestion list is visible and the tab view hidden; set by updateSuggestions
     * and cleared by hideSuggestions.
     */
    boolean suggestionsShown;

    final SuggestionEngine suggestionModel;
    /**
     * True once the suggestion engine holds this session's entries; command 683 clears it so the
     * sources are reloaded on the next text change.
     */
    boolean editing;
    final MessageHandler messageHandler;

    public MyNaviEditWidget(Context context, MessageHandler messagehandler)
    {
        super(context);
        suggestionsShown = false;
        editing = false;
        suggestionModel = new SuggestionEngine();
        // The listener fields are filled first so they exist when they are attached at the end of
        // the constructor.
        editorActionListener = new NaviEditEditorActionListener(this);
        keyListener = new NaviEditKeyListener(this);
        websiteItemClickListener = new NaviEditSuggestionSelectListener(this);
        textWatcher = new NaviEditTextWatcher(this);
        messageHandler = messagehandler;
        LayoutInflater.from(context).inflate(R.layout.mynavi_edit, this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(LinearLayout.VERTICAL);
        titleEdit = (EditText) findViewById(R.id.mynavi_edit_title);
        urlEdit = (EditText) findViewById(R.id.mynavi_edit_url);
        middleDivider = findViewById(R.id.mynavi_middle_divider);
        tabView = (MyNaviEditTabView) findViewById(R.id.mynavi_edit_tabview);
        suggestionView = (MyNaviEditSuggestionView) findViewById(R.id.mynavi_edit_suggestionview);
        titleNameView = (TextView) findViewById(R.id.mynavi_edit_title_name);
        urlNameView = (TextView) findViewById(R.id.mynavi_edit_url_name);
        // Unit 0 means pixels, so the already converted titleTextSize is used as is.
        titleEdit.setTextSize(0, titleTextSize);
        urlEdit.setTextSize(0, titleTextSize);
        titleNameView.setTextSize(0, titleTextSize);
        urlNameView.setTextSize(0, titleTextSize);
        titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        urlEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Each suggest call returns at most 20 entries.
        suggestionModel.setSuggestionLimit(20);
        // Theme and hints touch the views found above, so they must run after every findViewById.
        applyTheme();
        updateHints();
        titleEdit.setOnFocusChangeListener(new NaviEditFocusListener(this));
        urlEdit.setOnFocusChangeListener(new NaviEditUrlFocusListener(this));
        setOnTouchListener(new NaviEditTouchListener(this));
        titleEdit.setOnEditorActionListener(editorActionListener);
        urlEdit.setOnEditorActionListener(editorActionListener);
        urlEdit.setOnKeyListener(keyListener);
        // Both fields share one watcher and one editor action listener; only the URL field also
        // gets the key listener.
        urlEdit.addTextChangedListener(textWatcher);
        titleEdit.addTextChangedListener(textWatcher);
        tabView.setOnWebsiteItemClickListener(websiteItemClickListener);
        suggestionView.setOnWebsiteItemClickListener(websiteItemClickListener);
    }

    // Shows the suggestion list, loads its sources once and filters them by the typed text.
    static void updateSuggestions(MyNaviEditWidget widget, String s)
    {
        // The swap happens only on the first change after the list was hidden, so later keystrokes
        // leave visibility alone.
        if (!widget.suggestionsShown)
        {
            widget.suggestionsShown = true;
            widget.suggestionView.setVisibility(View.VISIBLE);
            widget.tabView.setVisibility(View.INVISIBLE);
        }
        // Sources are loaded once per edit session, replacing earlier entries: history first, then
        // the tab store's items, then top sites.
        if (!widget.editing)
        {
            widget.editing = true;
            widget.suggestionModel.clearEntries();
            widget.suggestionModel.addEntries(PageHistoryStore.getInstance().getAll());
            widget.suggestionModel.addEntries(TabStore.getInstance(5).getItems(true));
            widget.suggestionModel.addEntries(TopSiteStore.getInstance().getAll());
        }
        // Empty text clears the list with null instead of asking the engine, so deleting all text
        // leaves an empty list still on screen.
        if (s.length() > 0)
        {
            ArrayList<CustomSource> list = new ArrayList<>();
            widget.suggestionModel.suggest(s, list);
            widget.suggestionView.setData(list);
        } else
        {
            widget.suggestionView.setData(null);
        }
    }

    // Confirms the edit when a URL is entered, otherwise moves focus or closes the keyboard.
    static void handleEditorDone(MyNaviEditWidget widget)
    {
        String s = widget.urlEdit.getText().toString();
        if (s.length() != 0 && s.compareTo("http://") != 0)
        {
            if (widget.messageHandler != null)
            {
                widget.messageHandler.handleMessage(559, null, null);
            }
        } else
        if (widget.titleEdit.isFocused())
        {
            widget.urlEdit.requestFocus();
        } else
        if (widget.urlEdit.isFocused())
        {
            // Clearing focus also hides the suggestions; the soft keyboard is then closed through
            // the window token.
            widget.clearFocus();
            KeyboardUtil.hideKeyboard(widget.getWindowToken());
        }
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        // Only the second spec, the height, is changed: a size above titleMaxWidth becomes an
        // exact spec of that size. Example: at density 2.0 the cap is 800 px, so 1200 px is
        // measured as exactly 800 px while 600 px passes unchanged.
        int k = android.view.View.MeasureSpec.getSize(j);
        int l = j;
        if (k > titleMaxWidth)
        {
            l = android.view.View.MeasureSpec.makeMeasureSpec(titleMaxWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(i, l);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        // Action 0 is a press; only a press outside the widget's bounds while either field has
        // focus clears focus, and the event is still dispatched in every case.
        if (motionevent.getActionMasked() == 0 && (titleEdit.isFocused() || urlEdit.isFocused()))
        {
            float f = motionevent.getX();
            float f2 = motionevent.getY();
            if (f < 0F || f2 < 0F || f > (float)getWidth() || f2 > (float)getHeight())
            {
                clearFocus();
            }
        }
        return super.dispatchTouchEvent(motionevent);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent keyevent)
    {
        // Checked before the input method sees the key, so back clears focus and hides suggestions
        // even with the keyboard open; the key is not consumed and continues to normal dispatch.
        switch (keyevent.getKeyCode())
        {
        case KeyEvent.KEYCODE_BACK:
            clearFocus();
            break;
        }
        return super.dispatchKeyEventPreIme(keyevent);
    }

    public final void fillTitleFromUrl()
    {
        // Only an empty title is filled, so a typed title is kept; the new text is derived from
        // the URL field by SpeedDialManager.extractUrl.
        if (titleEdit.getText().length() == 0)
        {
            titleEdit.setText(SpeedDialManager.extractUrl("", urlEdit.getText().toString()));
        }
    }

    final void hideSuggestions()
    {
        if (suggestionsShown)
        {
            suggestionsShown = false;
            suggestionView.setVisibility(View.INVISIBLE);
            tabView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearFocus()
    {
        // Besides the widget's own focus, both fields are cleared explicitly and the suggestion
        // list is swapped back for the tab view.
        super.clearFocus();
        titleEdit.clearFocus();
        urlEdit.clearFocus();
        hideSuggestions();
    }

    public void setContent(String s, String s1)
    {
        titleEdit.setText(s);
        urlEdit.setText(s1);
        // The caret goes to the end of whichever field currently has focus; if neither has focus
        // the selection is left alone.
        if (titleEdit.isFocused())
        {
            titleEdit.setSelection(s.length());
        } else
        if (urlEdit.isFocused())
        {
            urlEdit.setSelection(s1.length());
        }
    }

    public final String getTitle()
    {
        return titleEdit.getText().toString();
    }

    public final String getUrl()
    {
        return urlEdit.getText().toString();
    }

    public final boolean isUrlEmpty()
    {
        String s = urlEdit.getText().toString();
        return s.length() == 0 || "http://".compareTo(s) == 0;
    }

    @Override
    public boolean processCommand(int i, Message2 k1, Message2 k2)
    {
        // Returns true for the four handled ids and false for any other.
        boolean flag = true;
        switch (i)
        {
        default:
            flag = false;
            break;

        case 683:
            // Both keys default to -1; a negative second value means no item, so both fields are
            // blanked instead of loading a dial item.
            int j = ((Integer)Message2.getOrDefault(k1, 37, Integer.valueOf(-1))).intValue();
            int k3 = ((Integer)Message2.getOrDefault(k1, 25, Integer.valueOf(-1))).intValue();
            if (k3 >= 0)
            {
                SpeedDialManager.getInstance();
                DialItem dialitem = SpeedDialManager.loadItem(j, k3);
                setContent(dialitem.title, dialitem.getDecodedUrl());
            } else
            {
                titleEdit.setText("");
                urlEdit.setText("");
            }
            // clearFocus runs before the visibility changes, so the INVISIBLE set by its
            // hideSuggestions step is overridden by GONE below.
            clearFocus();
            tabView.setVisibility(View.VISIBLE);
            suggestionView.setVisibility(View.GONE);
            tabView.setup();
            suggestionView.setup();
            // Resetting editing makes the next updateSuggestions call reload every suggestion
            // source.
            editing = false;
            break;

        case 218:
            updateHints();
            tabView.processCommand(i, k1, k2);
            suggestionView.processCommand(i, k1, k2);
            break;

        case 228:
            applyTheme();
            tabView.processCommand(i, k1, k2);
            suggestionView.processCommand(i, k1, k2);
            break;

        case 229:
            if (tabView != null)
            {
                tabView.refreshTheme();
            }
            break;
        }
        return flag;
    }

    private void updateHints()
    {
        String s = ResourceStore.getInstance().getString("title", "title");
        // Hints are replaced only on unfocused fields, while the tags always get the new values;
        // the localized strings fall back to the given defaults.
        if (!titleEdit.isFocused())
        {
            titleEdit.setHint(s);
        }
        if (!urlEdit.isFocused())
        {
            urlEdit.setHint("http://");
        }
        titleEdit.setTag(s);
        urlEdit.setTag("http://");
        titleNameView.setText(ResourceStore.getInstance().getString("name", "name"));
        urlNameView.setText(ResourceStore.getInstance().getString("address", "address"));
    }

    private void applyTheme()
    {
        // Both edit fields get the same text, hint and highlight colors and the same background
        // from the shared theme, and the labels reuse the text color.
        Theme theme = ResourceHolder.getSharedInstance();
        int i = theme.getColor(1484770003);
        int j = theme.getColor(-547666838);
        int k = theme.getColor(-168806726);
        titleEdit.setTextColor(i);
        titleEdit.setHintTextColor(j);
        titleEdit.setHighlightColor(k);
        titleEdit.setBackgroundDrawable(theme.getDrawable(114303934));
        urlEdit.setTextColor(i);
        urlEdit.setHintTextColor(j);
        urlEdit.setHighlightColor(k);
        urlEdit.setBackgroundDrawable(theme.getDrawable(114303934));
        middleDivider.setBackgroundColor(theme.getColor(-1579487238));
        titleNameView.setTextColor(theme.getColor(1484770003));
        urlNameView.setTextColor(theme.getColor(1484770003));
    }

    TextView.OnEditorActionListener editorActionListener;
    View.OnKeyListener keyListener;
    ModelChangeListener websiteItemClickListener;
    TextWatcher textWatcher;
}
