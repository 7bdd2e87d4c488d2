package com.ucweb.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.controller.handler2.MainCommandHandler;
import com.ucweb.controller.state.CommandDispatcher;
import com.ucweb.controller.state.StateController;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.WidgetKind;
import com.ucweb.web.callback.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserControllerTest {

    /** The window: records the commands it gets and the dialogs (key 179 of 683) it is asked to show. */
    private static final class RecordingWindow extends BaseWindow {
        final List<Integer> commands = new ArrayList<Integer>();
        final List<Object> dialogs = new ArrayList<Object>();

        @Override
        public boolean processCommand(int id, Message2 in, Message2 out) {
            commands.add(id);
            if (id == 683) {
                dialogs.add(in.get(179));
            }
            return false;
        }

        @Override
        public boolean handleMessage(int id, Message2 in, Message2 out) {
            return false;
        }

        @Override
        public IBinder getWindowToken() {
            return null;
        }

        @Override
        public boolean dispatchTouch(MotionEvent event) {
            return false;
        }

        @Override
        public boolean dispatchKey(KeyEvent event) {
            return false;
        }

        @Override
        public boolean dispatchKeyPreIme(KeyEvent event) {
            return false;
        }

        @Override
        public void showFullscreen(View view, int orientation, Task callback) {
        }

        @Override
        public void hideFullscreen() {
        }

        @Override
        public View getPartView(WidgetKind widgetKind) {
            return null;
        }

        @Override
        public void setOrientation(int orientation) {
        }
    }

    private BrowserController controller;
    private RecordingWindow window;
    private StateController states;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppContext.init(activity);
        controller = new BrowserController(activity);
        window = new RecordingWindow();
        controller.commandProcessor = window;
        // The state machine as onCreateActivity builds it, already past the boot state.
        states = new StateController(controller, MainCommandHandler.getInstance(), new CommandDispatcher());
        Field field = BrowserController.class.getDeclaredField("dataSource");
        field.setAccessible(true);
        field.set(controller, states);
    }

    @Test
    public void mainMenuMessageOpensTheMainMenuState() {
        Message2 msg = Message2.obtain();
        controller.handleMessage(399, msg, null);

        assertEquals("MessageHandler", states.getCurrentState().getClass().getSimpleName());
        assertTrue(window.commands.contains(659));
    }

    @Test
    public void backKeyOnTheMainStateAsksToExit() {
        ConfigManager.getInstance().setInt("show_exit_hint", 1);
        controller.onUiEvent(UiEventType.Key, 0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.onUiEvent(UiEventType.Key, 0, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals("CacheCleanHandler", states.getCurrentState().getClass().getSimpleName());
        assertTrue(window.dialogs.contains(25));
    }
}
