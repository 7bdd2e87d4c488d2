package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.model.TabManager;
import com.ucweb.support.KeyValue;
import com.ucweb.ui.view.BookmarkPanelItem;
import com.ucweb.ui.view.DraggableTreeListView;
import com.ucweb.ui.widget.BookmarkHistoryWidget;
import com.ucweb.ui.widget.HistoryExpandableListView;
import com.ucweb.ui.panel.PanelBottomView;
import com.ucweb.ui.widget.TermOfUsePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The browser's data jobs (bookmarks, history, settings, stored data) run from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowWebIconDatabase.class)
public class DataJobsTest {
    private ActivityController<MainActivity> running;
    private BrowserController controller;

    /** Starts MainActivity as the launcher does, accepts the terms and runs on to the home page. */
    private View start() throws Exception {
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(3));
        View screen = running.get().getWindow().getDecorView();
        Device.find(Device.find(screen, TermOfUsePage.class), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(3));
        Field ref = MainActivity.class.getDeclaredField("controllerRef");
        ref.setAccessible(true);
        controller = ((WeakReference<BrowserController>) ref.get(running.get())).get();
        return screen;
    }

    /** Sends a message as the UI does and runs the looper for a second. */
    private void send(int id, Message2 msg) throws InterruptedException {
        controller.handleMessage(id, msg == null ? Message2.obtain() : msg, Message2.obtain());
        Device.run(running.get(), Duration.ofSeconds(1));
        try {
            Field f = BrowserController.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            System.out.println("PROBE " + id + " -> state " + ((com.ucweb.controller.state.AbstractController) f.get(controller)).getCurrentState());
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    static void dumpTexts(View v, String ind) {
        if (v instanceof android.widget.TextView) System.out.println("PROBE " + ind + v.getClass().getSimpleName() + " '" + ((android.widget.TextView) v).getText() + "' vis=" + v.isShown());
        else System.out.println("PROBE " + ind + v.getClass().getSimpleName() + " vis=" + v.isShown() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dumpTexts(g.getChildAt(i), ind + "  ");
        }
    }

    /** The shown view that holds a TextView with the text, or null. */
    private static View row(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (row(group.getChildAt(i), text) != null) {
                    return group.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Taps the shown view with the text, as the user does. */
    private void tap(View screen, String text) throws InterruptedException {
        View parent = row(screen, text);
        while (!(parent instanceof TextView)) {
            parent = row(parent, text);
        }
        parent.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    private static String currentUrl() {
        return TabManager.getInstance().getCurrentStringProperty(1);
    }

    @Test
    public void bookmarkAddFolderOpenDelete() throws Exception {
        View screen = start();
        String page = "http://127.0.0.1/page.html";
        send(1066, Message2.obtain().put(6, page));
        send(485, null); // quick tools: add the current page
        send(1066, Message2.obtain().put(6, "http://127.0.0.1/other.html"));
        send(1132, null); // toolbar menu, then "bookmarks & history"
        send(1149, null);
        BookmarkHistoryWidget panel = Device.find(screen, BookmarkHistoryWidget.class);
        DraggableTreeListView tree = Device.find(panel, DraggableTreeListView.class);
        assertNotNull("the bookmark of the page is listed", row(tree, page));

        ((ViewGroup) Device.find(panel, PanelBottomView.class)).getChildAt(0).performClick(); // new folder, named in the prompt
        Device.run(running.get(), Duration.ofSeconds(1));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Device.find(prompt, EditText.class).setText("work");
        tap(prompt, "ok");
        assertNotNull("the new folder is listed", row(tree, "work"));

        View item = row(tree, page);
        int position = tree.getPositionForView(item);
        tree.performItemClick(item, position, tree.getItemIdAtPosition(position));
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals(page, currentUrl());

        send(1132, null);
        send(1149, null);
        item = row(tree, page);
        position = tree.getPositionForView(item);
        tree.getOnItemLongClickListener().onItemLongClick(tree, item, position, tree.getItemIdAtPosition(position));
        // the item menu's "bookmark_delete" entry (its rows are native data), then OK in the confirmation
        KeyValue entry = new KeyValue();
        entry.key = "bookmark_delete";
        entry.value = ((BookmarkPanelItem) item).getId();
        send(748, Message2.obtain().put(172, entry).put(53, 5));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok");
        assertNull("the deleted bookmark is gone", row(tree, page));
        assertNotNull(row(tree, "work"));
    }

    /** The WebView provider reports the page as it loads it: started, a resource, finished. */
    private void loadPage(View screen, String url) throws InterruptedException {
        WebView web = Device.find(screen, WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onLoadResource(web, url + "/style.css");
        client.onPageFinished(web, url);
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    @Test
    public void visitedPageIsListedInHistory() throws Exception {
        View screen = start();
        String page = "http://127.0.0.1/visited.html";
        send(1066, Message2.obtain().put(6, page));
        loadPage(screen, page);
        send(1132, null);
        send(1149, null);
        tap(screen, "history");
        HistoryExpandableListView history = Device.find(screen, HistoryExpandableListView.class);
        dumpTexts(Device.find(screen, BookmarkHistoryWidget.class), "");
        history.expandGroup(0);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertNotNull(row(history, page));
    }
}
