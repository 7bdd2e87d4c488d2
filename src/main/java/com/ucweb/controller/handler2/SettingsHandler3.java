/*
 * A settings state that sends 1136 on entry and 1137 on exit, passing the lifecycle messages
 * along. onCommand turns settings ids into commands or state changes: some relay to another id,
 * some push child states such as the preference, theme, menu or dialog states, and several switch
 * to the MainCommandHolder state. Command 335 maps the item name under key 222 either to a command
 * id sent with 965, or, for toggle items, to one of two ids chosen by the Integer under key 219.
 * Leaving by back key, 332 or 699 saves ConfigManager after the state change.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.prefs.ConfigManager;

public final class SettingsHandler3 extends BackKeyHandler {
    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
        stateMachine.processCommand(1136, msg, args);
    }

    @Override
    public final void onLeave(AbstractController stateMachine, 
            State lastState, Message2 msg, Message2 data, Message2 execArgs) {
        stateMachine.processCommand(1137, msg, execArgs);
    }

    @Override
    public final void onBackPressed(AbstractController stateMachine) {
        stateMachine.goBack(null, null);
        // 退出选项页时保存所有修改
        ConfigManager.getInstance().save();
    }
    
    @Override
    public final boolean onCommand(AbstractController stateMachine, 
            int commandId, Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
        // 514 and 515 both send 830 and differ only in the boolean written to key 206: 515 writes
        // false and 514 writes true. msg must be non-null.
        case 515:
        {
        	msg.put(206, false);
        	stateMachine.processCommand(830, msg, null);
	        return true;
        }
        case 514:
        {
        	msg.put(206, true);
        	stateMachine.processCommand(830, msg, null);
	        return true;
        }
        case 9:
        	stateMachine.processCommand(1347, msg, execArgs);
        	return true;
        case 332:
        	// goBack comes before the save, as in onBackPressed.
        	stateMachine.goBack(null, null);
        	ConfigManager.getInstance().save();
	        return true;
        case 333:
        	stateMachine.pushState(PreferenceHandlerHolder.instance, msg, null);
	        return true;
		case 335: {
			String itemName = (String) msg.get(222);
			// -1 covers unlisted names and the items handled inline below, so none of them sends a
			// mapped id or 965.
			int IdCmd = -1;
			if(itemName.equals("retry_if_download_fail"))
			{
			    IdCmd = 857;
			}else if(itemName.equals("last_unclose_page")){
			    IdCmd = 856;
			}else if(itemName.equals("join_ux_plan")){
			    IdCmd = 858;
			}else if(itemName.equals("auto_upgrade_only_wifi")){
			    IdCmd = 1526;
			}else if(itemName.equals("adblock_option")){
				IdCmd = 859;
			}else if(itemName.equals("pre_read_option")){
				IdCmd = 865;
			}else if(itemName.equals("quick_menu")){
				IdCmd = 866;
			}else if(itemName.equals("no_image")){
				// Key 219 must hold a non-null Integer. A value of 1 sends 611, and any other
				// value, 0 included, sends 612.
				if (1 == (((Integer)msg.get(219)).intValue())) {
					stateMachine.processCommand(611, msg, null);
				} else {
					stateMachine.processCommand(612, msg, null);
				}
			}else if(itemName.equals("finger_gesture")){
			    if(1 ==(((Integer)msg.get(219)).intValue())){
			        stateMachine.processCommand(617, msg, null);
			    }else{
			        stateMachine.processCommand(618, msg, null);
			    }
            }else if(itemName.equals("auto_fullscreen")){
                if(1 ==(((Integer)msg.get(219)).intValue())){
					stateMachine.processCommand(620, msg, null);
                }else{
					stateMachine.processCommand(621, msg, null);
                }
            }else if(itemName.equals("set_default_browser")) {
                // 1348 is sent first, whatever key 219 holds.
                stateMachine.processCommand(1348, null, null);
                if (1 == (((Integer)msg.get(219)).intValue())) {
					// false is passed as the fallback for key 410. A false value pushes
					// ShareHandler and a true value pushes FullscreenCommand.
					Boolean hasDefBrowser = (Boolean) Message2.getOrDefault(msg, 410, Boolean.valueOf(false));
					if (!hasDefBrowser.booleanValue()) {
						stateMachine.pushState(ShareHandler.getInstance(), msg, null);
                    } else {
						stateMachine.pushState(FullscreenCommand.getInstance(), msg, null);
                    }
                } else {
					// Any value of key 219 other than 1 sends 1346 and pushes no state.
					stateMachine.processCommand(1346, msg, null);
                }
            }else if(itemName.equals("browser_theme")){
				IdCmd = 849;
            }else if(itemName.equals("disk_cache")){
				IdCmd = 860;
            }else if(itemName.equals("auto_font_size")){
				IdCmd = 853;
            }else if(itemName.equals("task_finish_tips")){
				IdCmd = 846;
            }
			if (IdCmd != -1) {
				stateMachine.processCommand(IdCmd, msg, null);
				stateMachine.processCommand(965, msg, null);
			}
			return true;
		}
		case 916: {
			// Unboxing needs a non-null Boolean under key 351. The value is stored as
			// set_default_browser first, and 1347 follows only when it is false.
			boolean used = (Boolean)msg.get(351);
			ConfigManager.getInstance().setBool("set_default_browser", used);
			if (!used) {
				stateMachine.processCommand(1347, msg, null);
			}
			return true;
		}
		case 917: {
			// Here true pushes ShareHandler and false pushes FullscreenCommand.
			boolean favorite = (Boolean)msg.get(351);
			// In the set_default_browser branch a false key 410 pushes ShareHandler, whereas here
			// a true key 351 does.
			if (favorite) {
				stateMachine.pushState(ShareHandler.getInstance(), msg, null);
			} else {
				stateMachine.pushState(FullscreenCommand.getInstance(), msg, null);
			}
	        return true;
		}
        case 347:
            // The menu state gets no message, while 348 and 345 pass msg.
            stateMachine.pushState(MenuCommandHolder2.instance, null, null);
            return true;
        case 348:
            stateMachine.pushState(BrowserThemeHandlerHolder.instance, msg, null);
            return true;
        case 345:
            stateMachine.pushState(DialogCommandHolder.instance, msg, null);
            return true;
        case 548:
            stateMachine.processCommand(904, null, null);
            return true;
        case 699:
        	stateMachine.goToState(MainCommandHolder.instance, null, null);
        	// 退出选项页时保存所有修改
        	ConfigManager.getInstance().save();
	        return true;
	    // 339, 338 and 349 each issue their own command (626, 627 or 628) with msg before
	    // switching to the MainCommandHolder state.
	    case 339:
	        stateMachine.processCommand(626, msg, null);
	    	stateMachine.goToState(MainCommandHolder.instance, null, null);
	        return true;
	    case 338:
	        stateMachine.processCommand(627, msg, null);
	    	stateMachine.goToState(MainCommandHolder.instance, null, null);
	        return true;
	    case 349:
	        stateMachine.processCommand(628, msg, null);
	    	stateMachine.goToState(MainCommandHolder.instance, null, null);
	        return true;
        case 937:
            // 返回主页状态，再压入手势状态
            stateMachine.goToState(MainCommandHolder.instance, null, null);
            // Only the pushed gesture state receives msg, and goToState gets nulls.
            stateMachine.pushState(GestureHandler.getInstance(), msg, null);
		    return true;
        default:
            // Any other id is reported as not handled.
            return false;
        }
    }
    
    /**
     * Package-private constructor, and SettingsHandler3Holder builds the shared instance.
     */
    SettingsHandler3() {}
}
