package com.ucweb.activity;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.Button;

import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.bridge.ControllerBridge;
import com.ucweb.controller.BrowserController;
import com.ucweb.service.RemoteDownloadService;
import com.ucweb.service.clipboard.ClipBoardService;
import com.ucweb.ui.widget.TermOfUsePage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the device does around the browser when Robolectric is its host: it runs the services the
 * browser binds, shows frames and gives the main looper time. The browser's own classes do the rest.
 */
final class Device {
    private Device() {
    }

    /** Starts MainActivity through the intent as the launcher does: create, start, resume. */
    static ActivityController<MainActivity> start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // A device's clock reads the date (Robolectric's starts in 1970), for every class alike.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The launcher's tap that starts the program leaves the device in touch mode.
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        // A device's shared storage is mounted (Robolectric starts with it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Its storage has free space (Robolectric's reports none): 4 GiB in blocks of 4 KiB.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        // A service of the app is created for its bind and hands out its binder; the ":remote"
        // process of the download service is this JVM here.
        ClipBoardService clipboard = Robolectric.buildService(ClipBoardService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ClipBoardService.class),
                new ComponentName(app, ClipBoardService.class), clipboard.onBind(null));
        Intent download = new Intent(app, RemoteDownloadService.class).setAction(RemoteDownloadService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(download, download.getComponent(),
                Robolectric.buildService(RemoteDownloadService.class, download).create().get().onBind(download));
        // On a device the WebView provider does this when it loads; Robolectric has no provider.
        CookieSyncManager.createInstance(app);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Starts MainActivity as the launcher does and accepts the terms of use: the home page shows. */
    static ActivityController<MainActivity> home() throws InterruptedException {
        ActivityController<MainActivity> running =
                start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        run(running.get(), Duration.ofSeconds(3));
        find(find(running.get().getWindow().getDecorView(), TermOfUsePage.class), Button.class).performClick();
        run(running.get(), Duration.ofSeconds(3));
        return running;
    }

    /**
     * Ends the activity and with it the process, as MainActivity.onDestroy does by killing it. Here
     * the kill is only recorded and the JVM goes on: what the process's threads still do no longer
     * reaches its crash handler (UcMobile) or its event dispatcher, and the program's reset hooks
     * drop its singletons, as its services and RestartActivity do before they end their process.
     */
    static void stop(ActivityController<MainActivity> activity) {
        activity.pause().stop().destroy();
        Thread.setDefaultUncaughtExceptionHandler(null);
        TaskRunner.release();
        ReflectionHelpers.setStaticField(ControllerBridge.class, "dispatcher", null);
        ShadowControllerBridge.remote = null;
    }

    /**
     * Shows frames of 100 ms for the given time: the main looper runs what is due and the window is
     * drawn, as the screen does (Robolectric draws nothing by itself). The threads the boot starts
     * post their results to the main looper, so each frame also gives them a few milliseconds.
     */
    static Bitmap run(MainActivity activity, Duration time) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            frame.eraseColor(0);
            screen.draw(new Canvas(frame));
        }
        return frame;
    }

    /** Presses and releases the key as the device does, then runs the program for a second. */
    static void key(MainActivity activity, int code) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(activity, Duration.ofSeconds(1));
    }

    /** A finger swipes across the view's middle from x to x, in ten moves, lifts, and the program runs for two seconds. */
    static void swipe(MainActivity activity, View view, float from, float to) throws InterruptedException {
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, to, y, 0));
        run(activity, Duration.ofSeconds(2));
    }

    /** The BrowserController that the activity holds, to send it what its views would. */
    @SuppressWarnings("unchecked")
    static BrowserController controller(MainActivity activity) throws ReflectiveOperationException {
        Field ref = MainActivity.class.getDeclaredField("controllerRef");
        ref.setAccessible(true);
        return ((WeakReference<BrowserController>) ref.get(activity)).get();
    }

    /** The first view of the type in the tree, or null. */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The WebView's favicon database. Robolectric has no WebView provider, where
     * WebIconDatabase.getInstance() gets it from; as in the WebView of current devices, its calls
     * do nothing.
     */
    @Implements(WebIconDatabase.class)
    public static class ShadowWebIconDatabase {
        private static final WebIconDatabase INSTANCE = new WebIconDatabase() {
            @Override public void open(String path) { }
            @Override public void close() { }
            @Override public void removeAllIcons() { }
            @Override public void requestIconForPageUrl(String url, IconListener listener) { }
            @Override public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
            @Override public void retainIconForPageUrl(String url) { }
            @Override public void releaseIconForPageUrl(String url) { }
        };

        @Implementation
        protected static WebIconDatabase getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The WebView as its provider makes it on a device: focusable in touch mode, it takes the focus
     * it is asked to take and the frame its layout gives it, and runs scripts in the page
     * (Robolectric's WebView has no provider, which answers these).
     */
    @Implements(WebView.class)
    public static class ShadowFocusWebView extends ShadowWebView {
        @RealObject
        private WebView real;

        @Override
        @Implementation
        public void ensureProviderCreated() {
            super.ensureProviderCreated();
            real.setFocusableInTouchMode(true);
        }

        @Implementation
        protected boolean requestFocus(int direction, Rect previouslyFocusedRect) {
            return reflector(ViewGroupFocus.class, real).requestFocus(direction, previouslyFocusedRect);
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(ViewFrame.class, real).setFrame(left, top, right, bottom);
        }

        /** The scripts that ran in the page, oldest first. */
        final List<String> scripts = new ArrayList<>();

        /** A script ("javascript:" URL) runs in the page and leaves the page's URL as it is. */
        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (url.startsWith("javascript:")) {
                scripts.add(url);
            } else {
                super.loadUrl(url);
            }
        }
    }

    /**
     * The WebView's store of sites allowed to locate the device. Robolectric has no WebView
     * provider, where getInstance() gets it from; the base class's calls keep nothing.
     */
    @Implements(GeolocationPermissions.class)
    public static class ShadowGeolocationPermissions {
        private static final GeolocationPermissions INSTANCE = new GeolocationPermissions();

        @Implementation
        protected static GeolocationPermissions getInstance() {
            return INSTANCE;
        }
    }

    /** ViewGroup's own focus request, which a WebView's provider hands its requests to. */
    @ForType(ViewGroup.class)
    interface ViewGroupFocus {
        @Direct
        boolean requestFocus(int direction, Rect previouslyFocusedRect);
    }

    /** View's own frame, which a WebView's provider hands its frame to. */
    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /**
     * The download service's process (":remote") has an event dispatcher of its own on a device:
     * the download engine's messages (10000, 10011 to 10014) reach the service there, which tells
     * the browser through its clients. The browser's process gets the other messages.
     */
    @Implements(ControllerBridge.class)
    public static class ShadowControllerBridge {
        static BridgeListener remote;
        @RealObject
        private ControllerBridge real;

        @Implementation
        protected void nativeConstructEventDispatcher() {
            BridgeListener listener = ReflectionHelpers.getField(real, "listener");
            if (listener instanceof RemoteDownloadService) {
                remote = listener;
            } else {
                reflector(DispatcherReflector.class, real).nativeConstructEventDispatcher();
            }
        }

        @Implementation
        protected static void post(int messageId, int arg0, int arg1) {
            if (remote != null && (messageId == 10000 || messageId >= 10011 && messageId <= 10014)) {
                BridgeListener service = remote;
                new Handler(Looper.getMainLooper()).post(() -> service.dispatchNativeMessage(messageId, arg0, arg1));
            } else {
                reflector(DispatcherReflector.class).post(messageId, arg0, arg1);
            }
        }
    }

    /** ControllerBridge's own registration and delivery. */
    @ForType(ControllerBridge.class)
    interface DispatcherReflector {
        @Direct
        void nativeConstructEventDispatcher();

        @Direct
        void post(int messageId, int arg0, int arg1);
    }
}
