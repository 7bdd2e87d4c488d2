/*
 * State for the download list: on entry it forwards the entry data as command 706, and on leave it
 * sends 782. Commands 456 and 458 go back. Command 457 unpacks a KeyValue whose key names an
 * action and whose value is a ViewState, copies the task id into a pooled message, and routes it
 * by that key to another state or to command 714.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.support.KeyValue;
import com.ucweb.support.ViewState;

public final class DownloadMgrHandler extends BaseCommand {
    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        controller.processCommand(706, extra, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State stateTo, Message2 extra, Message2 argument1, Message2 futureResult) {
        controller.processCommand(782, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int commandId, Message2 argument0, Message2 argument1, Message2 futureResult) {
        switch (commandId) {
            case 456:
            case 458:
                controller.goBack(null, null);
                return true;

            case 457:
                KeyValue keyValue = (KeyValue)argument0.get(172);
                String actionType = keyValue.key;
                ViewState viewState = (ViewState)keyValue.value;

                // The ViewState fields act as carriers: width holds the task id, and title and
                // message hold the two string arguments.
                int taskID = viewState.width;
                String arg1 = viewState.title;
                String arg2 = viewState.message;

                // The pooled message is recycled at the end of the case on every path, so a target
                // must not keep it after enterState or processCommand returns.
                Message2 argumentTemp = Message2.obtain();
                argumentTemp.put(252, taskID);

                // Keys are matched exactly, and an unknown key does nothing but still returns
                // true. For example, "download_mgr_rename" passes the task id under 252, the title
                // under 253 and the message under 163.
                if (actionType.equals("download_mgr_task_detail")) {
                    controller.enterState(PlaybackHandlerHolder.instance, argumentTemp, null, true);
                } else if (actionType.equals("download_mgr_delete_task")) {
                    argumentTemp.put(253, arg1);
                    controller.enterState(ZoomCommandHolder.instance, argumentTemp, null, true);
                } else if (actionType.equals("download_mgr_rename")) {
                    argumentTemp.put(253, arg1);
                    argumentTemp.put(163, arg2);
                    controller.enterState(SaveCommandHolder.instance, argumentTemp, null, true);
                } else if (actionType.equals("download_mgr_restart_task")) {
                    // Restart leaves this state and then sends 714. The other branches instead
                    // enter a new state, passing true as the last argument.
                    controller.goBack(null, null);
                    controller.processCommand(714, argumentTemp, null);
                }
                argumentTemp.recycle();
                return true;
        }

        return false;
    }

    @Override
    public final void onAction(AbstractController controller, int commandId) {
        controller.goBack(null, null);
    }
}
