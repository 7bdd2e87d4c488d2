package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.ModelFacade;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.RemoteConfig;
import com.ucweb.ui.panel.PanelBottomView;
import com.ucweb.ui.view.DraggableTreeListView;
import com.ucweb.ui.view.dialog.DialogUserLoginWidget;
import com.ucweb.ui.widget.BookmarkHistoryWidget;
import com.ucweb.ui.widget.HistoryExpandableListView;
import com.ucweb.ui.widget.PanelTopTitleContainer;
import com.ucweb.ui.widget.SystemSettingsList;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.UcContextMenu;
import com.ucweb.ui.widget.toolbar.BottomMenuWidget;
import com.ucweb.ui.widget.toolbar.MenuItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The browser's data jobs (bookmarks, history, settings, stored data) run from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {
    private ActivityController<MainActivity> running;
    private BrowserController controller;

    /** Starts MainActivity as the launcher does, accepts the terms and runs on to the home page. */
    private View start() throws Exception {
        running = Device.home();
        View screen = running.get().getWindow().getDecorView();
        controller = Device.controller(running.get());
        return screen;
    }

    /** Sends a message as the UI does and runs the looper for a second. */
    private void send(int id, Message2 msg) throws InterruptedException {
        controller.handleMessage(id, msg == null ? Message2.obtain() : msg, Message2.obtain());
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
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

    /** The shown TextView with the text, or null. */
    static TextView text(View view, String text) {
        View child = row(view, text);
        return child == null || child instanceof TextView ? (TextView) child : text(child, text);
    }

    /** Taps the shown view with the text, as the user does. */
    private void tap(View screen, String text) throws InterruptedException {
        text(screen, text).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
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

        // "new_dir" in the panel's bottom menu, then the folder's name in the prompt
        ((ViewGroup) Device.find(panel, PanelBottomView.class)).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Device.find(prompt, EditText.class).setText("work");
        tap(prompt, "ok");
        assertNotNull("the new folder is listed", row(tree, "work"));

        View item = row(tree, page);
        int position = tree.getPositionForView(item);
        tree.performItemClick(item, position, tree.getItemIdAtPosition(position));
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals(page, TabManager.getInstance().getCurrentStringProperty(1));

        send(1132, null);
        send(1149, null);
        item = row(tree, page);
        position = tree.getPositionForView(item);
        tree.getOnItemLongClickListener().onItemLongClick(tree, item, position, tree.getItemIdAtPosition(position));
        Device.run(running.get(), Duration.ofSeconds(1));
        // the item menu's "bookmark_delete" entry, then OK in the confirmation
        ListView menu = Device.find(MenuJobsTest.inWindows(UcContextMenu.class), ListView.class);
        View delete = row(menu, "bookmark_delete");
        menu.performItemClick(delete, menu.getPositionForView(delete), 0);
        Device.run(running.get(), Duration.ofSeconds(1));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok");
        assertNull("the deleted bookmark is gone", row(tree, page));
        assertNotNull(row(tree, "work"));
    }

    /** The add-bookmark dialog, opened on the page by the add-bookmark item of the toolbar's menu. */
    private View bookmarkDialog(String page) throws InterruptedException {
        send(1066, Message2.obtain().put(6, page));
        send(399, null);
        send(485, null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the item of the list that shows the text, as the user does. */
    private void tapItem(ListView list, String text) throws InterruptedException {
        View item = row(list, text);
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    @Test
    public void bookmarksAddedFromTheDialogAreListedInTheirFolder() throws Exception {
        View screen = start();
        send(1132, null); // "bookmarks & history", then "new_dir" named "work"
        send(1149, null);
        BookmarkHistoryWidget panel = Device.find(screen, BookmarkHistoryWidget.class);
        ((ViewGroup) Device.find(panel, PanelBottomView.class)).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Device.find(prompt, EditText.class).setText("work");
        tap(prompt, "ok");
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            running.get().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        Device.run(running.get(), Duration.ofSeconds(1));
        String inRoot = "http://127.0.0.1/root.html";
        String inWork = "http://127.0.0.1/work.html";
        tap(bookmarkDialog(inRoot), "Ok");
        View dialog = bookmarkDialog(inWork);
        tap(dialog, "bookmark"); // the folder button lists the folders
        tapItem(Device.find(dialog, ListView.class), "work");
        tap(dialog, "Ok");
        send(1132, null);
        send(1149, null);
        DraggableTreeListView tree = Device.find(panel, DraggableTreeListView.class);
        assertNotNull("the root's bookmark is listed", row(tree, inRoot));
        tapItem(tree, "work");
        assertNotNull("the folder's bookmark is listed in it", row(tree, inWork));
    }

    /** The WebView provider reports the page as it loads it: started, a resource, finished. */
    private void loadPage(View screen, String url) throws InterruptedException {
        WebView web = Device.find(screen, WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onLoadResource(web, url);
        client.onPageFinished(web, url);
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    @Test
    public void visitedPageIsListedInHistory() throws Exception {
        View screen = start();
        // pages of the local server are not recorded; a reserved name (.test) that no host resolves
        String page = "http://visited.test/page.html";
        send(1066, Message2.obtain().put(6, page));
        loadPage(screen, page);
        send(1132, null);
        send(1149, null);
        tap(screen, "history");
        HistoryExpandableListView history = Device.find(screen, HistoryExpandableListView.class);
        history.expandGroup(0);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertNotNull(row(history, page));
    }

    /** Opens the settings panel from the toolbar menu and taps the row of the setting. */
    private ListView tapSetting(View screen, String name) throws InterruptedException {
        send(1132, null); // toolbar menu, then "settings"
        send(1136, null);
        ListView list = Device.find(screen, SystemSettingsList.class);
        for (int i = 0; i < list.getCount(); i++) {
            FeatureItem setting = (FeatureItem) list.getItemAtPosition(i);
            if (setting != null && name.equals(setting.key)) {
                list.setSelection(i);
                Device.run(running.get(), Duration.ofMillis(500));
            }
        }
        View item = row(list, ResourceStore.getInstance().getString(name, name));
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        Device.run(running.get(), Duration.ofSeconds(1));
        return list;
    }

    @Test
    public void settingSwitchIsStored() throws Exception {
        View screen = start();
        assertFalse(ConfigManager.getInstance().getBool("no_image"));
        ListView list = tapSetting(screen, "no_image");
        assertTrue("stored", ConfigManager.getInstance().getBool("no_image"));
        View item = row(list, "No images");
        assertTrue("the switch shows it", ((FeatureItem) list.getItemAtPosition(list.getPositionForView(item))).enabled);
    }

    /**
     * The settings panel lists each setting its handlers act on (pre-reading needs web core 2);
     * choosing a language in it switches the program, whose strings come from the new pack: the
     * menu grid's items show its words, whole and distinct.
     */
    @Test
    public void settingsListEverySettingAndLanguageChoiceReloadsStrings() throws Exception {
        View screen = start();
        assertEquals("Accept", ResourceStore.getInstance().getString("ok_use", ""));
        ListView list = tapSetting(screen, "sys_language_id");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            FeatureItem setting = (FeatureItem) list.getItemAtPosition(i);
            shown.add(setting == null ? null : setting.key);
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("browser_layout", "ua", "link_openmode",
                "web_core_type", "flash_plugin", "max_simultaneous_tasks", "video_capacity_restrict",
                "video_time_restrict", "finger_gesture", "auto_fullscreen", "set_default_browser",
                "adblock_option", "auto_font_size", "quick_menu", "disk_cache", "retry_if_download_fail",
                "last_unclose_page", "join_ux_plan", "auto_upgrade_only_wifi", "help_and_feedback",
                "check_upgrade")));
        assertFalse(shown.contains("pre_read_option"));
        ListView choices = Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        View item = row(choices, "Русский");
        int position = choices.getPositionForView(item);
        choices.performItemClick(item, position, choices.getItemIdAtPosition(position));
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("ru", ConfigManager.getInstance().getString("la"));
        assertEquals("Принять", ResourceStore.getInstance().getString("ok_use", ""));
        send(332, null); // the settings' back button, then the toolbar's menu
        send(1132, null);
        List<String> words = new ArrayList<>();
        for (MenuItemView grid : MenuJobsTest.all(Device.find(screen, BottomMenuWidget.class), MenuItemView.class, new ArrayList<>())) {
            TextView label = Device.find(grid, TextView.class);
            String word = label.getText().toString();
            assertTrue(word, !word.contains("_") && !words.contains(word) && label.getPaint().measureText(word) <= label.getWidth());
            words.add(word);
        }
        assertTrue(words.toString(), words.size() == 15 && words.contains("Закладки"));
    }

    /** The "tips when a download ends" switch keeps its value after the settings close and the browser starts again. */
    @Test
    public void taskFinishTipsSwitchIsKeptAfterRestart() throws Exception {
        View screen = start();
        boolean before = ConfigManager.getInstance().getBool("task_finish_tips");
        tapSetting(screen, "task_finish_tips");
        assertEquals(!before, ConfigManager.getInstance().getBool("task_finish_tips"));
        send(332, null); // the settings' back button stores them
        Device.stop(running);
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(3));
        assertEquals(!before, ConfigManager.getInstance().getBool("task_finish_tips"));
    }

    @Test
    public void formSaveSettingIsHonoured() throws Exception {
        View screen = start();
        send(1066, Message2.obtain().put(6, "http://127.0.0.1/form.html"));
        WebView web = Device.find(screen, WebView.class);
        assertTrue(web.getSettings().getSaveFormData());
        tapSetting(screen, "form_save");
        // the choice of the setting's popup
        ListView choices = Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        View item = row(choices, "Not Save");
        int position = choices.getPositionForView(item);
        choices.performItemClick(item, position, choices.getItemIdAtPosition(position));
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("Not Save", ConfigManager.getInstance().getString("form_save"));
        assertFalse("the page's WebView saves no form data", web.getSettings().getSaveFormData());
    }

    /** The first start shows the shipped terms page, with words on its checkbox and button. */
    @Test
    public void termsPageShowsShippedTerms() throws Exception {
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(3));
        TermOfUsePage terms = Device.find(running.get().getWindow().getDecorView(), TermOfUsePage.class);
        String url = shadowOf(Device.find(terms, WebView.class)).getLastLoadedUrl();
        running.get().getAssets().open(url.substring("file:///android_asset/".length())).close();
        assertEquals("Accept", Device.find(terms, Button.class).getText().toString());
        assertNotNull(row(terms, "Join the user experience plan"));
    }

    @Test
    public void clearBrowsingData() throws Exception {
        View screen = start();
        String page = "http://visited.test/page.html";
        send(1066, Message2.obtain().put(6, page));
        loadPage(screen, page);
        assertFalse(ModelFacade.getInstance().getRecent(10).isEmpty());
        CookieManager.getInstance().setCookie(page, "visit=1");
        tapSetting(screen, "cleardata");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) text(dialog, "browser_history").getParent()).performClick();
        ((View) text(dialog, "cookies").getParent()).performClick();
        ((View) text(dialog, "browsing_data").getParent()).performClick(); // the WebView's data: storage, locations
        tap(dialog, "ok");
        assertNull(CookieManager.getInstance().getCookie(page));
        assertTrue("the history is empty", ModelFacade.getInstance().getRecent(10).isEmpty());
    }

    @Test
    public void systemLanguageChange() throws Exception {
        start();
        assertEquals("en-us", ConfigManager.getInstance().getString("la"));
        Locale system = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ru"));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            Device.run(running.get(), Duration.ofSeconds(1));
        } finally {
            Locale.setDefault(system);
        }
        assertEquals("ru", ConfigManager.getInstance().getString("la"));
    }

    @Test
    public void signInPanelShows() throws Exception {
        View screen = start();
        send(1132, null);
        send(1149, null);
        // the account button of the bookmarks panel opens the sign-in while no one is signed in
        BookmarkHistoryWidget panel = Device.find(screen, BookmarkHistoryWidget.class);
        Device.find(panel, PanelTopTitleContainer.class).getRightContainer().performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        View login = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull("the sign-in panel shows", Device.find(login, DialogUserLoginWidget.class));
        ViewGroup fields = (ViewGroup) Device.find(login, EditText.class).getParent();
        ((EditText) fields.getChildAt(1)).setText("user");
        ((EditText) fields.getChildAt(2)).setText("secret");
        tap(login, "login");
        // the account service here is a stand-in that refuses every sign-in
        assertFalse("not signed in", RemoteConfig.isEnabled());
    }
}
