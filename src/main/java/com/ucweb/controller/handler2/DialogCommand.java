/*
 * Runs a dialog state. Entering sends 683 and leaving sends 679, both with key 179 set to 15.
 * Commands 352, 8, 353 and 561 all close the dialog through goBack; only 352 first forwards its
 * input to command 670.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class DialogCommand extends BaseCommand {

  // Only the holder creates the instance.
  DialogCommand(byte ignored) {
    this();
  }

  private DialogCommand() {}

  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    // aExtra must be non-null because it is changed in place before being sent.
    aExtra.put(179, 15);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 15);
    aController.processCommand(679, tMessage, null);
    tMessage.recycle();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onCommand(AbstractController aController, int aId, Message2 aInput,
      Message2 aArgs, Message2 aResult) {
    // Any unlisted id returns false and leaves the dialog open.
    boolean tResult = true;
    switch (aId) {
      case 352:
        // 670 receives the caller's own input before the shared goBack below runs.
        aController.processCommand(670, aInput, null);
        // falls through to close the dialog
      case 8: 
      case 353:
      case 561:
        aController.goBack(null, null);
        break;
      default:
        tResult = false;
    }
    
    return tResult;
  }
}
