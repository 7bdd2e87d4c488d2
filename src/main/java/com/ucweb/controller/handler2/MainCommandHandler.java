/*
 * Acts as the main command state. It turns incoming command ids into pushes of other states, into
 * further commands sent back through the controller, or into preference updates. Other states here
 * return to it by reference through MainCommandHolder, and ActionHandler reports transitions to
 * and from it. For keys, the base class gets first chance, and only Back and Menu releases it
 * leaves unhandled get their own handling here. Every motion event is dispatched, after a
 * touch-down hit test against the top bar, quick toolbar and find bar that may send command 8
 * first.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.browser.DefaultBrowserManager;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.mediaplayer.VolumeState;
import com.ucweb.base.Message2;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.DialItem;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.ui.WidgetKind;
import com.ucweb.util.TouchHitUtil;

public final class MainCommandHandler extends State {
    // Lets the holder class reach the private constructor.
    MainCommandHandler(byte b) {
        this();
    }

    private MainCommandHandler() {
    }

    /**
     * Returns the holder's instance, which is created when the holder class is first initialized,
     * so every caller shares one handler.
     */
    public static MainCommandHandler getInstance() {
        return MainCommandHolder.instance;
    }

    @Override
    public final boolean onCommand(AbstractController controller, final int cmd, final Message2 arg1, final Message2 arg2, final Message2 arg3) {
        // Cases report true unless default is reached, with two exceptions: 249 reports false when
        // no speed dial item is loaded, and 917 returns pushState's result.
        boolean processed = true;
        switch (cmd) {
            case 13:
                controller.pushState(BookmarkCommandHolder.instance, arg1, null);
                break;
            case 32:
            case 294:
                controller.processCommand(49, arg1, arg3);
                break;
            case 113:
                controller.processCommand(141, arg1, null);
                break;
            case 122:
            case 183:
                controller.processCommand(1316, arg1, arg3);
                break;
            case 126:
                controller.processCommand(146, arg1, null);
                break;
            case 127:
                controller.processCommand(147, arg1, null);
                break;
            case 130:
            case 325:
                controller.processCommand(1317, arg1, arg3);
                break;
            case 157:
                controller.processCommand(1472, arg1, arg3);
                break;
            case 168:
                controller.pushState(ContextMenuCommandHolder.instance, arg1, null);
                break;
            case 195:
                // When key 430 is true, arg1 is tagged with the novel plugin at 429 and 1 at 294,
                // and the reader is pushed; otherwise command 115 handles it. arg1 is the caller's
                // message and is changed in place, so those keys stay in it.
                if (Message2.getOrDefault(arg1, 430, false)) {
                    arg1.put(429, PluginClasses.novelPlugin);
                    arg1.put(294, 1);
                    controller.pushState(ReaderHandlerHolder.instance, arg1, arg3);
                } else {
                    controller.processCommand(115, arg1, arg3);
                }
                break;
            case 197:
                // 1031 is sent before DefaultKeyHandler is pushed, not after.
                controller.processCommand(1031, null, null);
                controller.pushState(DefaultKeyHandler.getInstance(), null, null);
                break;
            case 198:
                controller.processCommand(115, arg1, arg3);
                break;
            case 199:
                controller.pushState(WebOpenHandlerHolder.instance, arg1, arg3);
                break;
            case 217:
                controller.pushState(TouchHandlerHolder.instance, arg1, null);
                break;
            case 241:
                controller.pushState(RefreshCommandsHolder.instance, arg1, null);
                break;
            case 249: {
                // Group and item ids come from keys 37 and 25; if loadItem gives null, the case
                // reports false.
                int groupId = arg1.get(37);
                int itemId = arg1.get(25);
                DialItem speedDialItem = SpeedDialManager.getInstance().loadItem(groupId, itemId);
                if (speedDialItem == null) {
                    processed = false;
                    break;
                }

                // A group item goes to command 258 with arg1 unchanged; a plain item is opened
                // through its URL.
                if (speedDialItem.isGroup()) {
                    controller.processCommand(258, arg1, null);
                } else {
                    String url = speedDialItem.url;
                    // A plain item with a null URL does nothing, yet the case still reports
                    // handled.
                    if (url != null) {
                        Message2 speedDialOutput = Message2.obtain();

                        // Writes the URL into arg1 at key 6, the key that case 258 also reads,
                        // before 115 opens it. A separate output message collects the 430 flag,
                        // which decides whether the reader is pushed with 2 at 294.
                        arg1.put(6, url);
                        controller.processCommand(115, arg1, speedDialOutput);
                        if (Message2.getOrDefault(speedDialOutput, 430, false)) {
                            arg1.put(429, PluginClasses.novelPlugin);
                            arg1.put(294, 2);
                            controller.pushState(ReaderHandlerHolder.instance, arg1, arg3);
                        }
                        speedDialOutput.recycle();

                        // Sent after the output is recycled, for every plain item with a URL,
                        // whether or not the reader was pushed.
                        controller.processCommand(775, null, null);
                    }
                }
                break;
            }
            case 258:
                // With no URL at key 6, the command is consumed with no action and still reports
                // handled.
                if (((String) arg1.get(6)) == null) {
                    break;
                }

                controller.processCommand(115, arg1, arg3);
                break;
            case 264:
                controller.processCommand(736, arg1, arg3);
                break;
            case 284:
            case 483:
                controller.processCommand(131, arg1, null);
                break;
            case 285:
            case 484:
                controller.processCommand(136, arg1, null);
                break;
            case 290:
                controller.processCommand(49, null, null);
                // While the tutorial_swipe_gesture_shown preference is false, 290, 299 and 311
                // each push MenuHandler after sending their command.
                if (!ConfigManager.getInstance().getBool("tutorial_swipe_gesture_shown")) {
                    controller.pushState(MenuHandlerHolder.instance, null, null);
                }
                break;
            case 299:
                controller.processCommand(62, arg1, arg3);
                if (!ConfigManager.getInstance().getBool("tutorial_swipe_gesture_shown")) {
                    controller.pushState(MenuHandlerHolder.instance, null, null);
                }
                break;
            case 303:
            case 482:
                controller.processCommand(54, arg1, arg3);
                break;
            case 307:
                controller.pushState(WindowCloseHandlerHolder.instance, arg1, null);
                break;
            case 311:
                controller.processCommand(54, arg1, arg3);
                if (!ConfigManager.getInstance().getBool("tutorial_swipe_gesture_shown")) {
                    controller.pushState(MenuHandlerHolder.instance, null, null);
                }
                break;
            case 323:
            case 499: {
                // Key 159 defaults to -1, so only an explicit 2 picks the toolbar. For example, 0,
                // -1 or a missing key all open the main menu.
                int fromWhere = Message2.getOrDefault(arg1, 159, -1);
                if (fromWhere == 2) {
                    controller.pushState(ToolbarHandlerHolder.instance, arg1, null);
                } else {
                    controller.pushState(MainMenuHandlerHolder.instance, arg1, null);
                }
                break;
            }
            case 396:
                // 396 and 397 differ only in their first command, 123 or 127. The two follow-ups
                // that come after it are independent, so keys 396 and 397 can both be true and
                // both run.
                controller.processCommand(123, arg1, null);
                if (Message2.getOrDefault(arg1, 396, false)) {
                    controller.processCommand(826, null, null);
                }
                if (Message2.getOrDefault(arg1, 397, false)) {
                    controller.pushState(ToolbarHandler2Holder.instance, null, null);
                }
                break;
            case 397:
                controller.processCommand(127, arg1, null);
                if (Message2.getOrDefault(arg1, 396, false)) {
                    controller.processCommand(826, null, null);
                }
                if (Message2.getOrDefault(arg1, 397, false)) {
                    controller.pushState(ToolbarHandler2Holder.instance, null, null);
                }
                break;
            case 398:
                controller.processCommand(119, arg1, null);
                break;
            case 399:
                controller.pushState(MessageHandlerHolder.instance, arg1, null);
                break;
            case 476:
                controller.processCommand(159, arg1, null);
                break;
            case 477:
                controller.processCommand(163, arg1, null);
                break;
            case 478:
                controller.processCommand(167, arg1, null);
                break;
            case 479:
                controller.processCommand(171, arg1, null);
                break;
            case 480:
                controller.processCommand(66, null, null);
                break;
            case 481:
                controller.processCommand(49, null, null);
                break;
            case 485:
                controller.processCommand(815, arg1, null);
                break;
            case 486: {
                // On the first run, open_barocde_first is cleared before 927 and 906 are sent, so
                // 927 is sent once; later runs send only 906. MessageHandler's case 314 reads the
                // same preference.
                boolean isShowChooseLangGuide = ConfigManager.getInstance().getBool("open_barocde_first");
                if (!isShowChooseLangGuide) {
                    controller.processCommand(906, null, null);
                } else {
                    ConfigManager.getInstance().setBool("open_barocde_first", false);
                    controller.processCommand(927, null, null);
                    controller.processCommand(906, null, null);
                }
                break;
            }
            case 569:
                controller.processCommand(705, arg1, null);
                break;
            case 605:
                controller.processCommand(1453, null, null);
                controller.pushState(KeyCommandsHolder.instance, arg1, null);
                break;
            case 652:
                controller.pushState(SslErrorCommandHolder.instance, arg1, null);
                break;
            case 708:
                controller.pushState(ReloadCommandHolder.instance, arg1, arg3);
                break;
            case 727:
            case 740:
                controller.pushState(ViewModeHandlerHolder.instance, arg1, null);
                break;
            case 738:
                controller.pushState(NavigationCommands.getInstance(), null, null);
                break;
            case 758:
            case 1140:
                controller.pushState(ViewModeHandlerHolder.instance, arg1, arg3);
                break;
            case 761:
                controller.pushState(NavigationHandlerHolder.instance, arg1, arg3);
                break;
            case 763:
                controller.pushState(DownloadHandlerHolder.INSTANCE, arg1, null);
                break;
            case 764:
                controller.pushState(ToolbarCommandHolder.instance, arg1, null);
                break;
            case 797:
                controller.pushState(SettingsHandler2.getInstance(), null, null);
                break;
            case 851: {
                // Key 17 carries the VolumeState; without one, the case does nothing but still
                // reports handled.
                VolumeState videoInfo = Message2.getOrDefault(arg1, 17, null);
                if (videoInfo != null) {
                    int extra = Message2.getOrDefault(arg1, 223, 0);
                    // Bit value 2 of key 223 is tested. For example, 3 or 2 set it, while 1 or the
                    // default 0 do not.
                    boolean isFullscreen = (extra & 2) == 2;
                    String url = videoInfo.getUrl();
                    // ShareCommands is pushed only when the bit is set and the download manager
                    // finds no video for the URL. Every other combination, including a found
                    // download, sends command 809.
                    boolean isLocalVideo = isFullscreen && DownloadManagerBridge.getInstance().findVideoByName(url) == null;
                    if (isLocalVideo) {
                        controller.pushState(ShareCommandsHolder.instance, arg1, arg3);
                    } else {
                        controller.processCommand(809, arg1, null);
                    }
                }
                break;
            }
            case 852:
                controller.processCommand(811, null, null);
                break;
            case 861: {
                Message2 fullScreenOutput = Message2.obtain();
                // Command 1311 reports through key 49 of the fresh output, and
                // BooleanSettingHandler is pushed only when that value is true.
                controller.processCommand(1311, arg1, fullScreenOutput);
                boolean isFullScreen = fullScreenOutput.get(49);
                if (isFullScreen) {
                    controller.pushState(BooleanSettingHandlerHolder.instance, arg1, null);
                }
                fullScreenOutput.recycle();
                break;
            }
            case 916: {
                boolean result = arg1.get(351);
                // Stores arg1's key 351 value as the set_default_browser preference without
                // changing state.
                ConfigManager.getInstance().setBool("set_default_browser", result);
                break;
            }
            case 917: {
                // Returns straight away with pushState's result, so this is the only case whose
                // answer comes from the controller: ShareHandler when key 351 is true,
                // FullscreenCommand when it is false.
                boolean isChecked = arg1.get(351);
                if (isChecked) {
                    return controller.pushState(ShareHandler.getInstance(), arg1, null);
                } else {
                    return controller.pushState(FullscreenCommand.getInstance(), arg1, null);
                }
            }
            case 926:
                controller.pushState(FeedbackHandlerHolder.INSTANCE, arg1, null);
                break;
            case 929: {
                boolean isNightMode = ConfigManager.getInstance().getBool("first_switch_night_mode");
                // PageState is pushed only when night_mode and first_switch_night_mode are both
                // true. The second flag is cleared first, so the push happens once each time that
                // flag has been set.
                if (ConfigManager.getInstance().getBool("night_mode") && isNightMode) {
                    ConfigManager.getInstance().setBool("first_switch_night_mode", false);
                    controller.pushState(PageStateHolder.ins, arg1, arg3);
                }
                break;
            }
            case 936:
                controller.pushState(GestureHandler.getInstance(), arg1, null);
                break;
            case 954:
                controller.processCommand(1418, arg1, null);
                break;
            case 959: {
                // A new message obtained from arg1 is passed in place of arg1 and recycled after
                // the push returns.
                Message2 message = Message2.obtain(arg1);
                // Picks between the same two states that 917 uses: FullscreenCommand when another
                // default browser exists, ShareHandler otherwise.
                if (DefaultBrowserManager.getInstance().hasOtherDefaultBrowser()) {
                    controller.pushState(FullscreenCommand.getInstance(), message, arg3);
                } else {
                    controller.pushState(ShareHandler.getInstance(), message, arg3);
                }
                message.recycle();
                break;
            }
            case 976:
                controller.pushState(BackKeyHandler3Holder.instance, null, null);
                break;
            case 977: {
                // put returns the message, so the new message is tagged with 466 = true in one
                // expression before 1147 is sent with it.
                Message2 tmp = Message2.obtain(arg1).put(466, true);
                controller.processCommand(1147, tmp, arg3);
                tmp.recycle();
                break;
            }
            case 990: {
                Message2 tmp = Message2.obtain().put(420, 1);
                controller.processCommand(1420, tmp, null);
                tmp.recycle();
                break;
            }
            case 1017:
                // Same reader entry as 195, with 1 at key 294 but without the key 430 check; 1018
                // puts 2 there instead.
                arg1.put(429, PluginClasses.novelPlugin);
                arg1.put(294, 1);
                controller.pushState(ReaderHandlerHolder.instance, arg1, arg3);
                break;
            case 1018:
                arg1.put(429, PluginClasses.novelPlugin);
                arg1.put(294, 2);
                controller.pushState(ReaderHandlerHolder.instance, arg1, arg3);
                break;
            case 1022:
                controller.processCommand(1445, arg1, arg3);
                break;
            case 1023:
                controller.processCommand(1447, arg1, arg3);
                break;
            case 1041:
                // The toolbar state is pushed before 926 (or 928 for 1042) is sent.
                controller.pushState(ToolbarHandlerHolder.instance, null, null);
                controller.processCommand(926, null, null);
                break;
            case 1042:
                controller.pushState(ToolbarHandlerHolder.instance, null, null);
                controller.processCommand(928, null, null);
                break;
            case 1061:
            case 1062:
                // Command 8 is sent first; it is the same command routeMotionEvent sends on a hit.
                controller.processCommand(8, null, null);
                controller.processCommand(1450, arg1, null);
                break;
            case 1063:
                controller.processCommand(1453, arg1, null);
                break;
            case 1064:
                controller.processCommand(1451, arg1, arg3);
                break;
            case 1066:
                controller.processCommand(115, arg1, arg3);
                break;
            case 1103:
                controller.pushState(ScrollStateHandler.getInstance(), arg1, arg3);
                break;
            case 1119: {
                Message2 msg = Message2.obtain();
                // Sends 123 with an empty fresh message instead of arg1, unlike case 396, which
                // passes arg1.
                controller.processCommand(123, msg, arg3);
                msg.recycle();
                break;
            }
            case 1120:
                controller.processCommand(1532, arg1, null);
                break;
            case 1121:
                controller.processCommand(1533, arg1, null);
                break;
            case 1126:
                controller.pushState(TabHandlerHolder.INSTANCE, arg1, null);
                break;
            case 1131:
                controller.processCommand(127, arg1, arg3);
                break;
            case 1132:
                // Same push as a Menu key release in routeKeyDown.
                controller.pushState(ActionHandlerHolder.instance, arg1, arg3);
                break;
            case 1133:
                // Same push as case 976.
                controller.pushState(BackKeyHandler3Holder.instance, null, null);
                break;
            case 1134:
                controller.processCommand(119, arg1, arg3);
                break;
            case 1135:
                controller.processCommand(136, arg1, arg3);
                break;
            case 1170:
                controller.processCommand(1554, arg1, arg3);
                break;
            case 1171:
                controller.processCommand(1550, arg1, arg3);
                break;
            case 1172:
                controller.processCommand(1551, arg1, arg3);
                break;
            case 1173:
                controller.processCommand(1555, arg1, arg3);
                break;
            default:
                processed = false;
        }

        return processed;
    }

    @Override
    public final boolean routeKeyDown(AbstractController controller, KeyEvent event) {
        // The base class sees every key first; this handler acts only on releases the base class
        // left unhandled.
        boolean handled = super.routeKeyDown(controller, event);

        if (!handled && event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // On a Back release, the input message with 394 = 1 and one output message are
                    // shared by both possible commands.
                    Message2 exitInputArgs = Message2.obtain().put(394, 1);
                    Message2 isTranslatePageOutput = Message2.obtain();
                    TabManager tabManager = TabManager.getInstance();
                    // 1474 is sent only when tab manager flag 8 is set. Otherwise key 43 is never
                    // written, reads false, and 788 is sent.
                    if (tabManager.isFlagSet(8)) {
                        controller.processCommand(1474, exitInputArgs, isTranslatePageOutput);
                    }

                    boolean isTranslatePage = Message2.getOrDefault(isTranslatePageOutput, 43, false);
                    if (!isTranslatePage) {
                        controller.processCommand(788, exitInputArgs, isTranslatePageOutput);
                        // Key 406 in the output of 788 decides whether CacheCleanHandler is
                        // pushed.
                        if (Message2.getOrDefault(isTranslatePageOutput, 406, false)) {
                            controller.pushState(CacheCleanHandlerHolder.INSTANCE, null, null);
                        }
                    }
                    // Both messages are recycled on every path, and Back reports handled even when
                    // neither command was sent.
                    isTranslatePageOutput.recycle();
                    exitInputArgs.recycle();
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_MENU:
                    // A Menu release pushes ActionHandler, whose own Menu release calls goBack.
                    controller.pushState(ActionHandlerHolder.instance, null, null);
                    handled = true;
                    break;
                default:
                    break;
            }
        }

        return handled;
    }

    @Override
    public final boolean routeMotionEvent(AbstractController mController, MotionEvent event) {
        View topBar, quickToolBar, findBar;

        // One input and one output message serve all three lookups: key 344 names the widget for
        // command 315, and the view is read from output key 44 after each call.
        Message2 input = Message2.obtain();
        Message2 output = Message2.obtain();

        input.put(344, WidgetKind.TOPBAR);
        mController.processCommand(315, input, output);
        topBar = Message2.getOrDefault(output, 44, null);

        input.put(344, WidgetKind.QUICK_TOOL_BAR);
        mController.processCommand(315, input, output);
        quickToolBar = Message2.getOrDefault(output, 44, null);

        input.put(344, WidgetKind.TEXT_FINDDER);
        mController.processCommand(315, input, output);
        findBar = Message2.getOrDefault(output, 44, null);

        // Recycled only after all three views have been read out of the output message.
        input.recycle();
        output.recycle();

        // Only a touch down is tested; other actions are just dispatched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean hitTopBar = TouchHitUtil.isTouchInside(event, topBar);
            boolean hitQucikToolbar = TouchHitUtil.isTouchInside(event, quickToolBar);
            // hitFindBar is true when the find bar exists and the touch falls outside it.
            boolean hitFindBar = findBar != null && !TouchHitUtil.isTouchInside(event, findBar);

            // Any of the three conditions clears the find bar's focus, if there is a find bar,
            // then sends command 8.
            if (hitTopBar || hitQucikToolbar || hitFindBar) {
                if (findBar != null) {
                    findBar.clearFocus();
                }
                mController.processCommand(8, null, null);
            }
        }

        // The event is dispatched whether or not anything was hit, and its result is returned.
        return mController.dispatchMotionEvent(event);
    }
}
