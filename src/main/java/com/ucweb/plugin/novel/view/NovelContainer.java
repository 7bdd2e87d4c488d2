/*
 * Stacks the bookshelf, search, web and reader views full-size in one frame and shows only one of
 * them at a time, with a slide-in panel attached only while it is open. Commands arrive by integer
 * id through processCommand and are either broadcast to every child (ids 0 and 1) or used to make
 * one child visible and forward work to it. Child views report upward through handleMessage, which
 * hands everything to the listener given at construction. An unconsumed back-key release also goes
 * to that listener, as message 12. After every command the container requests focus if it lacks
 * it.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.plugin.novel.bookdata.SearchHistory;
import com.ucweb.plugin.novel.view.reader.NovelReaderWidget;

import java.util.List;

@SuppressLint("ViewConstructor")
public class NovelContainer extends FrameLayout implements CommandProcessor, MessageHandler {

    private NovelSearchWidget searchWidget;
    private NovelBookShelf bookShelf;
    private NovelWebWindow webWindow;
    private NovelReaderWidget readerWidget;
    /**
     * Built in the constructor but not added as a child; command 5 attaches it and hidePanel
     * detaches it.
     */
    private NovelPanel panel;
    /**
     * Receives every message the children send through handleMessage, plus the unconsumed back
     * key.
     */
    private MessageHandler listener;

    public NovelContainer(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;

        bookShelf = new NovelBookShelf(context, this);
        // The search widget and panel take this container as their MessageHandler, so what they
        // send passes through handleMessage to listener.
        searchWidget = new NovelSearchWidget(context, this);
        webWindow = new NovelWebWindow(context, this);
        readerWidget = new NovelReaderWidget(context, this);
        panel = new NovelPanel(context, this);

        FrameLayout.LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The panel is left out here, so showOnly's loop only ever toggles these four views.
        addView(bookShelf, params);
        addView(searchWidget, params);
        addView(webWindow, params);
        addView(readerWidget, params);

        // Lets the container take focus after each command, so back-key events reach
        // dispatchKeyEvent.
        setFocusableInTouchMode(true);

    }

    @Override
    public boolean processCommand(int id, Message2 message, Message2 callback) {
        boolean handled = false;
        switch (id) {

            // Ids 0 and 1 go to all five children, the panel included even while detached; the
            // search widget, for instance, reapplies its theme on 0 and refreshes its label and
            // suggestions on 1.
            case 0: {
                readerWidget.processCommand(0, null, null);
                searchWidget.processCommand(0, null, null);
                bookShelf.processCommand(0, null, null);
                webWindow.processCommand(0, null, null);

                panel.processCommand(0, null, null);
                handled = true;
                break;
            }
            case 1: {
                readerWidget.processCommand(1, null, null);
                searchWidget.processCommand(1, null, null);
                bookShelf.processCommand(1, null, null);
                webWindow.processCommand(1, null, null);

                panel.processCommand(1, null, null);
                handled = true;
                break;
            }

            case 3: {
                showOnly(bookShelf);
                bookShelf.loadBooks();
                handled = true;
                break;
            }
            // The reader gets 117 and then 106 with the same message and callback, in that order.
            case 6: {
                showOnly(readerWidget);
                readerWidget.processCommand(117, message, callback);
                readerWidget.processCommand(106, message, callback);
                handled = true;
                break;
            }
            case 4: {
                showOnly(searchWidget);
                searchWidget.clearSearch();
                handled = true;
                break;
            }

            case 5: {
                // The panel processes the command before it is attached, so its content is loaded
                // either way.
                panel.processCommand(id, message, callback);
                // The parent check keeps a repeated 5 from adding the panel twice, which addView
                // would reject because the view already has a parent.
                if (panel == null || panel.getParent() != null) {
                    handled = true;
                    break;
                }
                // Added without params as the last child, so it draws above the four full-size
                // views.
                addView(panel);
                handled = true;
                break;
            }
            case 10: {
                hidePanel();
                handled = true;
                break;
            }
            case 11: {
                readerWidget.processCommand(118, message, callback);
                handled = true;
                break;
            }

            // 407 takes its query from the SuggestionProvider singleton, while 406 reads key 58
            // from message, so 406 needs a non-null message.
            case 407: {
                String keyword = SuggestionProvider.getInstance().getQuery();
                search(keyword);
                handled = true;
                break;
            }
            case 406: {
                String keyword = (String) message.get(58);
                search(keyword);
                handled = true;
                break;
            }

            // 7 and 416 make the web window visible first; 204 and 412 below forward to it without
            // changing visibility.
            case 7:
            case 416: {
                showOnly(webWindow);
                webWindow.processCommand(id, message, callback);
                handled = true;
                break;
            }
            case 204:
            case 412: {
                webWindow.processCommand(id, message, callback);
                handled = true;
                break;
            }

            case 201: {
                bookShelf.refreshAdapter();
                handled = true;
                break;
            }
            // Reloads the shelf without making it visible, unlike command 3.
            case 22:
            case 203: {
                bookShelf.loadBooks();
                handled = true;
                break;
            }

            case 26: {
                bookShelf.processCommand(id, message, callback);
                handled = true;
                break;
            }

            case 23:
            case 119:
            case 120:
            case 121:
            case 122: {
                readerWidget.processCommand(id, message, callback);
                handled = true;
                break;
            }

            case 301: {
                panel.processCommand(id, message, callback);
                handled = true;
                break;
            }

            // 8, 9 and 12 are reported as handled but do nothing.
            case 8: {
                handled = true;
                break;
            }
            case 9:
            case 12: {
                handled = true;
                break;
            }

        }

        // Runs for every id, including unknown ones that return false.
        if (!hasFocus())
            requestFocus();
        return handled;
    }

    private void showOnly(View target) {
        // Switching to the panel would detach it in hidePanel and then leave every child GONE.
        if (panel == target) {
            throw new IllegalArgumentException("Can't switch to panel");
        }
        hidePanel();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (target == child) {
                child.setVisibility(View.VISIBLE);
                // Focus moves to the shown child so key events reach it first.
                target.requestFocus();
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    private void hidePanel() {
        if (panel == null || panel.getParent() == null)
            return;
        removeView(panel);
    }

    /**
     * Runs the same search as 406 and 407, using whatever text the search bar holds.
     */
    public final void submitSearch() {
        String keyword = searchWidget.getTitleBar().getText();
        search(keyword);
    }

    private void search(String keyword) {
        // Only null is ignored; an empty string is still searched.
        if (keyword == null) {
            return;
        }
        List<SuggestionItem> books = SuggestionProvider.getInstance().search(keyword);
        SearchHistory.getInstance();
        NovelDataManager.getInstance();
        List<String> suggestions = NovelDataManager.getSuggestions();
        // The search widget drops these results if its bar text no longer equals keyword.
        searchWidget.showSuggestions(keyword, suggestions, books);

    }

    @Override
    public boolean handleMessage(int id, Message2 message, Message2 callback) {
        return listener.handleMessage(id, message, callback);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only the release of back is intercepted; the press passes through normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && (event.getAction() == KeyEvent.ACTION_UP)) {
            // Children get the first chance; only if none consumes it does the listener receive
            // message 12.
            handled = super.dispatchKeyEvent(event);
            if (!handled) {
                handled = listener.handleMessage(12, null, null);
            }
            return handled;
        }
        return super.dispatchKeyEvent(event);
    }
}
