/*
 * Answers platform queries by numeric key. Each typed getter switches on the key and reads Android
 * system services, helper classes in this package, or a value from the native bridge. The
 * constructor creates the bridge and its native object, and byte values read from it are decoded
 * as UTF-8. Unlisted keys and empty or negative results fall back to the caller's default, or to
 * false or 0 for getters without one. Storage queries first resolve a storage path, from
 * StorageVolumes or from bridge keys 62 and 64, and then pass it to StorageStats.
 */
package com.ucweb.sysinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.ucweb.base.AppContext;
import com.ucweb.bridge.PlatformInfoBridge;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ScreenUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 *
 * Android平台信息数据提供类.
 *
 */
public final class PlatformInfoImpl implements PlatformInfoSource {
    /**
     * The native object is constructed here, before any getter can call
     * native_getPlatformAdapterValue; the bridge is given this instance.
     */
    public PlatformInfoImpl() {
        platformBridge = new PlatformInfoBridge(this);
        // 构造native对象
        platformBridge.native_contruct();
    }

    /**
     * Returns null only if UTF-8 were unsupported, and callers treat that null like empty text.
     */
    private static String decodeUtf8(final byte[] bytes) {
        String dst = null;
        try {
            dst = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return dst;
    }

    /**
     * Falls back to defValue when the bridge is absent, returns no bytes, or decodes to empty
     * text, so a caller cannot tell a missing native value from an empty one.
     */
    private String getBridgeString(final int key, final String defValue) {
        if (platformBridge != null) {
            final byte[] bytes = platformBridge.native_getPlatformAdapterValue(key);
            if (bytes != null && bytes.length != 0) {
                final String val = decodeUtf8(bytes);
                return TextUtils.isEmpty(val) ? defValue : val;
            }
        }
        return defValue;
    }

    /**
     * Unlisted keys, and any case that yields null or "" (keys 14 to 16 always do), end up
     * returning defVal through the final isEmpty check.
     */
    @Override
    public final String getString(final int key, final String defVal) {
        String result;
        switch (key) {
        case 1:
            result = Settings.Secure.getString(AppContext.getContentResolver(), "android_id");
            break;
        case 10:
            // Key 10 reports remaining heap headroom in bytes as text: the Java heap limit minus
            // Java memory in use minus native heap allocated. For example, a 256 MB limit with 64
            // MB total, 16 MB free and 20 MB native gives 256 - (48 + 20) = 188 MB.
            final long javaHeapLimit = Runtime.getRuntime().maxMemory();
            final long javaHeapSize = Runtime.getRuntime().totalMemory();
            final long javaFreeSize = Runtime.getRuntime().freeMemory();
            final long nativeHeapAllocated = Debug.getNativeHeapAllocatedSize();
            result = String.valueOf(javaHeapLimit - (javaHeapSize - javaFreeSize + nativeHeapAllocated));
            break;
        case 11:
            result = TelephonyIds.getDeviceId2();
            break;
        case 12:
            result = TelephonyIds.getSubscriberId2();
            break;
        case 13:
            result = WifiMac.getMacAddress2();
            break;
        case 14:
            result = null;
            break;
        case 15:
            result = null;
            break;
        case 16:
            result = null;
            break;
        // Without an active network the type name becomes "", which the final check turns into
        // defVal.
        case 19:
            final ConnectivityManager conn = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo network = conn.getActiveNetworkInfo();
            result = network != null ? network.getTypeName() : null;
            if (result == null) {
                result = "";
            }
            break;
        case 20:
            final ConnectivityManager cs = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo ni = cs.getActiveNetworkInfo();
            result = ni != null ? ni.getExtraInfo() : null;
            if (result == null) {
                result = "";
            }
            // Extra info may arrive quoted; trimming and then stripping leading and trailing runs
            // of quotes turns ' "HomeNet" ' into HomeNet.
            if (!result.isEmpty()) {
                result = (result.trim()).replaceFirst("^\"+", "").replaceFirst("\"+$", "");
            }
            break;
        case 22:
            result = getDataDir();
            break;
        case 23:
            result = AppContext.getContext().getFilesDir().getAbsolutePath();
            break;
        case 25:
            result = AppContext.getContext().getDir("external", Context.MODE_PRIVATE).getAbsolutePath();
            break;
        case 26:
            result = getStoragePath();
            break;
        case 28:
            result = Build.VERSION.RELEASE;
            break;
        case 29:
            result = Build.MODEL;
            break;
        case 31:
            result = UserAgent.getUserAgent();
            break;
        case 32:
            result = Locale.getDefault().getLanguage();
            break;
        case 33:
            result = Locale.getDefault().getCountry();
            break;
        case 37:
            result = PackageInfos.getVersionName();
            break;
        case 39:
            result = UserAgent.getWebKitVersion();
            break;
        case 40:
            result = CookieDatabases.getCookieDbPath(true);
            break;
        case 41:
            result = CookieDatabases.getCookieDbPath(false);
            break;
        case 43:
            result = SystemProps.getCpuAbi();
            break;
        case 45:
            result = PackageInfos.getPackageName();
            break;
        // These keys are read from the native bridge with "" as the fallback, so an absent native
        // value yields defVal.
        case 54:
        case 55:
        case 62:
        case 64:
            result = getBridgeString(key, "");
            break;
        default:
            result = "";
            break;
        }

        return TextUtils.isEmpty(result) ? defVal : result;
    }

    /**
     * Any negative outcome is replaced by defVal, such as -1 when there is no active network for
     * keys 17 and 18, or a failed version-code lookup for key 38; unlisted keys return defVal
     * directly.
     */
    @Override
    public final int getInt(final int key, final int defVal) {
        int result;
        switch (key) {
        case 2:
            result = ScreenUtil.getDensityDpi();
            break;
        case 5:
            result = ScreenUtil.getWidth();
            break;
        case 6:
            result = ScreenUtil.getHeight();
            break;
        case 8:
            result = ScreenUtil.getLastHeight();
            break;
        case 9:
            result = ScreenUtil.getLastWidth();
            break;
        case 17: {
            final ConnectivityManager cn = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo ni = cn.getActiveNetworkInfo();
            result = ni == null ? -1 : ni.getType();
            break;
        }
        case 18: {
            final ConnectivityManager cn = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo ni = cn.getActiveNetworkInfo();
            result = ni != null ? ni.getSubtype() : -1;
            break;
        }
        case 38:
            result = PackageInfos.getVersionCode();
            break;
        case 27:
            result = Build.VERSION.SDK_INT;
            break;
        case 30:
            result = ScreenBrightness.getSystemBrightness();
            break;
        case 36:
            result = AppContext.getResources().getConfiguration().orientation;
            break;
        case 42:
            result = SystemProps.getTotalMemory();
            break;
        // Example: 1,000,000 available blocks of 4096 bytes give 4,096,000,000 / 1024 = 4,000,000
        // KB. Unmounted external storage gives 0, which passes the non-negative check.
        case 44:
            int availableKb = 0;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                availableKb = (int) (stat.getAvailableBlocks() * blockSize / 1024);
            }
            result = availableKb;
            break;
        default:
            result = defVal;
        }

        return result >= 0 ? result : defVal;
    }

