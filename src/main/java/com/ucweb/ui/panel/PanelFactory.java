/*
 * Builds a new panel for a numeric panel id, passing it the application context and the handler
 * given here; PanelManager passes itself as that handler. Ids 1 to 7 map to the concrete panels,
 * and any other id gives null. The factory caches nothing.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import com.ucweb.base.AppContext;
import com.ucweb.message.MessageHandler;

public final class PanelFactory {
    
    private final MessageHandler parent;
    private final Context context;
    
	public PanelFactory(MessageHandler _parent) {
        parent = _parent;
        context = AppContext.getContext();
    }
    
	public final UcPanel create(int panelName) {
		UcPanel panel = null;

		switch (panelName) {
		case 1: {
			panel = new MainMenuPanel(context, parent);
			break;
		}

		case 2: {
			panel = new DownLoadListFileManagerPanel(context, parent);
			break;
		}
		case 3: {
			panel = new BookmarkHistoryPanel(context, parent);
			break;
		}
		case 4: {
			panel = new MyVideoPanel(context, parent);
			break;
		}
		case 5: {
			panel = new SpeedModePanel(context, parent);
			break;
		}
		case 6: {
			panel = new SettingsPanel(context, parent);
			break;
		}
		case 7: {
			panel = new SkinManagerPanel(context, parent);
			break;
		}
		// An unknown id leaves panel null, so callers must check the result.
		default:
			String message = "panel id " + panelName + " is undefined";
			break;
		}
        return panel;
	}
    
}
