/*
 * State whose commands read a KeyValue stored under key 172 of the first argument and turn its
 * value into a follow-up action. Entry forwards the entry data as command 697, and leaving sends
 * 782. Commands 456 and 458 only go back. Commands 742 and 744 take the URL, and for 744 the
 * title, from a HistorySource, and 743 forwards the raw value. Each of these ends by going back,
 * and 744 then pushes the shared BackKeyHandler2.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.model.item.HistorySource;
import com.ucweb.support.KeyValue;

public final class ContentHandler extends BaseCommand {
    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        controller.processCommand(697, extra, null);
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

            case 742: {
                // Requires argument0 to be non-null and to hold a KeyValue whose value is a
                // HistorySource; otherwise the casts or dereferences throw.
                HistorySource historySource = (HistorySource)((KeyValue)argument0.get(172)).value;

                // argument0 itself is reused: flags 82 and 268 and the URL under key 6 are written
                // into it before it is passed on as command 49.
                argument0.put(82, false);
                argument0.put(6, historySource.getUrl());
                argument0.put(268, true);

                controller.processCommand(49, argument0, null);
                controller.goBack(null, null);
                return true;
            }

            case 743:
                KeyValue keyValue = (KeyValue)argument0.get(172);
                argument0.put(230, keyValue.value);
                controller.processCommand(791, argument0, null);
                controller.goBack(null, null);
                return true;

            case 744: {
                HistorySource historySource = (HistorySource)((KeyValue)argument0.get(172)).value;

                // The URL, the title and the fixed values -1, 5 and 2 are written into argument0.
                // That message is then handed to pushState for BackKeyHandler2, whose onEnter
                // sends its entry data on as command 1229.
                argument0.put(6, historySource.getUrl());
                argument0.put(191, -1);
                argument0.put(53, 5);
                argument0.put(32, historySource.getTitle());
                argument0.put(192, 2);

                // The order matters here: goBack is called before the push, not after it.
                controller.goBack(null, null);
                controller.pushState(BackKeyHandlerHolder.instance, argument0, null);
                return true;
            }
        }

        return false;
    }

    /**
     * Any action, whatever its id, simply leaves this state.
     */
    @Override
    public final void onAction(AbstractController controller, int commandId) {
        controller.goBack(null, null);
    }
}
