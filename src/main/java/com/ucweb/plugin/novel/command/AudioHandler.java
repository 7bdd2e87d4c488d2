/*
 * A controller state that turns its lifecycle events into numbered commands and maps incoming
 * commands onto other singleton states kept in the package's holder classes. It sends 7 on entry
 * and resume and 12 on leave. onCommand either replaces, pushes or enters another state, forwards
 * a different command, or returns false so the controller can look elsewhere. Command 10 checks
 * NovelDataManager and a confirmation reply before entering the navigation state.
 */
package com.ucweb.plugin.novel.command;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;

public final class AudioHandler extends State {

    // Lets the holder class create the single instance.
    AudioHandler(byte unused) {
        this();
    }

    private AudioHandler() {
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 result, Message2 extra) {
        // The flag is written into result before 7 is sent, so whatever handles 7 sees it;
        // onResume sends 7 without it.
        result.put(39, true);
        controller.processCommand(7, result, extra);
    }

    @Override
    public final void onResume(AbstractController controller, Message2 message2, Message2 args) {
        controller.processCommand(7, message2, args);
    }

    @Override
    public final void onLeave(AbstractController controller, State previous, Message2 args, Message2 extra, Message2 result) {
        controller.processCommand(12, args, result);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 args, Message2 extra, Message2 result) {
        switch (command) {
            case 3:
                controller.replaceState(PlaybackHolder.instance, args, null);
                return true;

            case 10:
                // If get returns null here, unboxing to int throws NullPointerException.
                final int id = (Integer) args.get(113, true);
                final NovelDataManager manager = NovelDataManager.getInstance();
                final boolean favorite = manager.isFavorite(id);
                // A favorite id skips the prompt entirely, yet the method still reports the
                // command as handled.
                if (!favorite) {
                    final Message2 reply = Message2.obtain();
                    controller.processCommand(413, args, reply);
                    final boolean isConfirm = (Boolean) reply.get(293, true);
                    // The flag is copied to a local before the pooled reply is recycled.
                    reply.recycle();

                    if (isConfirm) {
                        controller.enterState(NavigationHolder.instance, args, result, false);
                    }
                }
                break;

            case 12:
                // When there is nothing to go back to, command 2 is sent instead.
                if (!controller.goBack(null, null)) {
                    controller.processCommand(2, null, null);
                }
                return true;

            case 118:
            case 212:
                controller.processCommand(204, args, null);
                return true;

            case 14:
            case 219:
                controller.pushState(DownloadHolder.instance, args, null);
                return true;

            case 19:
                controller.pushState(ReadingHolder.instance, args, null);
                return true;

            default:
                return false;
        }
        return true;
    }
}
