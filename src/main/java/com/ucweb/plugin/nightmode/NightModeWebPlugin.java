/*
 * Per-page side of night mode, active only while host value 1 equals 0. onStart loads three
 * translated scripts once per process, evaluates the CSS at once and the JS 200 ms later through
 * ApplyScriptTask, and sends command 1 with the enabled flag under key 49. onStop evaluates the
 * revert script, and onDestroy cancels the pending task and sends command 2. Command 162 with key
 * 80 equal to 1 reapplies the scripts.
 */
package com.ucweb.plugin.nightmode;

import com.ucweb.base.Message2;
import com.ucweb.model.QueryHelper;
import com.ucweb.web.bridge.WebPlugin;

public class NightModeWebPlugin extends WebPlugin {
    /**
     * Static and package-visible so ApplyScriptTask can read it; shared by every instance.
     */
    static String jsScript;
    private static String revertScript;
    private static String cssScript;
    private Runnable applyTask;

    public NightModeWebPlugin() {
        this.applyTask = new ApplyScriptTask(this);
    }

    @Override
    public final void onStart() {
        boolean enabled = isEnabled();

        if (enabled) {
            // cssScript serves as the marker for all three scripts because they are loaded
            // together.
            if (cssScript == null) {
                cssScript = translate(QueryHelper.queryString("nightmode_apply_css"));
                jsScript = translate(QueryHelper.queryString("nightmode_apply_js"));
                revertScript = translate(QueryHelper.queryString("nightmode_revert"));
            }
            applyScripts();
        }

        Message2 msg = Message2.obtain().put(49, Boolean.valueOf(enabled));
        invokeCommand(1, msg);
        msg.recycle();
    }

    @Override
    public final void onStop() {
        // revertScript is set only in onStart, so this relies on onStart having run while enabled.
        if (isEnabled()) evaluate(revertScript);
    }

    @Override
    public final void onDestroy() {
        boolean enabled = isEnabled();

        if (enabled) {
            // Stops a pending apply from running after destroy.
            removeCallback(this.applyTask);
        }

        Message2 msg = Message2.obtain().put(49, Boolean.valueOf(enabled));
        invokeCommand(2, msg);
        msg.recycle();
    }

    // Applies the CSS now and schedules the script shortly after.
    private void applyScripts() {
        evaluate(cssScript);
        // Removing before posting keeps at most one apply pending, so repeated calls restart the
        // 200 ms delay.
        removeCallback(applyTask);
        postDelayed(applyTask, 200);
    }

    @Override
    public final void onCommand(int what, Message2 payload) {
        switch (what) {
            case 162:
                if (isEnabled() && ((Integer)payload.get(80, true)).intValue() == 1) {
                    applyScripts();
                }
                break;
        }
    }

    private boolean isEnabled() {
        return ((Integer)getHostValue(1)).intValue() == 0;
    }
}
