/*
 * Runs the state that MainCommandHandler pushes on a Menu key release or command 1132. It maps its
 * own command ids to other states, to commands forwarded through the controller, to goBack, or to
 * a jump back to the main command state. Around its boundary with the main command state it sends
 * 1541 when entered from that state and 1546 when leaving toward it. A Menu or Back release calls
 * goBack. States are matched by reference against the holder singletons, and the single instance
 * lives in ActionHandlerHolder.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;

import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.base.Message2;
import com.ucweb.plugin.PluginClasses;

public final class ActionHandler extends State {
    // Lets the holder class reach the private constructor.
    ActionHandler(byte b) {
        this();
    }

    private ActionHandler() {
    }

    @Override
    public final void onEnter(final AbstractController controller, final State oldState, final Message2 arg1, final Message2 arg2) {
        // Only an entry straight from the main command state sends 1541; an entry from any other
        // state does nothing.
        if (oldState == MainCommandHolder.instance) {
            controller.processCommand(1541, arg1, arg2);
        }
    }

    @Override
    public final void onLeave(final AbstractController controller, final State next, final Message2 arg1, final Message2 arg2, final Message2 arg3) {
        // Mirrors onEnter: only leaving toward the main command state can send anything.
        if (next == MainCommandHolder.instance) {
            boolean reCreate = false;
            // Key 49 set to true in arg1 suppresses 1546; a null arg1, a missing key or false all
            // let it run. For example, arg1 holding 49 = true leaves silently, while an empty arg1
            // sends 1546 with arg1 and arg3.
            if (arg1 != null && arg1.containsKey(49)) {
                reCreate = arg1.getOrDefault(49, false);
            }

            if (!reCreate) {
                controller.processCommand(1546, arg1, arg3);
            }
        }
    }

    @Override
    public final boolean onCommand(final AbstractController controller, final int cmd, final Message2 arg1, final Message2 arg2, final Message2 arg3) {
        // Every listed case reports handled, including 1138, which is consumed with no action;
        // only ids that reach default return false.
        boolean processed = true;
        switch (cmd) {
            case 1136:
                controller.enterState(SettingsHandler3Holder.instance, arg1, arg3, true);
                break;
            case 1137:
            case 1139:
                // 1137 and 1139 go back without passing any messages, unlike 1147, which hands
                // arg1 and arg3 to goBack.
                controller.goBack(null, null);
                break;
            case 1138:
                break;
            case 1146:
                // Sends the same command that onLeave sends, but without leaving this state.
                controller.processCommand(1546, arg1, arg3);
                break;
            case 1147:
                controller.goBack(arg1, arg3);
                break;
            case 1148:
                // 940 fills a fresh message with the current page, as MessageHandler 485 does.
                final Message2 bookmarkArgs = Message2.obtain();

                controller.processCommand(940, bookmarkArgs, null);
                controller.enterState(BackKeyHandlerHolder.instance, bookmarkArgs, null, true);
                // Recycled only once enterState has returned, because the entered state receives
                // this message during that call.
                bookmarkArgs.recycle();
                break;
            case 1149:
                controller.enterState(NavigationCommands.getInstance(), arg1, arg3, true);
                break;
            case 1150:
                // Sends 131, the same command MainCommandHandler sends for 284 and 483.
                controller.processCommand(131, arg1, null);
                break;
            case 1151:
            case 1152:
                // Both ids jump to the main command state, carrying the caller's arg1 and arg3.
                controller.goToState(MainCommandHolder.instance, arg1, arg3);
                break;
            case 1153:
                final Message2 readerArgs = Message2.obtain();

                // Tags the reader entry with 3 at key 294; MainCommandHandler's own reader entries
                // put 1 or 2 there.
                readerArgs.put(429, PluginClasses.novelPlugin);
                readerArgs.put(294, 3);
                // Unlike the other transitions in this switch, this one uses pushState, and the
                // fresh message is recycled once the push returns.
                controller.pushState(ReaderHandlerHolder.instance, readerArgs, arg3);
                readerArgs.recycle();
                break;
            case 1154:
                controller.enterState(MainMenuHandlerHolder.instance, arg1, arg3, true);
                break;
            case 1155:
                controller.enterState(ToolbarHandlerHolder.instance, arg1, null, true);
                break;
            case 1156:
                controller.processCommand(689, arg1, null);
                break;
            case 1157:
                controller.enterState(PageStateHolder.ins, arg1, arg3, true);
                break;
            case 1158:
                controller.enterState(BrowserThemeHandlerHolder.instance, arg1, arg3, true);
                break;
            case 1159:
                controller.processCommand(617, arg1, arg3);
                break;
            case 1160:
                controller.processCommand(618, arg1, arg3);
                break;
            case 1161:
                controller.processCommand(628, arg1, null);
                break;
            case 1162:
                controller.processCommand(611, arg1, arg3);
                break;
            case 1163:
                controller.processCommand(612, arg1, arg3);
                break;
            case 1164:
                final Message2 argsIn = Message2.obtain();

                // 1164 and 1165 both send command 859 and differ only in key 223: true here, false
                // for 1165.
                argsIn.put(223, true);
                controller.processCommand(859, argsIn, arg3);
                argsIn.recycle();
                break;
            case 1165:
                final Message2 argsOut = Message2.obtain();

                argsOut.put(223, false);
                controller.processCommand(859, argsOut, arg3);
                argsOut.recycle();
                break;
            case 1166:
                controller.processCommand(620, arg1, arg3);
                break;
            case 1167:
                controller.processCommand(621, arg1, arg3);
                break;
            case 1168:
                controller.processCommand(115, arg1, arg3);
                break;
            default:
                processed = false;
        }

        return processed;
    }

    @Override
    public final boolean routeKeyDown(AbstractController controller, KeyEvent event) {
        boolean processed = true;
        // Only key releases are acted on. A Menu or Back press, and every other key, goes to the
        // base class.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                // Menu and Back releases both call goBack with no messages and report handled
                // without consulting the base class.
                case KeyEvent.KEYCODE_MENU:
                    controller.goBack(null, null);
                    return processed;
                case KeyEvent.KEYCODE_BACK:
                    controller.goBack(null, null);
                    return processed;
                default:
                    break;
            }
        }

        processed = super.routeKeyDown(controller, event);
        return processed;
    }
}
