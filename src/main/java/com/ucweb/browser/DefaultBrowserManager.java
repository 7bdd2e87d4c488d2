/*
 * Finds which app opens browser links and checks whether it is this app, and opens system screens
 * for changing that choice. The singleton reads this app's package name, the PackageManager and a
 * probe URL from ConfigManager once, when it is built. refreshUrl reads the probe URL again.
 * isDefaultBrowser, hasOtherDefaultBrowser and clearDefaultBrowser each call
 * resolveBrowserPackage, which stores its answer in browserPackage. openAppSettings reads that
 * stored value, so it shows whichever app was resolved last. getInstance also submits a
 * BrowserResetTask; once that task runs, the next call builds a new manager.
 */
package com.ucweb.browser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.ucweb.base.AppContext;
import com.ucweb.base.TaskRunner;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.VersionTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认浏览器管理器。
 *
 */
public final class DefaultBrowserManager {

    /**
     * Package-private so that BrowserResetTask can clear it.
     */
    static DefaultBrowserManager instance = null;

    private String ownPackage = AppContext.getPackageName(); // 包名

    /**
     * Null until the first resolve. Empty when resolveActivity finds nothing. Otherwise it holds
     * the package name of the resolved app.
     */
    private String browserPackage;

    private PackageManager packageManager = AppContext.getPackageManager();

    /**
     * Used as the data URI of every probe intent, so the result depends on which apps claim this
     * URL.
     */
    private String defaultBrowserUrl = ConfigManager.getInstance().getString(
            "set_default_browser_url");

    private DefaultBrowserManager() {
    }

    public static DefaultBrowserManager getInstance() {
        if (instance == null) {
            TaskRunner.submit(new BrowserResetTask());
            instance = new DefaultBrowserManager();
        }
        return instance;
    }

    /**
     * Compares the packages without regard to case, so a browserPackage that differs from
     * ownPackage only in letter case still counts as this app.
     */
    public boolean isDefaultBrowser() {
        resolveBrowserPackage();

        boolean result = (browserPackage != null)
                && browserPackage.equalsIgnoreCase(ownPackage);

        return result;
    }

    public boolean hasOtherDefaultBrowser() {
        resolveBrowserPackage();

        // Package "android" is the system chooser and "" is nothing resolved: no default browser
        // is set.
        boolean result = !TextUtils.isEmpty(browserPackage)
                && !browserPackage.equalsIgnoreCase("android")
                && !browserPackage.equalsIgnoreCase(ownPackage);

        return result;
    }

    /**
     * Exceptions from clearing are swallowed. The value saved under "set_default_browser" is
     * checked again afterwards, so it shows the real state, not the attempt.
     */
    public void clearDefaultBrowser() {
        try {
            packageManager.clearPackagePreferredActivities(ownPackage);
        } catch (Exception ex) {
        }
        ConfigManager.getInstance().setBool("set_default_browser",
                isDefaultBrowser());

    }

    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uses browserPackage from the most recent resolve. Before any resolve it is null.
        intent.setData(Uri.fromParts("package", browserPackage, null));

        try {
            ((Activity) AppContext.getActivityContext())
                    .startActivityForResult(intent, 9);
        } catch (Exception ex) {
        }

    }

    public void openDefaultBrowserChooser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(defaultBrowserUrl));

        // Sending the intent explicitly to the system ResolverActivity makes the app chooser
        // appear even when a default is already set. The launch uses request code 8, and request
        // code 9 is used above.
        intent.setComponent(new ComponentName("android",
                "com.android.internal.app.ResolverActivity"));

        try {
            ((Activity) AppContext.getActivityContext())
                    .startActivityForResult(intent, 8);
        } catch (Exception ex) {
        }

    }

    public void refreshUrl() {
        defaultBrowserUrl = ConfigManager.getInstance().getString(
                "set_default_browser_url");

    }

    /**
     * Uses one of two strategies. If flag 66 is enabled or this is the first run, it scans the
     * preferred http handlers in list order. Otherwise it asks PackageManager which activity would
     * handle the URL by default.
     */
    private void resolveBrowserPackage() {
        if (PlatformInfoProvider.getInstance()
                .isEnabled(66)
                || VersionTracker.getInstance().isFirstRun()) {

            List<ResolveInfo> resolveInfos = queryBrowserActivities();
            boolean has2Browsers = false;
            String optBrowserpkg = null;
            // The loop stops at the first package that is not this app. If this app's entry comes
            // before it, the result is this app. Examples: [own, other] gives own; [other, own]
            // gives other; an empty list gives null.
            for (ResolveInfo info : resolveInfos) {
                // An entry with no activityInfo keeps the package name from the previous entry.
                if (info != null && info.activityInfo != null) {
                    optBrowserpkg = info.activityInfo.packageName;
                }

                if (optBrowserpkg != null) {
                    if (!optBrowserpkg.equalsIgnoreCase(ownPackage)) {
                        break;
                    }
                    has2Browsers = true;
                    continue;
                }
            }
            browserPackage = optBrowserpkg;
            if (has2Browsers) {
                browserPackage = ownPackage;
            }

        } else {
            Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(defaultBrowserUrl));
            ResolveInfo resolveInfoLocal = packageManager.resolveActivity(
                    intentBrowser, PackageManager.MATCH_DEFAULT_ONLY);
            browserPackage = resolveInfoLocal == null ? ""
                    : resolveInfoLocal.activityInfo.packageName;

        }

    }

    /**
     * Keeps only the handlers whose package has a preferred filter that carries the BROWSABLE or
     * DEFAULT category and the http scheme.
     */
    private List<ResolveInfo> queryBrowserActivities() {
        List<ResolveInfo> mlist = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(defaultBrowserUrl));
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);

        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> activities = new ArrayList<ComponentName>();

        for (ResolveInfo info : resolveInfos) {
            if (info == null) {
                continue;
            }
            packageManager.getPreferredActivities(filters, activities,
                    info.activityInfo.packageName);

            for (IntentFilter filter : filters) {
                if (filter.hasCategory(Intent.CATEGORY_BROWSABLE)
                        || filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                    if (filter.hasDataScheme("http")) {
                        // The same ResolveInfo is added once for each matching filter, so an app
                        // can appear more than once.
                        mlist.add(info);
                    }
                }
            }
            // Cleared so that one package's preferred filters are not counted for the next
            // package.
            filters.clear();
            activities.clear();
        }

        return mlist;
    }
}
