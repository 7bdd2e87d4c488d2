/*
 * Answers an SSL error prompt. Entering sends 683 and leaving sends 679, both with key 179 set to
 * 53. With a non-null input, command 352 proceeds and 353 or 561 cancels the SslErrorHandler under
 * key 234, then each switches to the MainCommandHolder state.
 */
package com.ucweb.controller.handler2;

import android.webkit.SslErrorHandler;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class SslErrorCommand extends BaseCommand {

  // Only the holder creates the instance.
  SslErrorCommand(byte ignored) {
    this();
  }

  private SslErrorCommand() {}

  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    aExtra.put(179, 53);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 53);
    aController.processCommand(679, tMessage, null);
    tMessage.recycle();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onCommand(AbstractController aController, int aId, Message2 aInput,
      Message2 aArgs, Message2 aResult) {
    boolean tResult = false;
    // A null input returns false for every id, so nothing is proceeded, cancelled or switched.
    if (aInput != null) {
      SslErrorHandler tHandler = (SslErrorHandler) aInput.get(234);
      
      switch (aId) {
        case 352:
          // A missing handler under key 234 still switches to the main state and returns true.
          if (tHandler != null) {
            // proceed lets the page load go on despite the certificate error, while cancel stops
            // it.
            tHandler.proceed();
          }
          // goToState replaces the state here, where the other prompts use goBack.
          aController.goToState(MainCommandHolder.instance, null, null);
          tResult = true;
          break;  
        case 353:
        case 561:
          if (tHandler != null) {
            tHandler.cancel();
          }
          aController.goToState(MainCommandHolder.instance, null, null);
          tResult = true;
          break;
        default:
          tResult = false;
      }
    }
    return tResult;
  }
}
