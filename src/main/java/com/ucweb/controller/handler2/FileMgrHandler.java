/*
 * State for the file list: entry forwards the entry data as command 831, and leaving sends 782.
 * Commands 456 and 458 go back. Command 457 reads a KeyValue from key 172 of the first argument;
 * its key picks an action and its value is an AddressService. The handler then enters one of three
 * states, with that object under key 198 in a pooled message.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.support.KeyValue;
import com.ucweb.service.AddressService;

public final class FileMgrHandler extends BaseCommand {
    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        controller.processCommand(831, extra, null);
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
                // Requires argument0 to hold a KeyValue under key 172 whose value casts to
                // AddressService.
                KeyValue keyValue = (KeyValue)argument0.get(172);
                String actionType = keyValue.key;
                AddressService item = (AddressService)keyValue.value;
                AddressService addressService = (AddressService)keyValue.value;

                Message2 argumentTemp = Message2.obtain();
                if (actionType.equals("file_mgr_rename")) {
                    // Rename also sets key 180 to 1. MainMenuHandler2 sets the same key to 0
                    // before pushing AddressInputHandlerHolder's state.
                    argumentTemp.put(180, 1);
                    argumentTemp.put(198, item);
                    controller.enterState(AddressSubmitHandlerHolder.INSTANCE, argumentTemp, null, true);
                } else if (actionType.equals("file_mgr_delete")) {
                    argumentTemp.put(198, item);
                    argumentTemp.put(198, addressService);
                    controller.enterState(ModeSwitchHandlerHolder.INSTANCE, argumentTemp, null, true);
                } else if (actionType.equals("file_mgr_attr")) {
                    argumentTemp.put(198, item);
                    controller.enterState(RefreshHandlerHolder.INSTANCE, argumentTemp, null, true);
                }
                // The message is recycled after whichever branch ran, or after none when the key
                // matches no action. Either way the command counts as handled.
                argumentTemp.recycle();
                return true;
        }

        return false;
    }

    @Override
    public final void onAction(AbstractController controller, int commandId) {
        // Every action id leads back to the previous state.
        controller.goBack(null, null);
    }
}
