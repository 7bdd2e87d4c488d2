/*
 * Answers a JavaScript confirm dialog. Entering sends 683 and leaving sends 679, both with key 179
 * set to 11. Command 352 confirms the android.webkit.JsResult fetched from input key 156; 353 or
 * 561 cancels it. Either case then goes back, and other ids return false.
 */
package com.ucweb.controller.handler2;

import android.webkit.JsResult;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class JsConfirmCommand extends BaseCommand {

  // Only the holder creates the instance.
  JsConfirmCommand(byte ignored) {
    this();
  }

  private JsConfirmCommand() {}

  /** 该方法用于单例 
   */
  public static JsConfirmCommand getInstance(){
    return JsConfirmCommandHolder.instance;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    aExtra.put(179, 11);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 11);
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

      case 352:
        // A null input or a missing key 156 skips the answer but still goes back, so the state
        // closes either way.
        if (aInput != null && aInput.has(156)) {
          JsResult tJsResult = (JsResult) aInput.fetch(156, true);
          // confirm makes the page's confirm() call return true.
          tJsResult.confirm();
        }

        aController.goBack(null, null);
        break;
      case 353:
      case 561:
        if (aInput != null && aInput.has(156)) {
          JsResult tJsResult = (JsResult) aInput.fetch(156, true);
          // cancel makes the page's confirm() call return false.
          tJsResult.cancel();
        }

        aController.goBack(null, null);
        break;
      default:
        tResult = false;
    }
    return tResult;
  }
}
