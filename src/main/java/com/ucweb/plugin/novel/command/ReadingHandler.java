/*
 * A state that sends 5 when entered or resumed and 10 when paused or left, and handles a few
 * commands while it is current. Commands 11 and 27 look the id up in NovelDataManager; for a
 * non-favorite they ask via 413 before navigating to the navigation state. Commands 12 and 117 go
 * back, 124 forwards 301, and others return false.
 */
package com.ucweb.plugin.novel.command;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;

/**
 * Sends 5 on enter and resume. Sends 10 on exit and in onLeave.
 */
public final class ReadingHandler extends State {

    // Lets the holder class create the single instance.
    ReadingHandler(byte unused) {
        this();
    }

    private ReadingHandler() {
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 args, Message2 extra) {
        // Only entry passes args along with 5; resume sends it with null.
        controller.processCommand(5, args, null);
    }

    @Override
    public final void onPause(AbstractController controller) {
        controller.processCommand(10, null, null);
    }

    @Override
    public final void onResume(AbstractController controller, Message2 message2, Message2 args) {
        controller.processCommand(5, null, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State previous, Message2 args, Message2 extra, Message2 result) {
        controller.processCommand(10, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 args, Message2 extra, Message2 result) {
        switch (command) {
            case 11:
            case 27:
                // Key 113 must hold an Integer; a null value would throw NullPointerException when
                // unboxed.
                final int chapterId = (Integer) args.get(113, true);
                final boolean favorite = NovelDataManager.getInstance().isFavorite(chapterId);
                if (!favorite) {
                    final Message2 reply = Message2.obtain();
                    controller.processCommand(413, args, reply);
                    // The flag is copied out before recycle so the pooled reply is not read
                    // afterwards; navigation follows only when it is true.
                    final boolean isConfirm = (Boolean) reply.get(293, true);
                    reply.recycle();

                    if (isConfirm) {
                        controller.navigateTo(NavigationHolder.instance, args, result, true);
                    }
                }
                // Returned as handled even when the id is a favorite and nothing happens.
                return true;

            case 12:
                controller.goBack(args, result);
                return true;

            case 124:
                controller.processCommand(301, null, null);
                return true;

            case 117:
                controller.goBack(args, result);
                return true;

            default:
                return false;
        }
    }
}
