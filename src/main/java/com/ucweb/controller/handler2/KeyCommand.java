/*
 * Extends State directly rather than BaseCommand. Entering sends 683 and leaving sends 679, both
 * with key 179 set to 32. Command 352 forwards the caller's input and result to 275, and 353
 * forwards them to 276; each then goes back. Other ids return false, and key-down events are left
 * to State.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class KeyCommand extends State {

  // Only the holder creates the instance.
  KeyCommand(byte ignored) {
    this();
  }

  private KeyCommand() {}

  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    aExtra.put(179, 32);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 32);
    aController.processCommand(679, tMessage, null);
    tMessage.recycle();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean routeKeyDown(AbstractController aController, KeyEvent aEvent){
    // Only delegates, so key handling is exactly what State provides.
    return super.routeKeyDown(aController, aEvent);
  }
  
  /**
   * 该方法用于单例
   */
  public static KeyCommand getInstance(){
    return KeyCommandHolder.instance;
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
        // The result is passed on, where the other commands here pass null.
        aController.processCommand(275, aInput, aResult);
        aController.goBack(null, null);
        break;
      case 353:
        // Command 276 gets the same input and result as 275, so both answers share one message
        // shape.
        aController.processCommand(276, aInput, aResult);
        aController.goBack(null, null);
        break;
      
      default:
        tResult = false;
    }
    return tResult;
  }
}
