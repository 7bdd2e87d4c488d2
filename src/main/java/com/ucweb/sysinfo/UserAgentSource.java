/*
 * Maps a user-agent name or a region to a user-agent string through service action 12. It prepares
 * the action, writes the name's index or the region as an attribute, runs a synchronous action and
 * reads string field 93 from the returned record. Null comes back when the action cannot be
 * prepared or no record is returned.
 */
package com.ucweb.sysinfo;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.controller.BinaryRecord;
import com.ucweb.message.LocaleMapper;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.ServiceActions;

/**
 * User Agent管理器.
 */
public class UserAgentSource implements LocaleMapper {

    /**
     * SparseArray keeps its keys sorted, so with keys 0 to 6 each index equals its key.
     */
    public UserAgentSource() {
        uaNames.put(0, "default");
        uaNames.put(1, "desktop");
        uaNames.put(2, "mobile");
        uaNames.put(3, "iPad");
        uaNames.put(4, "iPhone");
        uaNames.put(5, "null");
        uaNames.put(6, "XUCBrowserUA");
    }

    @Override
    public final String mapLanguage(String name) {
        String ua = null;
        if (ServiceActions.prepareAction(12)) {
            // The name "currentUA" is replaced by the name stored under "ua" in ConfigManager
            // before it is matched.
            if (name.equalsIgnoreCase("currentUA")) {
                name = ConfigManager.getInstance().getString("ua");
            }

            int sel = 0;
            int i = uaNames.size();
            // The loop pre-decrements, so index 0 ("default") is never compared; unmatched names
            // keep sel at 0 just as "default" would. Example: "iPad" matches at index 3, so 3 is
            // sent.
            while (--i > 0) {
                if (name.equalsIgnoreCase(uaNames.valueAt(i))) {
                    sel = uaNames.keyAt(i);
                    break;
                }
            }
            ServiceActions.setIntAttribute(12, 107, sel);

            final BinaryRecord rdata =
                    ServiceActions.handleSyncAction(12, 98);
            ua = (rdata == null) ? null : rdata.getString(93);
        }
        return ua;
    }

    @Override
    public final String mapRegion(final String region) {
        String ua = null;
        if (ServiceActions.prepareAction(12)) {
            ServiceActions.setStringAttribute(12, 108, region);
            final BinaryRecord rdata =
                    ServiceActions.handleSyncAction(12, 99);
            ua = (rdata == null) ? null : rdata.getString(93);
        }
        // An empty region result falls back to the user agent for the name stored under "ua".
        return TextUtils.isEmpty(ua) ? this.mapLanguage("currentUA") : ua;
    }

    private static final String TAG = UserAgentSource.class.getSimpleName();
    private final SparseArray<String> uaNames = new SparseArray<String>();
}
