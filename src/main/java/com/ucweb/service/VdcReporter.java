/*
 * Builds one status record from a TaskMessage and the current network state and sends it to
 * service 31. reportStatus reads message fields, maps the connection type to a network code, and
 * derives a file extension, a result flag and a formatted start time. It sets these as attributes
 * and runs the report action. On connection type 1 with platform flag 21 enabled, it then runs a
 * check action and calls clearCache unless the reply says 1.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VdcReporter {
    static VdcReporter instance;
    private static final SimpleDateFormat timeFormat;
    private final int moduleId = 31;

    static {
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    public static VdcReporter getInstance() {
        if (instance == null) {
            instance = new VdcReporter();
            TaskRunner.register(new VdcResetTask());
        }

        return instance;
    }

    private VdcReporter() {
    }

    public static void clearCache() {
        if (ServiceActions.prepareAction(31)) {
            ServiceActions.handleSyncAction(31, 104);
        }
    }

    public static void reportStatus(TaskMessage message) {
        String firstServer = ConfigManager.getInstance().getString("vdc_server_1");
        String secondServer = ConfigManager.getInstance().getString("vdc_server_2");
        // Nothing is reported unless at least one of the two server settings is non-empty.
        if (!TextUtils.isEmpty(firstServer) || !TextUtils.isEmpty(secondServer)) {
            String sourceValue = message.getStringOr(19, "");
            String targetValue = message.getStringOr(20, "");
            String fileName = message.getStringOr(17, "");
            int connectionType = PlatformInfoProvider.getInstance().getInt(17, -1);
            int networkType;
            // Connection type 1 maps to 6, type 0 maps its subtype through the switch, and
            // anything else, including the -1 default, maps to 0. For example, type 0 with subtype
            // 13 gives 5, and subtype 11 gives 1.
            if (1 == connectionType) {
                networkType = 6;
            } else if (0 == connectionType) {
                switch(PlatformInfoProvider.getInstance().getInt(18, -1)) {
                    case 1:
                    case 4:
                        networkType = 2;
                        break;
                    case 2:
                    case 7:
                        networkType = 3;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        networkType = 4;
                        break;
                    case 11:
                        networkType = 1;
                        break;
                    case 13:
                        networkType = 5;
                        break;
                    default:
                        // Unlisted subtypes, including the -1 default, give 0.
                        networkType = 0;
                        break;
                }
            } else {
                networkType = 0;
            }

            long startSeconds = (long)message.getIntOr(26, 0);
            int state = message.getIntOr(21, 0);
            long size = message.getLong(15);
            int resultCode = message.getIntOr(14, 0);
            int extra = message.getIntOr(23, 0);
            // The extension is the text after the last dot, lower-cased: "Clip.MP4" gives "mp4",
            // "notes" gives "", and "archive." gives "".
            int dotIndex = fileName.lastIndexOf('.');
            String extension;
            if (dotIndex < 0) {
                extension = "";
            } else {
                extension = fileName.substring(dotIndex + 1).toLowerCase(Locale.ENGLISH);
            }

            int resultFlag;
            // Only result code 1003 sets the flag to 1.
            if (1003 == resultCode) {
                resultFlag = 1;
            } else {
                resultFlag = 0;
            }

            // Field 26 holds seconds, so it is scaled to milliseconds; a missing value of 0
            // formats as the epoch in the device's time zone.
            String startTime = timeFormat.format(new Date(startSeconds * 1000L));
            int stateFlag;
            if (state == 1) {
                stateFlag = 1;
            } else {
                stateFlag = 0;
            }

            if (ServiceActions.prepareAction(31)) {
                ServiceActions.setIntAttribute(31, 116, networkType);
                ServiceActions.setIntAttribute(31, 117, stateFlag);
                ServiceActions.setIntAttribute(31, 118, 0);
                ServiceActions.setIntAttribute(31, 121, (int)size);
                ServiceActions.setIntAttribute(31, 123, resultFlag);
                ServiceActions.setIntAttribute(31, 125, extra);
                ServiceActions.setIntAttribute(31, 126, 0);
                ServiceActions.setStringAttribute(31, 114, sourceValue);
                ServiceActions.setStringAttribute(31, 115, targetValue);
                ServiceActions.setStringAttribute(31, 119, "");
                ServiceActions.setStringAttribute(31, 120, fileName);
                ServiceActions.setStringAttribute(31, 122, extension);
                ServiceActions.setStringAttribute(31, 124, startTime);
                ServiceActions.setStringAttribute(31, 127, "");
                ServiceActions.handleSyncAction(31, 103);
                // The follow-up check runs only when the connection type is 1 and flag 21 is
                // enabled.
                if (1 == PlatformInfoProvider.getInstance().getInt(17, 0)) {
                    if (PlatformInfoProvider.getInstance().isEnabled(21)) {
                        int uploaded = 0;
                        if (ServiceActions.prepareAction(31)) {
                            BinaryRecord record = ServiceActions.handleSyncAction(31, 105);
                            if (record != null) {
                                // Field 206 equal to 1 counts as uploaded. Any other value, no
                                // record, or a failed prepare leaves it 0, which clears the cache.
                                uploaded = 1 == (Integer)record.getValue(206) ? 1 : 0;
                            }
                        }

                        if (uploaded == 0) {
                            clearCache();
                        }
                    }
                }

            }
        }
    }
}
