/*
 * Handles menu commands and keeps one eagerly created instance. Entering sends 683 and leaving
 * sends 679, both with key 179 set to 65. Commands 873, 875 and 876 switch to the
 * MainCommandHolder state, then send 49 with keys 82 false and 272 true. 872 and 878 forward the
 * input unchanged, 877 sends 1291 and goes back, 879 pushes NightModeHandler, and 561 goes back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class MenuCommand2 extends BaseCommand {
  /**
   * Created when the class loads, unlike the holder-based commands.
   */
  private static final MenuCommand2 INSTANCE = new MenuCommand2();

  public static MenuCommand2 getInstance() {
    return INSTANCE;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    aExtra.put(179, 65);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 65);
    aController.processCommand(679, tMessage, null);
    tMessage.recycle();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onCommand(AbstractController aController, int aId, Message2 aInput,
      Message2 aArgs, Message2 aResult) {
    boolean tResult = true;
    switch (aId) {
      case 561:
        aController.goBack(null, null);
        break;
      case 872:
        // 872 and 878 only forward the input and leave this state in place.
        aController.processCommand(1285, aInput, null);
        break;
      case 873: {
        aController.goToState(MainCommandHolder.instance, null, null);
        
        // A missing key 6 gives an empty URL, which is still sent to command 49.
        String tUrl = (String)Message2.getOrDefault(aInput, 6, "");
        Message2 tMessage = Message2.obtain();
        // put returns the message, so one chain sets the URL, 82 false and 272 true.
        tMessage.put(6, tUrl).put(82, false)
        .put(272, true);
        aController.processCommand(49, tMessage, null);
        tMessage.recycle();
        break;
      }
      case 875: {
        // 875 builds exactly the same message as 873.
        aController.goToState(MainCommandHolder.instance, null, null);
        String tUrl = (String)Message2.getOrDefault(aInput, 6, "");
        Message2 tMessage = Message2.obtain();
        tMessage.put(6, tUrl).put(82, false)
        .put(272, true);
        aController.processCommand(49, tMessage, null);
        tMessage.recycle();
        break;
      }
      case 876:
        aController.goToState(MainCommandHolder.instance, null, null);
        // 876 writes keys 82 and 272 into the caller's own input before sending it, so aInput must
        // be non-null and comes back changed.
        aInput.put(82, false).put(272, true);
        aController.processCommand(49, aInput, null);
        break;       
      case 877:
        // 1291 is sent before goBack is requested.
        aController.processCommand(1291, null, null);
        aController.goBack(null, null);
        break;
      case 878:
        aController.processCommand(1289, aInput, null);
        break;
      case 879:
        // pushState places NightModeHandler over this state instead of replacing it.
        aController.pushState(NightModeHandler.getInstance(), null, null);
        break;
      default:
        // Unknown ids return false with no state change.
        tResult = false;
    }
    return tResult;
  }
}
