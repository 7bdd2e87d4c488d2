/*
 * A state that reacts only to command 306, reading an error code from key 294 of args and
 * switching to one of two states based on it. Code 1 sends 416 and replaces this state with the
 * audio state. Codes 2 and 3 send 3 and replace it with the playback state. Any other code, or any
 * other command, returns false.
 */
package com.ucweb.plugin.novel.command;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ChapterSwitchHandler extends State {

    // Lets the holder class create the single instance.
    ChapterSwitchHandler(byte unused) {
        this();
    }

    private ChapterSwitchHandler() {
    }

    public static ChapterSwitchHandler getInstance() {
        return ChapterSwitchHolder.instance;
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 args, Message2 extra, Message2 result) {
        final int error;

        switch (command) {
            case 306:
                // A missing key yields -1, which reaches the default branch and returns false.
                error = (Integer) Message2.getOrDefault(args, 294, -1);
                switch (error) {
                    case 1:
                        controller.processCommand(416, args, null);
                        controller.replaceState(AudioHolder.instance, args, null);
                        return true;

                    case 2:
                        // fall through.
                    case 3:
                        controller.processCommand(3, args, null);
                        controller.replaceState(PlaybackHolder.instance, args, null);
                        return true;

                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    @Override
    public final void onResume(AbstractController controller, Message2 message2, Message2 args) {
        // Resuming this state sends 2 with no arguments.
        controller.processCommand(2, null, null);
    }
}