    /**
     * Negative values return defVal, for example a window brightness of -1 for key 46 when no
     * override is set. NaN fails the < 0 test and is passed through unchanged.
     */
    @Override
    public final double getDouble(final int key, final double defVal) {
        double result;
        switch (key) {
        case 3:
            result = ScreenUtil.getXdpi();
            break;
        case 4:
            result = ScreenUtil.getYdpi();
            break;
        case 7:
            result = DisplayUtil.getScreenInches();
            break;
        case 34:
            result = ScreenUtil.getDensity();
            break;
        case 35:
            result = ScreenUtil.getScaledDensity();
            break;
        case 46:
            result = AppContext.getWindow().getAttributes().screenBrightness;
            break;
        default:
            result = defVal;
        }
        return !(result < 0.0) ? result : defVal;
    }

    /**
     * Unlisted keys give false; key 21 is true only when an active network reports itself
     * connected.
     */
    @Override
    public final boolean getBoolean(final int configId) {
        boolean result;
        switch (configId) {
        case 21: {
            final ConnectivityManager cs = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo ni = cs.getActiveNetworkInfo();
            result = ni == null ? false : ni.isConnected();
            break;
        }

        case 53:
        case 57:
        case 58:
        case 59:
        case 60:
        case 61:
        case 63:
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 70:
        case 71:
        // A native flag counts as true unless it is empty or equals "0" in any case, so "1", "yes"
        // and even "false" all read as true.
        case 72: {
            if (platformBridge != null) {
                byte[] bytes = platformBridge.native_getPlatformAdapterValue(configId);
                if (bytes != null && bytes.length != 0) {
                    final String val = decodeUtf8(bytes);
                    result = !TextUtils.isEmpty(val) && !val.equalsIgnoreCase("0");
                    break;
                }
            }
            result = false;
            break;
        }
        default:
            result = false;
        }
        return result;
    }

