/*
 * A state for one preference item. On entry it writes 179 = 70 into msg, maps the FeatureItem
 * under key 221 to a subtype in key 53 and sends 683. On exit it sends 679 with a tagged message
 * from Message2.copyOf. Commands 334, 353 and 561 call goBack with msg, and 335 maps the item name
 * under key 222 to a command id, sent followed by 965.
 */
package com.ucweb.controller.handler2;

import android.text.TextUtils;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.model.FeatureItem;

public final class PreferenceHandler extends BaseCommand {
    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
        // Writes into the caller's msg, so the tag and subtype are still present in it after
        // onEnter returns.
        msg.put(179, 70);
        // msg must be non-null and hold a FeatureItem with a non-null name. For example,
        // "browser_theme" gives 53 = 2, and an unlisted name gives 0.
        FeatureItem item = (FeatureItem)msg.get(221);
        if (item.name.equals("browser_layout")) {
			msg.put(53, 1);
        } else if (item.name.equals("browser_theme")) {
			msg.put(53, 2);
        } else if (item.name.equals("image_quality")) {
			msg.put(53, 3);
        } else {
			msg.put(53, 0);
        }
        stateMachine.processCommand(683, msg, null);
    }
    @Override
    public final void onLeave(AbstractController stateMachine,
            State lastState, Message2 msg, Message2 data, Message2 execArgs) {
        // The tag is put on the message returned by copyOf, and that message is recycled only
        // after 679 has been processed.
        msg = Message2.copyOf(msg);
        msg.put(179, 70);
        stateMachine.processCommand(679, msg, null);
        msg.recycle();
    }
    
    @Override
    public final boolean onCommand(AbstractController stateMachine, 
            int commandId, Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
        case 334:
        case 353:
        case 561:
        	stateMachine.goBack(msg, null);
	        return true;
        case 335: {
			String itemName = (String) msg.get(222);
			// -1 means no name matched, so neither a mapped command nor 965 is sent, yet 335 still
			// returns true. For example, "ua" sends 841 and then 965.
			int IdCmd = -1;
			if(itemName.equals("sys_language_id")){
				IdCmd = 848;
			}else if(itemName.equals("browser_layout")){
			    IdCmd = 1350;
            }else if(itemName.equals("browser_theme")){
				IdCmd = 849;
            }else if(itemName.equals("link_openmode")){
            	IdCmd = 850;
            }else if(itemName.equals("ua")){
            	IdCmd = 841;
            }else if(itemName.equals("form_save")){
				IdCmd = 851;
            }else if(itemName.equals("flash_plugin")){
            	IdCmd = 847;
            }else if(itemName.equals("max_simultaneous_tasks")){
            	IdCmd = 844;
            }else if(itemName.equals("task_finish_tips")){
                IdCmd = 846;
            }else if(itemName.equals("video_time_restrict")){
                IdCmd = 843;
            }else if(itemName.equals("video_capacity_restrict")){
				IdCmd = 842;
            }else if(itemName.equals("web_core_type")){
            	IdCmd = 852;
			}else if(TextUtils.equals(itemName, "image_quality")) {
				IdCmd = 1516;
			}else if(TextUtils.equals(itemName, "page_layout_style")) {
				IdCmd = 1517;
			}
			if (IdCmd != -1) {
				stateMachine.processCommand(IdCmd, msg, null);
				stateMachine.processCommand(965, msg, null);
			}
			return true;
		}
        default:
            return false;
        }
    }

    PreferenceHandler() {}
}
