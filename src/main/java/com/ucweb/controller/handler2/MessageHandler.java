/*
 * Runs a back-key-based state that MainCommandHandler pushes for command 399. Entering sends 659
 * and leaving sends 1245, whatever the other state is. Back and a Menu release both jump to the
 * main command state. Most commands either send a command and then jump back to the main command
 * state, or push a further state on top. The single instance lives in MessageHandlerHolder.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;

import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;

public final class MessageHandler extends BackKeyHandler {
    // Lets the holder class reach the private constructor.
    MessageHandler(byte b) {
        this();
    }

    private MessageHandler() {
    }

    @Override
    public final void onBackPressed(final AbstractController controller) {
        // Uses goToState toward the main command state with no messages, not goBack.
        controller.goToState(MainCommandHolder.instance, null, null);
    }

    @Override
    public final void onEnter(final AbstractController controller, final State oldState, final Message2 arg, final Message2 ret) {
        // Sent on every entry, unlike ActionHandler, which checks where it came from.
        controller.processCommand(659, null, null);
    }

    @Override
    public final void onLeave(final AbstractController controller, final State currentState, final Message2 arg1, final Message2 arg2, final Message2 arg3) {
        controller.processCommand(1245, null, null);
    }

    @Override
    public final boolean routeKeyDown(final AbstractController controller, final KeyEvent event) {
        // Menu on release returns to the main command state, as back does. All other keys go to the
        // base class.
        return event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP ? controller.goToState(MainCommandHolder.instance, null, null) :
                super.routeKeyDown(controller, event);
    }

    @Override
    public final boolean onCommand(final AbstractController controller, final int cmd, final Message2 arg1, final Message2 arg2, final Message2 arg3) {
        boolean processed = true;
        String tag = "handleMessage " + cmd;

        switch (cmd) {
            case 313:
                controller.pushState(MainMenuHandlerHolder.instance, arg1, arg3);
                break;
            case 314: {
                // When open_barocde_first is set, it is cleared and the la preference decides the
                // next step. Any value other than zh-cn, including a missing one, enters
                // CacheCommands without returning to the main state; zh-cn sends 927 and 906, then
                // returns. When the flag is false, only 906 is sent before the return.
                boolean isShowChooseLangGuide = ConfigManager.getInstance().getBool("open_barocde_first");
                if (!isShowChooseLangGuide) {
                    controller.processCommand(906, null, null);
                    controller.goToState(MainCommandHolder.instance, arg1, arg3);
                } else {
                    ConfigManager.getInstance().setBool("open_barocde_first", false);
                    String preChooseLang = ConfigManager.getInstance().getString("la");
                    if (!"zh-cn".equals(preChooseLang)) {
                        controller.enterState(CacheCommandsHolder.instance, null, null, true);
                    } else {
                        controller.processCommand(927, null, null);
                        controller.processCommand(906, null, null);
                        controller.goToState(MainCommandHolder.instance, arg1, arg3);
                    }
                }
                break;
            }
            case 315:
                controller.processCommand(625, arg1, null);
                controller.goToState(MainCommandHolder.instance, null, null);
                break;
            case 316:
                // Sets key 70 to 1 on the caller's arg1 and passes put's result to 787.
                controller.processCommand(787, arg1.put(70, 1), null);
                controller.goToState(MainCommandHolder.instance, null, null);
                break;
            case 317:
                controller.pushState(SettingsHandler3Holder.instance, arg1, arg3);
                break;
            case 318:
                controller.processCommand(689, null, null);
                break;
            case 319:
                controller.pushState(NavigationCommands.getInstance(), arg1, arg3);
                break;
            case 320:
                controller.processCommand(1469, null, null);
                controller.pushState(ToolbarHandlerHolder.instance, arg1, null);
                break;
            case 321:
                controller.pushState(MainCommandHandler2.getInstance(), arg1, arg3);
                break;
            case 322:
                // Key 223 selects 1413 when true and 1414 when false; the state then returns to
                // main either way.
                final boolean opened = arg1.get(223);
                controller.processCommand(opened ? 1413 : 1414, arg1, arg3);
                controller.goToState(MainCommandHolder.instance, null, null);
                break;
            case 485:
                // goBack runs before 940 and the push, and arg1 itself, not a fresh message, is
                // filled and passed on.
                controller.goBack(null, null);
                controller.processCommand(940, arg1, null);
                controller.pushState(BackKeyHandlerHolder.instance, arg1, null);
                break;
            case 493:
            case 494:
                // 493 and 494, like 699, return to the main state without sending a command.
                controller.goToState(MainCommandHolder.instance, null, null);
                break;
            case 499:
                controller.pushState(MainMenuHandlerHolder.instance, arg1, null);
                break;
            case 699:
                controller.goToState(MainCommandHolder.instance, null, null);
                break;
            case 942:
                // 942 and 943 each send one command, 601 or 602, and then return to the main
                // state.
                controller.processCommand(601, null, null);
                controller.goToState(MainCommandHolder.instance, null, null);
                break;
            case 943:
                controller.processCommand(602, null, null);
                controller.goToState(MainCommandHolder.instance, null, null);
                break;
            case 948: {
                controller.pushState(ToolbarHandlerHolder.instance, arg1, null);
                break;
            }
            default:
                processed = false;
        }

        return processed;
    }
}
