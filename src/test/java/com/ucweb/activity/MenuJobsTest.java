package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.support.ViewState;
import com.ucweb.ui.actionbutton.ActionButton;
import com.ucweb.ui.view.MainMenuHeadContainer;
import com.ucweb.ui.widget.BookmarkHistoryWidget;
import com.ucweb.ui.widget.DownloadList;
import com.ucweb.ui.widget.DownloadTaskDetailWidget;
import com.ucweb.ui.widget.EditorContextMenu;
import com.ucweb.ui.widget.FileMgr;
import com.ucweb.ui.widget.HistoryExpandableListView;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.ui.widget.NaviBar;
import com.ucweb.ui.widget.UcContextMenu;
import com.ucweb.ui.widget.UrlInputView;
import com.ucweb.ui.widget.toolbar.BottomMenuWidget;
import com.ucweb.ui.widget.toolbar.BottomToolBarWidget;
import com.ucweb.ui.widget.toolbar.MenuItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Menus and buttons built from the shipped data (item menus, button groups, the menu grid). */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    private ActivityController<MainActivity> running;

    /** Starts MainActivity as the launcher does and accepts the terms: the home page shows. */
    private View home() throws InterruptedException {
        running = Device.home();
        View screen = running.get().getWindow().getDecorView();
        return screen;
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    /** The shown views of the type in the tree. */
    static <T> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The shown action button that sends the PageRegistry name, or null. */
    private static ActionButton button(View bar, String name) {
        for (ActionButton button : all(bar, ActionButton.class, new ArrayList<>())) {
            if (name.equals(button.getOptionText())) {
                return button;
            }
        }
        return null;
    }

    /** The first view of the type in any of the app's windows (activity, dialogs, popups). */
    static <T> T inWindows(Class<T> type) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            T found = Device.find(root, type);
            if (found != null && ((View) found).isShown()) {
                return found;
            }
        }
        return null;
    }

    /** Presses and releases Back in the window that shows the view (a popup's window takes its own keys). */
    static void backIn(View shown) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            shown.getRootView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
    }

    /** The shown row of the list whose text is the text, or null. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView label : all(list.getChildAt(i), TextView.class, new ArrayList<>())) {
                if (text.contentEquals(label.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The shown TextView with the text, or null. */
    private static TextView label(View view, String text) {
        for (TextView label : all(view, TextView.class, new ArrayList<>())) {
            if (text.contentEquals(label.getText())) {
                return label;
            }
        }
        return null;
    }

    /** Taps the item of the shown item menu that has the text. */
    private void menuItem(String text) throws InterruptedException {
        ListView menu = Device.find(inWindows(UcContextMenu.class), ListView.class);
        View item = row(menu, text);
        menu.performItemClick(item, menu.getPositionForView(item), 0);
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /** Long-presses the row of the list that shows the text, as the list reports it. */
    private void longPress(AbsListView list, String text) throws InterruptedException {
        View item = row(list, text);
        int position = list.getPositionForView(item);
        list.getOnItemLongClickListener().onItemLongClick(list, item, position, list.getItemIdAtPosition(position));
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    private void send(int id, Message2 msg) throws Exception {
        Device.controller(running.get()).handleMessage(id, msg == null ? Message2.obtain() : msg, Message2.obtain());
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    private void tap(View view) throws InterruptedException {
        view.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    @Test
    public void addressBarAndMenuHeaderButtonsOpenAndSwitch() throws Exception {
        View screen = home();
        NaviBar bar = Device.find(screen, NaviBar.class);
        assertNotNull("the address bar has its refresh button", button(bar, "page_refresh"));
        tap(button(bar, "mainmenu"));
        MainMenu menu = Device.find(screen, MainMenu.class);
        assertTrue("the address bar's menu button opens the list menu", menu != null && menu.isShown());
        MainMenuHeadContainer head = Device.find(menu, MainMenuHeadContainer.class);
        assertNotNull(button(head, "bookmark_add"));
        assertFalse(ConfigManager.getInstance().getBool("night_mode"));
        tap(button(head, "night_mode"));
        assertTrue("the header's night switch turns night mode on", ConfigManager.getInstance().getBool("night_mode"));
    }

    /** The address bar's editor menu is reused: the menu of an empty input with no clip shows no items of an earlier one. */
    @Test
    public void addressBarEditorMenuOfAnEmptyInputKeepsNoOldItems() throws Exception {
        View screen = home();
        EditText edit = Device.find(Device.find(screen, UrlInputView.class), EditText.class);
        edit.setText("abc");
        edit.performLongClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        EditorContextMenu menu = inWindows(EditorContextMenu.class);
        assertEquals("text and no clip: select all and copy", 2, menu.getChildCount());
        backIn(menu);
        edit.setText("");
        // the menu of the empty input, as the clipboard state asks the window for it (967 with key 58 = "")
        ViewState state = new ViewState();
        state.title = edit.getText().toString();
        state.anchorView = edit;
        state.offset = new Point();
        Device.controller(running.get()).processCommand(1096, Message2.obtain().put(195, state), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("an empty input with no clip has no items", 0, inWindows(EditorContextMenu.class).getChildCount());
    }

    @Test
    public void toolbarMenuGridOpensBookmarks() throws Exception {
        View screen = home();
        ViewGroup toolbar = Device.find(screen, BottomToolBarWidget.class);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getId() == 3) {
                tap(toolbar.getChildAt(i)); // the menu button
            }
        }
        BottomMenuWidget grid = Device.find(screen, BottomMenuWidget.class);
        List<MenuItemView> items = all(grid, MenuItemView.class, new ArrayList<>());
        assertEquals("the grid's two screens hold ActionHandler's items", 15, items.size());
        List<String> words = new ArrayList<>();
        for (MenuItemView item : items) {
            TextView label = Device.find(item, TextView.class);
            String word = label.getText().toString();
            assertTrue(word + ": a word of the language pack, not its key, shown whole", !word.contains("_")
                    && Character.isUpperCase(word.charAt(0)) && label.getPaint().measureText(word) <= label.getWidth());
            assertFalse(word + " tells one item only", words.contains(word));
            words.add(word);
        }
        for (MenuItemView item : items) {
            if (item.getId() == 1149) {
                tap(item);
            }
        }
        BookmarkHistoryWidget panel = Device.find(screen, BookmarkHistoryWidget.class);
        assertTrue("its bookmarks item opens the bookmarks panel", panel != null && panel.isShown());
    }

    /** J10, J21: the grid's "bookmark_add" opens the add-bookmark dialog on each page; both pages are then listed. */
    @Test
    public void toolbarMenuGridAddsBookmarksOfTwoPages() throws Exception {
        View screen = home();
        String[] pages = {"http://127.0.0.1/one.html", "http://127.0.0.1/two.html"};
        for (String page : pages) {
            send(1066, Message2.obtain().put(6, page));
            gridItem(screen, 1148);
            tap(label(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok"));
        }
        gridItem(screen, 1149);
        View tree = Device.find(screen, BookmarkHistoryWidget.class);
        for (String page : pages) {
            assertNotNull(page + " is listed", label(tree, page));
        }
    }

    /** Taps the menu button of the toolbar, then the grid's item with the id. */
    private void gridItem(View screen, int id) throws InterruptedException {
        ViewGroup toolbar = Device.find(screen, BottomToolBarWidget.class);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getId() == 3) {
                tap(toolbar.getChildAt(i));
            }
        }
        for (MenuItemView item : all(Device.find(screen, BottomMenuWidget.class), MenuItemView.class, new ArrayList<>())) {
            if (item.getId() == id) {
                tap(item);
                return;
            }
        }
    }

    @Test
    public void historyRowMenuOpensThePageInTheBackground() throws Exception {
        View screen = home();
        // pages of the local server are not recorded; a reserved name (.test) that no host resolves
        String page = "http://visited.test/page.html";
        send(1066, Message2.obtain().put(6, page));
        WebView web = Device.find(screen, WebView.class);
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(web).getWebViewClient().onLoadResource(web, page);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        send(1132, null); // toolbar menu, then "bookmarks & history"
        send(1149, null);
        tap(label(screen, "history"));
        HistoryExpandableListView history = Device.find(screen, HistoryExpandableListView.class);
        history.expandGroup(0);
        Device.run(running.get(), Duration.ofSeconds(1));
        longPress(history, page);
        assertNotNull("the history menu shows", inWindows(UcContextMenu.class));
        menuItem("history_open_in_background");
        assertEquals("the page opens in a second tab", 2, TabManager.getInstance().getCurrentIntProperty(17));
    }

    @Test
    public void downloadRowMenuShowsTheTaskDetail() throws Exception {
        View screen = home();
        // a download from a port where nothing answers stays unfinished
        send(595, Message2.obtain().put(6, "http://127.0.0.1:9/file.bin").put(167, "file.bin").put(11, "application/octet-stream"));
        send(1132, null); // toolbar menu, then "files & downloads"
        send(1154, null);
        DownloadList downloads = Device.find(screen, DownloadList.class);
        View download = row(Device.find(downloads, AbsListView.class), "file.bin");
        download.findViewById(R.id.download_mgr_list_item_container).performLongClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        menuItem("download_mgr_task_detail");
        assertNotNull("the task's detail shows", inWindows(DownloadTaskDetailWidget.class));
    }

    @Test
    public void fileRowMenuDeletesTheFile() throws Exception {
        // the folder the storage is mounted in (platform value 62), where the file tab opens
        File file = new File(Environment.getExternalStorageDirectory().getParentFile(), "note.txt");
        assertTrue(file.createNewFile());
        View screen = home();
        send(1132, null); // toolbar menu, then "files & downloads", then its file tab
        send(1154, null);
        tap(label(screen, "file_manage"));
        ListView files = Device.find(Device.find(screen, FileMgr.class), ListView.class);
        files.setSelection(files.getCount() - 1); // files are listed after the folders
        Device.run(running.get(), Duration.ofSeconds(1));
        longPress(files, "note.txt");
        assertNotNull("the file menu shows", inWindows(UcContextMenu.class));
        menuItem("file_mgr_delete");
        ViewGroup buttons = (ViewGroup) Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).getParent();
        tap(buttons.getChildAt(buttons.getChildCount() - 1)); // Cancel | ok
        assertFalse("the file is deleted", file.exists());
        assertNull("no row is left in its place", label(files, "null"));
    }
}
