/*
 * Answers a JavaScript prompt dialog. Entering sends 683 and leaving sends 679, both with key 179
 * set to 13. Command 352 confirms the JsPromptResult under input key 156 with the first string
 * under key 183, 353 or 561 cancels it, and either case then goes back.
 */
package com.ucweb.controller.handler2;

import android.webkit.JsPromptResult;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class JsPromptCommand extends BaseCommand {

  // Only the holder creates the instance.
  JsPromptCommand(byte ignored) {
    this();
  }

  private JsPromptCommand() {}

  /** 该方法用于单例
   */
  public static JsPromptCommand getInstance(){
    return JsPromptCommandHolder.instance;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    aExtra.put(179, 13);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 13);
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
        // No null or key check is made, so aInput must hold a JsPromptResult under key 156.
        JsPromptResult tJsPrompt = (JsPromptResult) aInput.fetch(156, true);
        
        // Key 183 must hold a non-empty String array; for example, {"abc"} makes the page's
        // prompt() return "abc".
        String tPrompt = ((String[]) aInput.get(183))[0];
        tJsPrompt.confirm(tPrompt);
        
        aController.goBack(null, null);
        break;
        
      }
      case 353:
      case 561:{
        JsPromptResult tJsPrompt = (JsPromptResult) aInput.fetch(156, true);
        // cancel makes the page's prompt() call return null.
        tJsPrompt.cancel();
        
        aController.goBack(null, null);
        break;
      }

      default:
        // Other ids return false and leave the prompt open.
        tResult = false;
    }
    return tResult;
  }
}
