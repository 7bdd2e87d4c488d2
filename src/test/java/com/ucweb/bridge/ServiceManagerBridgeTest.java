package com.ucweb.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.ucweb.base.AppContext;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowSet;
import com.ucweb.model.TaskInfo;
import com.ucweb.service.DialItem;
import com.ucweb.service.RemoteConfig;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.sysinfo.UserAgentSource;
import com.ucweb.util.ModelFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerBridgeTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /** Adds a bookmark under the root of table 5 the way TabStore does; the new row's id. */
    private static int addBookmark(String title) {
        ServiceActions.prepareAction(19);
        ServiceActions.setIntAttribute(19, 232, 5);
        ServiceActions.setStringAttribute(19, 229, title);
        ServiceActions.setStringAttribute(19, 230, "http://" + title + ".example/");
        ServiceActions.setIntAttribute(19, 233, 10);
        ServiceActions.setIntAttribute(19, 226, DBBridge.getRootId(5));
        return (Integer) ServiceActions.handleSyncAction(19, 143).getInt2(177);
    }

    /** The bookmarks under the root in TabStore's order. */
    private static RowSet bookmarks() {
        return QueryBuilder.of(5).whereInt(4, 3, DBBridge.getRootId(5)).limit(40, 1).limit(42, 6).execute();
    }

    @Test
    public void bookmarksAreAddedMovedAndDeletedOnTheDevice() {
        int first = addBookmark("A");
        int second = addBookmark("B");
        assertEquals("B", bookmarks().get(1).getString(38));

        ServiceActions.prepareAction(19);
        ServiceActions.setIntAttribute(19, 232, 5);
        ServiceActions.setIntAttribute(19, 235, second);
        ServiceActions.setIntAttribute(19, 236, first);
        ServiceActions.handleSyncAction(19, 147);
        assertEquals(second, bookmarks().get(0).getInt(3));
        assertEquals(first, bookmarks().get(1).getInt(3));

        ServiceActions.prepareAction(19);
        ServiceActions.setIntAttribute(19, 232, 5);
        ServiceActions.setIntAttribute(19, 225, second);
        ServiceActions.handleSyncAction(19, 145);
        assertEquals(1, bookmarks().size());
        assertEquals("http://A.example/", bookmarks().get(0).getString(39));
    }

    /** An ext: link's parts: its JSON names them; any other text is the page or (a path) the file it opens. */
    @Test
    public void extLinkIsParsedIntoItsParts() {
        TaskInfo skin = ModelFactory.createModel("ext:{\"flags\":8,\"url\":\"http://a.example/s\"}");
        assertTrue(skin.hasFlag8());
        assertEquals("http://a.example/s", skin.getUrl());
        TaskInfo page = ModelFactory.createModel("ext:http://a.example/p.html");
        assertTrue(page.isReady());
        assertEquals("http://a.example/p.html", page.getFileName());
        assertEquals("/sdcard/a.txt", ModelFactory.createModel("ext:/sdcard/a.txt").getPath());
    }

    /** The user agent of each choice: desktop is the WebView's engine on a desktop system, none is empty. */
    @Test
    public void userAgentChoiceGivesItsString() {
        UserAgentSource agents = new UserAgentSource();
        String desktop = agents.mapLanguage("desktop");
        assertNotEquals(agents.mapLanguage("default"), desktop);
        assertFalse(desktop, desktop.contains("Mobile") || desktop.contains("Android"));
        assertTrue(agents.mapLanguage("iPad").contains("iPad"));
        assertEquals("", agents.mapLanguage("null"));
    }

    /** A sign-in answer signs the account in on the device, with the value sync sends, until it signs out. */
    @Test
    public void signInAnswerKeepsTheAccountUntilSignOut() {
        SparseArray<Object> data = new SparseArray<>();
        data.put(140, "session-1".getBytes(StandardCharsets.UTF_8));
        BinaryRecord answer = RemoteConfig.getInstance().fetchConfig(1, ServiceManagerBridge.encode(data));
        assertEquals(40, answer.getInt2(135));
        assertTrue(RemoteConfig.isEnabled());
        assertEquals("session-1", RemoteConfig.getCurrentValue());
        RemoteConfig.triggerStart();
        assertFalse(RemoteConfig.isEnabled());
    }

    @Test
    public void droppingASpeedDialItemOnAnotherMakesAFolderOfBoth() {
        SpeedDialManager dial = SpeedDialManager.getInstance();
        int page = dial.takePendingIndex();
        for (String title : new String[] {"A", "B"}) {
            DialItem item = new DialItem();
            item.itemType = 35;
            item.title = title;
            item.url = "http://" + title + ".example/";
            dial.setItem(page, -1, item);
        }

        assertTrue(dial.replaceItem(page, 1, page, 0, "F"));
        DialItem folder = SpeedDialManager.loadItem(page, 0);
        assertTrue(folder.isGroup());
        assertEquals(1, SpeedDialManager.getPageItemCount(page));
        assertEquals("A", SpeedDialManager.loadItem(folder.itemId, 0).title);
        assertEquals("B", SpeedDialManager.loadItem(folder.itemId, 1).title);
    }
}
