/*
 * A CommandHandler, the kind StateController asks once the top state's onCommand returns false. It
 * maps each listed command number to one of three actions: forwarding another command through
 * processCommand, changing state with goToState, pushState or replaceState, or doing both in
 * order. Listed commands return true, or pushState's result in the cases that keep it. Unlisted
 * commands return false, which handleMessage then reports as unhandled.
 */
package com.ucweb.controller.state;

import com.ucweb.base.Message2;
import com.ucweb.controller.handler2.DownloadCommand;
import com.ucweb.controller.handler2.ExitCommand;
import com.ucweb.controller.handler2.HistoryHandler;
import com.ucweb.controller.handler2.KeyCommand;
import com.ucweb.controller.handler2.ListHandler;
import com.ucweb.controller.handler2.MainCommandHandler;
import com.ucweb.controller.handler2.MainCommandHandler2;
import com.ucweb.controller.handler2.MainMenuHandler2;
import com.ucweb.controller.handler2.NavigationCommands;
import com.ucweb.controller.handler2.ReaderPageHandler;
import com.ucweb.controller.handler2.ReloadCommand2;
import com.ucweb.controller.handler2.ToolbarCommand;
import com.ucweb.controller.handler2.ToolbarHandler;
import com.ucweb.controller.handler2.ViewModeHandler;

public final class CommandDispatcher implements CommandHandler {
    @Override
    public final boolean handleCommand(AbstractController controller, int command, Message2 data, Message2 result) {
        boolean handled = true;
        switch(command) {
            case 741: {
                // Working on a copy keeps key 70 out of the caller's data. The copy is recycled
                // only after both calls, and StateEntry stores its own copy for the pushed state,
                // so recycling here leaves that entry's args intact.
                Message2 copy = Message2.copyOf(data);
                copy.put(70, Integer.valueOf(2));
                // Unwinding to the MainCommandHandler instance first makes the view-mode state
                // land directly on top of it; goToState throws if that instance is not on the
                // stack.
                controller.goToState(MainCommandHandler.getInstance(), copy, result);
                controller.pushState(ViewModeHandler.getInstance(), copy, result);
                copy.recycle();
                break;
            }
            case 327: 
            case 1115: {
                controller.replaceState(ListHandler.getInstance(), data, null);
                break;
            }
            case 330: {
                controller.processCommand(0x27C, data, result);
                break;
            }
            case 1116: {
                controller.processCommand(709, data, result);
                break;
            }
            case 948: {
                controller.goToState(MainCommandHandler.getInstance(), data, result);
                controller.pushState(ToolbarHandler.getInstance(), data, result);
                break;
            }
            case 1080: {
                controller.processCommand(1492, data, null);
                break;
            }
            case 925: {
                handled = controller.pushState(HistoryHandler.getInstance(), data, null);
                break;
            }
            case 1108: {
                // Sets key 223 to 1 on the caller's data, which must not be null, and forwards
                // what put returns. 1107 does the same and then pushes MainCommandHandler2 with no
                // data, while 1106 and 1105 do the same with 0.
                controller.processCommand(1513, data.put(223, Integer.valueOf(1)), null);
                break;
            }
            case 770: {
                controller.processCommand(0x4C0, data, null);
                // The command is sent before the push, so it runs before the previous state's
                // onPause and the new state's onEnter.
                handled = controller.pushState(ReloadCommand2.getInstance(), data, null);
                break;
            }
            case 1107: {
                controller.processCommand(1513, data.put(223, Integer.valueOf(1)), null);
                controller.pushState(MainCommandHandler2.getInstance(), null, null);
                break;
            }
            case 1106: {
                controller.processCommand(1513, data.put(223, Integer.valueOf(0)), null);
                break;
            }
            case 1105: {
                controller.processCommand(1513, data.put(223, Integer.valueOf(0)), null);
                controller.pushState(MainCommandHandler2.getInstance(), null, null);
                break;
            }
            case 465: {
                controller.replaceState(DownloadCommand.getInstance(), null, null);
                break;
            }
            case 858: {
                // The navigation state gets a freshly obtained message, not the caller's data. If
                // the state is pushed, StateEntry stores a copy, so recycling this message here
                // leaves the entry's args intact.
                Message2 message = Message2.obtain();
                controller.replaceState(NavigationCommands.getInstance(), message, null);
                message.recycle();
                break;
            }
            case 1089: {
                controller.replaceState(ReaderPageHandler.getInstance(), data, result);
                break;
            }
            case 1046: {
                controller.goToState(MainCommandHandler.getInstance(), data, result);
                controller.processCommand(49, data, null);
                break;
            }
            case 927: {
                handled = controller.pushState(ExitCommand.getInstance(), data, null);
                break;
            }
            case 499: {
                controller.goToState(MainCommandHandler.getInstance(), data, result);
                controller.pushState(MainMenuHandler2.getInstance(), data, null);
                break;
            }
            case 677: {
                controller.processCommand(0x112, data, null);
                handled = controller.pushState(KeyCommand.getInstance(), data, null);
                break;
            }
            case 999: {
                controller.processCommand(1424, data, result);
                break;
            }
            case 696: {
                controller.replaceState(ToolbarCommand.getInstance(), data, result);
                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        return handled;
    }
}
