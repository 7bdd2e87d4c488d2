/*
 * Drives a context menu state. On enter it asks command 780 for key 405 and goes back at once
 * unless that key is true; on leave it sends 782. In onCommand, 456 and 458 just switch to the
 * MainCommandHolder state. 457 also switches there, then reads the action string and ViewState
 * from the KeyValue under input key 172 and builds one message from the view's URL, title and
 * gravity. It sends that message to the command matching the action. onAction ignores its id and
 * switches to the same main state.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.model.TabManager;
import com.ucweb.support.KeyValue;
import com.ucweb.support.ViewState;
import com.ucweb.util.StringUtils;

public final class ContextMenuCommand extends BaseCommand {

  // Only the holder creates the instance.
  ContextMenuCommand(byte ignored) {
    this();
  }

  private ContextMenuCommand() {}

  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(AbstractController aController, State aPrevious, Message2 aExtra,
      Message2 aResult) {
    // A separate result message receives the reply to 780, and it is recycled as soon as key 405
    // has been read.
    Message2 tPostCheckResult = Message2.obtain();
    aController.processCommand(780, aExtra, tPostCheckResult);
    // A missing key 405 counts as false, so the menu closes right away.
    boolean tHolding = (Boolean) Message2.getOrDefault(tPostCheckResult,
        405, false);
    tPostCheckResult.recycle();
    if (!tHolding) {
      aController.goBack(null, null);
    }
  }
  
  @Override
  public void onLeave(AbstractController aController, State aNext, Message2 aNextInput, Message2 aNextArgs, Message2 aBackResult) {
    aController.processCommand(782, null, null);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onCommand(AbstractController aController, int aId, Message2 aInput,
      Message2 aArgs, Message2 aResult) {
    // tResult starts true; only the default branch clears it.
    boolean tResult = true;
    switch (aId) {
      case 456:
      case 458:
        aController.goToState(MainCommandHolder.instance, null, null);
        break;
      case 457:
        // The web view id comes from aArgs and is 0 when key 87 is missing.
        int tWebViewId =(Integer)Message2.getOrDefault(aArgs, 87, 0);
        // The switch to the main state is requested before any action command is sent.
        aController.goToState(MainCommandHolder.instance, null, null);
        KeyValue tAsv = (KeyValue) aInput.get(172);
        String tAction = tAsv.key;
        ViewState tViewState = (ViewState) tAsv.value;
        String tTitle = tViewState.title;
        String tUrl;
        // Fall back to the title when no URL is set.
        if (tViewState.url != null && !tViewState.url.isEmpty()) {
          tUrl = tViewState.url;
        } else {
          // For example, a url of "" and a title of "a.png" give tUrl "a.png".
          tUrl = tViewState.title;
        }
        // tPos gates several branches: the open actions run only for 1, 2, 3 or 6, copy link only
        // for 1 or 2, and web_add_to_my_navi only for 6.
        int tPos = tViewState.gravity;
        Message2 tActionInput = Message2.obtain();
        // Key 6 holds tUrl by default; web_view_image and web_save_image overwrite it with the
        // title.
        tActionInput.put(6, tUrl);
        if (tAction.equals("web_open_in_background")
            || tAction.equals("web_open_in_new_tab")
            || tAction.equals("web_view_image")) {
          if (tAction.equals("web_open_in_background")) {
            tActionInput.put(268, true);
          } else if (tAction.equals("web_view_image")) {
            tActionInput.put(6, tTitle);
          }
          // Any gravity other than 1, 2, 3 or 6 sends no open command at all.
          switch (tPos) {
            case 1:
            case 2:
            case 3:
            case 6:
              tActionInput.put(82, false);
              // Key 87 carries the current tab's int property 11, while the id read from aArgs key
              // 87 goes under key 472.
              tActionInput.put(87, TabManager.getInstance().getCurrentIntProperty(11));
              tActionInput.put(472, tWebViewId);
              aController.processCommand(49, tActionInput, null);
              break;
            default:
              break;
          }
        } else if (tAction.equals("web_copy_link")) {
          // The formatted URL goes under key 169; gravity 1 sends 784, 2 sends 785, and any other
          // value sends nothing.
          tActionInput.put(169, StringUtils.formatUrl(tUrl));
          if (tPos == 1) {
            aController.processCommand(784, tActionInput, null);
          } else if (tPos == 2){
            aController.processCommand(785, tActionInput, null);
          }
        } else if (tAction.equals("web_free_copy")
            || tAction.equals("web_select")
            || tAction.equals("web_select_all")){
          // Only web_select_all sets key 380; all three actions send 1453 with no input before
          // sending 141 with the message.
          if (tAction.equals("web_select_all")){
            tActionInput.put(380, true);
          }
          aController.processCommand(1453, null, null);
          aController.processCommand(141, tActionInput, null);
        } else if (tAction.equals("web_add_to_my_navi")) {
          if (tPos == 6) {
            aController.processCommand(789, tActionInput, null);
          }
        } else if (tAction.equals("web_save_image")) {
          tActionInput.put(6, tTitle);
          // Both save actions send 829 with the whole ViewState under key 195.
          tActionInput.put(195, tViewState);
          aController.processCommand(829, tActionInput, null);
        } else if (tAction.equals("web_target_save")) {
          tActionInput.put(195, tViewState);
          aController.processCommand(829, tActionInput, null);
        } else if (tAction.equals("web_link_share")) {
          aController.processCommand(828, tActionInput, null);
        } else if (tAction.equals("web_page_share")) {
          aController.processCommand(625, tActionInput, null);          
        } else if (tAction.equals("web_close_this_window")) {
          aController.processCommand(54, null, null);
        } else if (tAction.equals("web_add_bookmark")) {
          aController.processCommand(940, tActionInput, null);
          // tActionInput is handed to pushState and is still recycled below once this branch ends.
          aController.pushState(BackKeyHandlerHolder.instance, tActionInput, null);
        } else if (tAction.equals("web_paste")) {
          aController.processCommand(1275, null, null);
        } else if (tAction.equals("web_find_in_page")) {
          aController.processCommand(787,
              tActionInput.put(70, 2),
              null);
        }
        // Reached on every 457 path, including unknown actions that send nothing.
        tActionInput.recycle();
        break;
      default:
        // Unknown ids return false without any state change.
        tResult = false;
    }
    return tResult;
  }

  @Override
  public void onAction(AbstractController aController, int aId) {

    // Every action id leads back to the main state.
    aController.goToState(MainCommandHolder.instance, null, null);
  }
}
