/*
 * A state that sends 4 on entry and resume, sends 9 on leave when the given previous state is the
 * playback singleton, and routes commands. Commands 6, 202, 204 and 217 all send 411 and then 408
 * before moving to the audio state; 6 uses navigateTo, while the others use enterState. The other
 * handled commands forward one command or go back, and unknown ones return false.
 */
package com.ucweb.plugin.novel.command;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class DownloadHandler extends State {

    // Lets the holder class create the single instance.
    DownloadHandler(byte unused) {
        this();
    }

    private DownloadHandler() {
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 args, Message2 extra) {
        controller.processCommand(4, null, null);
    }

    @Override
    public final void onResume(AbstractController controller, Message2 message2, Message2 args) {
        controller.processCommand(4, null, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State previous, Message2 args, Message2 extra, Message2 result) {
        // The check compares against the playback singleton, so it relies on the holders handing
        // out one shared instance; the base onLeave runs either way.
        if (previous.equals(PlaybackHolder.instance)) {
            controller.processCommand(9, null, null);
        }
        super.onLeave(controller, previous, args, extra, result);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 args, Message2 extra, Message2 result) {
        final boolean handled;

        // handled is fixed at true; unknown commands leave through the default branch's return
        // false instead.
        handled = true;
        switch (command) {
            case 6:
                controller.processCommand(411, null, null);
                controller.processCommand(408, args, null);
                controller.navigateTo(AudioHolder.instance, args, result, true);
                break;

            case 202:
            case 204:
            case 217:
                controller.processCommand(411, null, null);
                controller.processCommand(408, args, null);
                controller.enterState(AudioHolder.instance, args, result, true);
                break;

            case 206:
                controller.processCommand(406, args, null);
                break;

            case 207:
                controller.processCommand(409, null, null);
                break;

            case 12:
                // Unlike some other states, this ignores the result of goBack and sends no
                // fallback command.
                controller.goBack(args, result);
                break;  

            default:
                return false;
        }

        return handled;
    }
}
