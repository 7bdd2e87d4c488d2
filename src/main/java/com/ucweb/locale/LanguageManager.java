package com.ucweb.locale;

import android.view.View;

import com.ucweb.base.TaskRunner;
import com.ucweb.message.MessageHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.widget.ViewTag;

// This class manages language switching:
//   1. A new languageId is set or the stored one is applied again;
//   2. The matching language code is stored in the config;
//   3. The listener is notified before and after the change.
public final class LanguageManager {
	/**
	 * Package-visible so LanguageResetTask can clear it.
	 */
	static LanguageManager instance;

	private static LanguageEntry[] languages = new LanguageEntry[] {
		new LanguageEntry(1, "zh", "CN", "zh-cn"),
		new LanguageEntry(2, "en", null, "en-us"),
		new LanguageEntry(3, "ru", null, "ru"),
		new LanguageEntry(4, "in", null, "id")
	};

	/**
	 * Goes up by one each time the stored language code changes. updateViewTag compares each
	 * view's tag against it.
	 */
	private static int version; // for relayout check

	private MessageHandler listener;

	// initializer
	static { version = 1; }

	/**
	 * Any view whose tag holds another version gets a relayout once.
	 */
	private LanguageManager() {
		if (version == 0) version = 1;
	}

	public static LanguageManager getInstance() {
		if (instance == null) {
			instance = new LanguageManager();
			// When the task runs it clears the singleton. The next call then builds a fresh
			// manager with no listener set.
			TaskRunner.submit(new LanguageResetTask());
		}
		return instance;
	}
	
	public final void setListener(MessageHandler listener) {
		this.listener = listener;
	}

	/**
	 * Returns true at most once per version for each view. An existing tag must be a ViewTag, or
	 * the cast throws.
	 */
	public static boolean updateViewTag(View parent) {
		ViewTag tag;
		if (parent.getTag() == null) {
			tag = new ViewTag();
			parent.setTag(tag);
		}else{
			tag = (ViewTag)parent.getTag();
		}

		boolean relayout = false;
		if (tag.languageVersion != version) {
			relayout = true;
			tag.languageVersion = version;
		}

		return relayout;
	}

	public final boolean useSystemLanguage() {
		int curLanguageId = ConfigManager.getInstance().getInt("sys_language_id");
		return applyLanguage(curLanguageId);
	}

	public final boolean setLanguageId(int languageId) {
		int curLanguageId = ConfigManager.getInstance().getInt("sys_language_id");

	    // check whether the language id is changed or not
	    // if not, just return
		if (curLanguageId == languageId) {
	        return false;
	    }
		// else we have something to do
		return applyLanguage(languageId);
	}

	public final boolean useDefaultLanguage() {
		int curLanguageId = ConfigManager.getInstance().getInt("sys_language_id");
		// Acts only when the stored id is 0, which means follow the system language.
		if (curLanguageId != 0) {
			return false;
		}
		return applyLanguage(curLanguageId);
	}

	/**
	 * Id 0 follows the system language, and an unknown id is treated as 0. For example, id 3 gives
	 * index 2 and stores "ru"; id 9 is stored as 0.
	 */
	private boolean applyLanguage(int languageId) {
	    int i = 0;
	    if (languageId != 0) {
	    	for (i = 0; i < languages.length; i++) {
	    			if (languages[i].id == languageId ) {
		                break;
		            }
		        }
	    }else{
	    	i = 0;
	    }
	    // invalid language ID, use default
	    if (i >= languages.length) {
	        languageId = 0;
	        i = 0;
	    }
	    // user want to use system language
	    int searchIndex;
	    if (languageId == 0) {
			searchIndex = i;
			// If the platform gives no value, the first entry's values are used.
			String language1 = PlatformInfoProvider.getInstance().getString(32, languages[0].name);
			String language2 = PlatformInfoProvider.getInstance().getString(33, languages[0].country);

			// check to see if current system language is supported
			for (i = 0; i < languages.length; i++) {
				if (language1.equalsIgnoreCase(languages[i].name)) {
					// An entry with no country matches on language alone. "zh" with region "TW"
					// skips entry 1 and falls back to index 0.
					if (languages[i].country != null && language2 != null) {
						if (!language2.equalsIgnoreCase(languages[i].country)) {
							continue;
						}
					}
					break;
				}
	        }
	        if (i >= languages.length) i = searchIndex;
	    }

	    // Stores 0 rather than the resolved id, so the system language is still followed next
	    // time.
	    ConfigManager.getInstance().setInt("sys_language_id", languageId);

	    boolean changed = false;
	    String curLanguage = ConfigManager.getInstance().getString("la");
	    // Listeners are told only when the stored code actually differs. The first message goes
	    // out before the store, the second after the version bump.
	    if (!curLanguage.equalsIgnoreCase(languages[i].locale)) {
	        changed = true;
	        
			// notify all who may depend on the language before the change
			if (listener != null) {
				listener.handleMessage(1075, null, null);
			}

	        // store the new language code
			ConfigManager.getInstance().setString("la", languages[i].locale);
			ConfigManager.getInstance().save();
		    
			// change version to update language related layouts by every component
			version++;
			// notify all who may depend on the language after the change
			if (listener != null) {
				listener.handleMessage(1076, null, null);
			}
		}
	    return changed;
	}
}
