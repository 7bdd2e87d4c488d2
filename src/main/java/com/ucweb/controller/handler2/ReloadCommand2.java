/*
 * Runs a reload prompt state. Entering sends 683 and leaving sends 679, both with key 179 set to
 * 60. Commands 352 and 561 both go back and then pass the caller's input to command 689; other ids
 * return false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ReloadCommand2 extends BaseCommand {

  /**
   * 该方法用于单例
   */
  public static ReloadCommand2 getInstance(){
    return ReloadCommandHolder2.instance;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    // aExtra must be non-null because it is changed in place.
    aExtra.put(179, 60);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 60);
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
      case 561:{
        // goBack is requested before 689 gets the input, and 352 and 561 behave the same way.
        aController.goBack(null, null);
        aController.processCommand(689, aInput, null);
        break;
      }
      
      default:
        tResult = false;
    }
    
    return tResult;
  }
}
