/*
 * Menu state that turns menu commands into controller calls. Some commands forward their argument
 * to another command, some push a sub-state taken from a holder, and a few go back or return to
 * the main state. Entry and leave choose their command by checking whether the other state is
 * MessageHandlerHolder's instance. Back presses leave the state, and unknown command ids return
 * false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class MainMenuHandler2 extends BackKeyHandler {

    /**
     * Returns the instance kept by MainMenuHandlerHolder.
     */
    public static MainMenuHandler2 getInstance() {
        return MainMenuHandlerHolder.instance;
    }

    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        // This is an identity comparison. Arriving from that state sends only 1123, while any
        // other origin, including null, sends 1251 and then 926.
        if (stateFrom == MessageHandlerHolder.instance) {
            controller.processCommand(1123, extra, futureResult);
        } else {
            controller.processCommand(1251, extra, futureResult);
            controller.processCommand(926, extra, null);
        }
    }

    @Override
    public final void onLeave(AbstractController controller, State stateTo, Message2 extra, Message2 argument1, Message2 futureResult) {
        // Mirrors onEnter: leaving toward the MessageHandlerHolder state sends 1201 and any other
        // target sends 1253. Both pass futureResult through.
        if (stateTo == MessageHandlerHolder.instance) {
            controller.processCommand(1201, extra, futureResult);
        } else {
            controller.processCommand(1253, extra, futureResult);
        }
    }

    @Override
    public final boolean onCommand(AbstractController controller, int commandId, Message2 argument0, Message2 argument1, Message2 futureResult) {
        switch (commandId) {
            case 9:
                controller.processCommand(716, null, null);
                return true;

            case 438:
                // Cases that push a sub-state pass argument0 on as its entry data, with a null
                // futureResult.
                controller.pushState(NightModeCommandHolder.instance, argument0, null);
                return true;

            case 440:
                controller.processCommand(705, argument0, null);
                return true;

            case 442:
                controller.pushState(DownloadMgrHandlerHolder.instance, argument0, null);
                return true;

            case 446:
                controller.processCommand(710, argument0, null);
                return true;

            case 447:
                controller.processCommand(711, argument0, null);
                return true;

            case 450:
                controller.pushState(RefreshCommandHolder.instance, argument0, null);
                return true;

            case 499:
                controller.processCommand(926, argument0, null);
                return true;

            case 511:
                controller.goBack(null, null);
                return true;

            case 514:
                // Commands 514 and 515 share command 830 and differ only in the boolean under key
                // 206: true for 514, false for 515. Both write into argument0, which must not be
                // null.
                argument0.put(206, true);
                controller.processCommand(830, argument0, null);
                return true;

            case 515:
                argument0.put(206, false);
                controller.processCommand(830, argument0, null);
                return true;

            case 516:
                controller.pushState(FileMgrHandlerHolder.instance, argument0, null);
                return true;

            case 517:
                // Key 180 is set to 0 before pushing; FileMgrHandler's rename sets the same key to
                // 1 for its own target.
                argument0.put(180, 0);
                controller.pushState(AddressInputHandlerHolder.INSTANCE, argument0, null);
                return true;

            case 531:
                controller.processCommand(833, argument0, null);
                return true;

            case 545:
                controller.processCommand(868, null, null);
                return true;

            case 571:
                controller.pushState(DetailCommandsHolder.instance, argument0, null);
                return true;

            case 574:
                controller.pushState(TaskCommandsHolder.instance, argument0, null);
                return true;

            case 576:
                controller.processCommand(934, argument0, null);
                return true;

            case 578:
                controller.processCommand(935, null, null);
                return true;

            case 699:
                // Only this case passes futureResult on to goToState.
                controller.goToState(MainCommandHolder.instance, argument0, futureResult);
                return true;

            case 1043:
                // Three steps run in this order: go to the main state with no data, push the
                // toolbar state, then send 926.
                controller.goToState(MainCommandHolder.instance, null, null);
                controller.pushState(ToolbarHandlerHolder.instance, null, null);
                controller.processCommand(926, null, null);
                return true;

            default:
                return false;
        }
    }

    @Override
    public final void onBackPressed(AbstractController controller) {
        // A back press always leaves this state, with no data.
        controller.goBack(null, null);
    }
}
