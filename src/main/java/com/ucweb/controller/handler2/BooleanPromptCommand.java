/*
 * Turns prompt commands into a boolean answer. Entering sends command 683 and leaving sends 679,
 * both carrying key 179 set to 14. In onCommand, 352 yields true and 353, 561 and 603 yield false.
 * Each of these answers is put under key 49 of the input, sent with command 1549, and followed by
 * goBack.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class BooleanPromptCommand extends BaseCommand {

  // Only the holder creates the instance.
  BooleanPromptCommand(byte ignored) {
    this();
  }

  private BooleanPromptCommand() {}

  /**
   * 该方法用于单例
   */
  public static BooleanPromptCommand getInstance(){
    return BooleanPromptCommandHolder.instance;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    // aExtra must be non-null because it is changed in place. The same 179/14 pair is sent on
    // leave, so both values must change together.
    aExtra.put(179, 14);
    aController.processCommand(683, aExtra, null);
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 14);
    aController.processCommand(679, tMessage, null);
    // The message is obtained here, so it is recycled once command 679 returns.
    tMessage.recycle();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onCommand(AbstractController aController, int aId, Message2 aInput,
      Message2 aArgs, Message2 aResult) {
    boolean tResult = false;
    switch (aId) {
      case 352:
        tResult = true;
        break;

      // These ids leave tResult false, so they report false and close the prompt in the same way
      // 352 reports true.
      case 353:
      case 561:
        break;

      case 603:
        break;
        
      default:
        // Any other id returns false with nothing reported and the state kept.
        return tResult;
    }
    
    // Report the user's choice, then close the prompt.
    aInput.put(49, tResult);
    aController.processCommand(1549, aInput, aResult);
    aController.goBack(null, null);
    return true;
  }
}
