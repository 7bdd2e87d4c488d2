/*
 * Applies settings commands to the Android WebView layer and clears stored browsing data.
 * processCommand first turns the text under key 223 of p1 into an int code for commands 847, 850
 * and 851. It then maps each command to a WebSettingsManager setting or a clear call and returns
 * true once the command is handled. A form that a page submits is held until command 1267 brings
 * the user's answer, and its password is then saved through the handler's own WebView.
 */
package com.ucweb.web.android.settings;

import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.web.CommandHandler;
import com.ucweb.web.bridge.PluginRegistry;
import com.ucweb.web.settings.SettingKey;

import org.json.JSONArray;

@SuppressWarnings("deprecation")
public final class SettingsHandler extends CommandHandler {
	/**
	 * A private WebView built on the application context, used only to clear the cache and save
	 * passwords.
	 */
	private WebView webView = null;
	// The form a page submitted last (FormSubmitWebPlugin), kept until the save prompt's answer 1267.
	private String submittedForm;

	public SettingsHandler(MessageHandler next) {
		super(next);
		webView = new WebView(AppContext.getContext());
		PluginRegistry.getInstance().register(FormSubmitWebPlugin.class, this);
	}

	@Override
	public final boolean isEnabled() {
		return WebSettingsManager.getInstance().isInitialized();
	}

	@Override
	public final boolean handleMessage(int code, Message2 msg1, Message2 msg2) {
		// Only message 1 of FormSubmitWebPlugin: a page submitted a form with a password (key 6).
		if (code != 1) {
			return false;
		}
		// Replaces any earlier unanswered form, then sends message 861 with a fresh empty message
		// to the next handler and recycles it.
		submittedForm = (String) msg1.get(6);
		Message2 msg = Message2.obtain();
		next.handleMessage(861, msg, null);
		msg.recycle();
		return true;
	}

	@Override
	public final boolean processCommand(int cmd, Message2 p1, Message2 p2) {
		boolean done = false;
		// Normalizes key 223 in place so the later cases read an Integer. For 847, off gives 1, on
		// gives 0 and anything else 2. For 850, Current Page gives 0 and anything else 1. For 851,
		// Not Save gives 2, Auto Save 1 and anything else 0.
		if (p1 != null) {
			final Object info = p1.get(223);
			if (info != null) {
				switch (cmd) {
				case 847: {
					final String value = (String) info;
					if ("off".equals(value)) {
						p1.set(223, 1);
					} else if ("on".equals(value)) {
						p1.set(223, 0);
					} else {
						p1.set(223, 2);
					}
				}
					break;

				case 850:
					if ("Current Page".equals((String) info)) {
						p1.set(223, 0);
					} else {
						p1.set(223, 1);
					}
					break;
				case 851: {
					final String value = (String) info;
					if ("Not Save".equals(value)) {
						p1.set(223, 2);
					} else if ("Auto Save".equals(value)) {
						p1.set(223, 1);
					} else {
						p1.set(223, 0);
					}
				}
					break;
				}
			}
		}

		// Commands not listed leave done false, so the caller sees them as unhandled.
		switch (cmd) {
		case 611:
			done = WebSettingsManager.getInstance().applySetting(
					SettingKey.IsBlockNetworkImage, true);
			break;

		case 612:
			done = WebSettingsManager.getInstance().applySetting(
					SettingKey.IsBlockNetworkImage, false);
			break;

		case 601:
			done = WebSettingsManager.getInstance().applySetting(
					SettingKey.IsPrivateMode, true);
			break;

		case 602:
			done = WebSettingsManager.getInstance().applySetting(
					SettingKey.IsPrivateMode, false);
			break;

		case 847: {
			final int value = (Integer) p1.get(223);
			done = WebSettingsManager.getInstance().applySetting(
					SettingKey.PluginState, value);
		}
			break;
		case 841: {
			final String value = (String) p1.get(223);
			done = WebSettingsManager.getInstance().applySetting(
					SettingKey.UserAgentString, value);
		}
			break;

		case 850: {
			final int value = (Integer) p1.get(223);
			done = WebSettingsManager.getInstance().applySetting(
					SettingKey.LinkMode, value);
		}
			break;

		case 851: {
			// Only code 2 turns form-data saving off; 0 and 1 both turn it on.
			int value = (Integer) p1.get(223);
			if (value == 2) {
				done = WebSettingsManager.getInstance()
						.applySetting(SettingKey.IsSaveFormData, false);
			} else {
				done = WebSettingsManager.getInstance()
						.applySetting(SettingKey.IsSaveFormData, true);
			}
		}
			break;

		// Clears CookieManager's cookies, then deletes every row of the cookies table in the
		// database at the path stored in preference 40. A failure with that database is ignored
		// and still counts as done.
		case 1140: {
			try {
				CookieManager.getInstance().removeAllCookie();
				String dbPath = ConfigCenter.getInstance().getPreferences().getString(40,
						"");
				ConfigCenter.getInstance().getPreferences().getString(41, "");
				SQLiteDatabase db = null;
				try {
					db = SQLiteDatabase.openDatabase(dbPath, null,
							SQLiteDatabase.OPEN_READWRITE);
					db.delete("cookies", null, null);
				} catch (Exception e) {

				} finally {
					if (db != null) {
						db.close();
						db = null;
					}
				}

				done = true;
			} catch (Exception e) {
				final String info = "Clear Cookies using android webcore:"
						+ e.toString();
			}
		}
			break;
		case 1141: {
			// Clears HTTP auth credentials, saved passwords and form data; done stays false if any
			// call throws.
			try {
				final WebViewDatabase wvdb = WebViewDatabase
						.getInstance(AppContext.getContext());
				wvdb.clearHttpAuthUsernamePassword();
				wvdb.clearUsernamePassword();
				wvdb.clearFormData();

				done = true;
			} catch (Exception e) {
				final String info = "Clear FormPassWrod exception using android webcore:"
						+ e.toString();
			}
		}
			break;

		case 1142: {
			WebStorage.getInstance().deleteAllData();
			GeolocationPermissions.getInstance().clearAll();
			done = true;
		}
			break;

		case 1143:
			// Passing true also deletes the disk cache files, not only the in-memory cache.
			webView.clearCache(true);
			done = true;
			break;

		// Auto font size: the pages' text follows the system font scale.
		case 853:
			// E.g. fontScale 1.15 gives text zoom 115; when key 223 is false the zoom is fixed at
			// 100.
			done = WebSettingsManager.getInstance().applySetting(SettingKey.TextZoom,
					(Boolean) p1.get(223) ? Math.round(100 * AppContext.getContext().getResources().getConfiguration().fontScale) : 100);
			break;

		case 1517:
			done = WebSettingsManager.getInstance().applySetting(
					SettingKey.LayoutAlgorithm, (Integer) p1.get(223));
			break;

		// The user's answer (157) to the save prompt for the submitted form [host, user, password].
		case 1267:
			try {
				// Saves only when the answer is true and a form is held. A bad form JSON or a
				// missing answer is caught, and the held form is dropped either way.
				if ((Boolean) p1.get(157) && submittedForm != null) {
					final JSONArray form = new JSONArray(submittedForm);
					webView.savePassword(form.getString(0), form.getString(1), form.getString(2));
				}
			} catch (Exception e) {
			}
			submittedForm = null;
			done = true;
			break;
		}

		return done;
	}
}
