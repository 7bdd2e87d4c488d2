/*
 * A state that sends 3 on each entry and resume and forwards incoming commands to other states or
 * commands. Several other states replace themselves with it or go to it. From here, commands 0,
 * 15, 1, 2 and 23 push the audio, download, navigation and menu states. The remaining handled
 * commands are forwarded as single commands, and unknown ones return false.
 */
package com.ucweb.plugin.novel.command;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class PlaybackHandler extends State {

    // Lets the holder class create the single instance.
    PlaybackHandler(byte unused) {
        this();
    }

    private PlaybackHandler() {
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 args, Message2 extra) {
        controller.processCommand(3, null, null);
    }

    @Override
    public final void onResume(AbstractController controller, Message2 message2, Message2 args) {
        controller.processCommand(3, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 args, Message2 extra, Message2 result) {
        switch (command) {
            case 0:
            case 15:
                controller.pushState(AudioHolder.instance, args, result);
                return true;

            case 1:
                controller.pushState(DownloadHolder.instance, args, result);
                return true;

            case 2:
                // Navigation is pushed only if the reply to 413 carries true under key 293. The
                // pooled reply is read before it is recycled, and a missing flag would fail on
                // unboxing.
                final Message2 reply = Message2.obtain();
                controller.processCommand(413, args, reply);
                final boolean isConfirm = (Boolean) reply.get(293, true);
                reply.recycle();
                if (isConfirm) {
                    controller.pushState(NavigationHolder.instance, args, result);
                }
                return true;

            case 12:
            case 13:
                // When goBack finds nothing to return to, command 2 is sent instead; 12 and 13
                // behave the same.
                if (!controller.goBack(args, result)) {
                    controller.processCommand(2, null, null);
                }
                return true;

            case 23:
                controller.pushState(MenuHolder.instance, args, result);
                return true;

            case 118:
            case 213:
                controller.processCommand(201, null, null);
                return true;

            case 30:
                controller.processCommand(22, args, result);
                return true;

            case 212:
            case 214:
            case 215:
                controller.processCommand(203, args, result);
                return true;

            default:
                return false;
        }
    }
}
