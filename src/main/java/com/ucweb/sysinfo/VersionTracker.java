/*
 * Classifies the current launch as first run, same version or upgrade, by comparing the installed
 * version code with the one last saved in ConfigManager, and saveVersions records both codes. The
 * singleton is built lazily and registers a ResetVersionTask that clears it. State is fixed at
 * construction, so calling saveVersions does not change what isFirstRun or isUpgrade report on the
 * same instance; new state appears only after a reset.
 */
package com.ucweb.sysinfo;

import android.content.SharedPreferences;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.base.AppContext;
import com.ucweb.base.TaskRunner;

import java.io.File;

/**
 * 程序版本管理类.
 */
public final class VersionTracker {

    public static VersionTracker getInstance() {
        if (instance == null) {
            instance = new VersionTracker();
            TaskRunner.register(new ResetVersionTask());
        }
        return instance;
    }

    /**
     * Field initializers run before this body, so currentVersion is already set. The same stored
     * version means same, and a higher current version means upgrade. With no stored version,
     * legacy data means upgrade and its absence means first run. A lower current version also
     * leaves the state as first run. The store reads a missing version_code as 0.
     */
    private VersionTracker() {
        final int prevVersion = ConfigManager.getInstance().getInt("version_code");
        int state = UNKNOWN_VERSION;
        if (prevVersion > 0) {
            if (currentVersion == prevVersion) {
                state = FOUND_SAME_VERSION;
            } else if (currentVersion > prevVersion) {
                state = FOUND_HIGHER_VERSION;
            }
        } else if (hasLegacyData()) {
            state = FOUND_HIGHER_VERSION;
        }

        this.state = state;
        this.previousVersion = prevVersion;
    }

    public final boolean isFirstRun() {
        return state == UNKNOWN_VERSION;
    }

    public final boolean isUpgrade() {
        return state == FOUND_HIGHER_VERSION;
    }

    public final boolean isFirstOrUpgrade() {
        return this.isFirstRun() || this.isUpgrade();
    }

    /**
     * Stores previousVersion as old_version_code, writing 0 when no version was saved before.
     * Example: stored 120 and installed 130 give version_code 130 and old_version_code 120.
     */
    public final void saveVersions() {
        ConfigManager.getInstance().setInt("version_code", currentVersion);
        ConfigManager.getInstance().setInt("old_version_code", previousVersion);
    }

    public final int getPreviousVersion() { return previousVersion; }

    public final int getCurrentVersion() { return currentVersion; }

    /**
     * Finding legacy data consumes it: ucdata.dat is deleted or the legacy prefs are cleared, so a
     * later call after either was found returns false. The file lives in the directory
     * PlatformInfoImpl returns for key 25, the app's private "external" directory. Any exception
     * returns false.
     */
    private static boolean hasLegacyData() {
        try {
            File file =
                    new File(PlatformInfoProvider.getInstance().getString(25, "")
                            + "/ucdata.dat");
            if (file.exists()) {
                file.delete();
                return true;
            }
            final String LEGACY_VERSION_PREF_NAME = "version_pref";
            SharedPreferences pref = AppContext.getSharedPreferences(LEGACY_VERSION_PREF_NAME);
            // Legacy prefs count only when they hold a positive VersionCode.
            if (pref.getInt("VersionCode", 0) > 0) {
                pref.edit().clear().commit();
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    private final int previousVersion;
    /**
     * Key 38 gives the package version code; a failed lookup returns -1, which getInt replaces
     * with VERSION_UNKNOWN, also -1.
     */
    private final int currentVersion = PlatformInfoProvider.getInstance().getInt(
            38, VERSION_UNKNOWN);
    private final int state;

    /**
     * VERSION_UNKNOWN is a version-code value, while the next three are states; UNKNOWN_VERSION is
     * the first-run state.
     */
    private static final int VERSION_UNKNOWN = -1;
    private static final int UNKNOWN_VERSION = 0;
    private static final int FOUND_SAME_VERSION = 1;
    private static final int FOUND_HIGHER_VERSION = 2;
    static VersionTracker instance = null;
}