    /**
     * Writes rather than reads. The second argument is the value stored for keys 8 and 9, or a
     * 0-255 brightness for key 30 (-1 passes through unscaled). The result tells whether the write
     * succeeded.
     */
    @Override
    public final boolean checkInt(final int key, final int defVal) {
        boolean result;
        switch (key) {
        case 8:
            result = ScreenUtil.setLastHeight(defVal);
            break;
        case 9:
            result = ScreenUtil.setLastWidth(defVal);
            break;
        case 30:
            result = ScreenBrightness.setBrightnessInt(defVal);
            break;
        default:
            result = false;
        }
        return result;
    }

    /**
     * Only key 46 is accepted, and it applies the brightness to the window as a float.
     */
    @Override
    public final boolean setScreenBrightness(int key, double brightness) {
        boolean result;
        switch (key) {
        case 46:
            result = ScreenBrightness.setBrightnessFloat(brightness);
            break;
        default:
            result = false;
        }
        return result;
    }

    /**
     * Key 24 reports free bytes under the app data directory. Keys 47, 48 and 49 report available,
     * total and used bytes of the resolved storage path. Other keys return 0.
     */
    @Override
    public final long getLong(int key) {
        long result = 0;
        switch (key) {
        case 24:
            result = StorageStats.getAvailableBytes(getDataDir());
            break;
        case 47:
        case 48:
        case 49:
            final String storagePath = getStoragePath();
            switch (key) {
            case 47:
                result = StorageStats.getAvailableBytes(storagePath);
                break;
            case 48:
                result = StorageStats.getTotalBytes(storagePath);
                break;
            case 49:
                result = StorageStats.getUsedBytes(storagePath);
                break;
            }
            break;
        }
        return result;
    }

    /**
     * Returns the used fraction of the storage path, for example 0.75 when three quarters of its
     * blocks are in use.
     */
    @Override
    public final float getFloat() {
        return StorageStats.getUsageRatio(getStoragePath());
    }

    /**
     * Prefers the path from StorageVolumes; when that is empty, builds one from native keys 62 and
     * 64. With both absent this gives "/mnt" + "/" + "sdcard" = "/mnt/sdcard", while an absolute
     * key 64 value such as "/storage/sd" is used on its own.
     */
    private String getStoragePath() {
        String dir = StorageVolumes.getPrimaryStoragePath();
        if (TextUtils.isEmpty(dir)) {
            String path = getBridgeString(62, "/mnt");
            String sdcard = getBridgeString(64, "sdcard");
            if (!sdcard.startsWith("/")) {
                dir = path + "/" + sdcard;
            } else {
                dir = sdcard;
            }
        }
        return dir;
    }

    /**
     * For example, a dataDir of "/data/data/pkg" or "/data/data/pkg/" both yield
     * "/data/data/pkg/", because a trailing double slash loses one slash.
     */
    private static String getDataDir() {
        String retDir;
        ApplicationInfo ai = AppContext.getContext().getApplicationInfo();
        if (ai.dataDir != null) {
            final String srcdir = ai.dataDir;
            if (srcdir == null) {
                retDir = "/";
            } else {
                retDir = srcdir.trim() + "/";
            }
            if (retDir.length() > 2 && retDir.charAt(retDir.length() - 2) == '/') {
                retDir = retDir.substring(0, retDir.length() - 1);
            }
        } else {
            // Without a dataDir, the path is built from the package name under /data/data/.
            final String pkgName = ai.packageName;
            retDir = "/data/data/" + pkgName + "/";
        }

        return retDir;
    }

    /**
     * Only key 51 gives a value: the free bytes on the file system holding the given path. Other
     * keys return 0.
     */
    @Override
    public final long getLongByName(int key, String name) {
        long result = 0;
        switch (key) {
        case 51:
            result = StorageStats.getAvailableBytes(name);
        }
        return result;
    }

    /**
     * Field initializers run before the constructor body regardless of where they appear, so this
     * null is replaced by the bridge created in the constructor.
     */
    private PlatformInfoBridge platformBridge = null;
}
