/*
 * Answers a JavaScript dialog through the android.webkit.JsResult stored under input key 156.
 * Entering sends 683 and leaving sends 679, both with key 179 set to 12. Command 352 confirms the
 * result, 353 or 561 cancels it, and each then goes back; other ids return false.
 */
package com.ucweb.controller.handler2;

import android.webkit.JsResult;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class JsResultCommand extends BaseCommand {

  // Only the holder creates the instance.
  JsResultCommand(byte ignored) {
    this();
  }

  private JsResultCommand() {}

  /** 该方法用于单例 
   */
  public static JsResultCommand getInstance(){
    return JsResultCommandHolder.instance;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    aExtra.put(179, 12);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 12);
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
      case 352:{
        // aInput must be non-null and hold a JsResult under key 156; the value is read with get,
        // where the confirm and prompt states use fetch.
        JsResult tJsResult = (JsResult) aInput.get(156);
        tJsResult.confirm();

        aController.goBack(null, null);
        break;
        
      }
      case 353:
      case 561:{
        JsResult tJsResult = (JsResult) aInput.get(156);
        // cancel reports a dismissed dialog to the page before the state closes.
        tJsResult.cancel();

        aController.goBack(null, null);
        break;
      }

      default:
        tResult = false;
    }
    return tResult;
  }
}
