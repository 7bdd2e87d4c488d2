/*
 * Manages a state that keeps one eagerly created instance, returned by getInstance. Enter and
 * leave each build a fresh message with key 179 set to 66 and send it to 683 and 679. Command 561
 * goes back, 874 goes back and then sends 1287, and any other id returns false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class DismissCommand extends BaseCommand {
  /**
   * Created when the class loads, unlike the holder-based commands.
   */
  private static final DismissCommand INSTANCE = new DismissCommand();

  public static DismissCommand getInstance() {
    return INSTANCE;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    // Unlike most states here, onEnter leaves aExtra untouched and sends its own message instead.
    Message2 tMessage = Message2.obtain();
    
    tMessage.put(179, 66);
    
    aController.processCommand(683, tMessage, null);
    
    tMessage.recycle();
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    Message2 tMessage = Message2.obtain();
    tMessage.put(179, 66);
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
        
      case 874:
        // goBack is requested before 1287 is sent, and both use null messages.
        aController.goBack(null, null);
        aController.processCommand(1287, null, null);
        break;
        
      default:
        tResult = false;
    }
    return tResult;
  }
}
