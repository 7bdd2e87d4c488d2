/*
 * A settings state that sends 1240 on entry and 1239 on leaving; every command it handles ends in
 * MainCommandHolder. Command 793 first sends 1241, and 795 and 796 go there directly. Command 794
 * depends on BrowserLayoutManager.isSimpleLayout: when true it also pushes PreferenceHandlerHolder
 * with the settings feature browser_layout, and when false it sends 1242. A back key release also
 * goes to MainCommandHolder.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.model.FeatureStore;
import com.ucweb.ui.BrowserLayoutManager;

public final class SettingsHandler2 extends State {
    /**
     * Created eagerly when the class loads, unlike the holder-based states in this package.
     */
    private static SettingsHandler2 instance = new SettingsHandler2();

    public static SettingsHandler2 getInstance() {
        return instance;
    }

    @Override
    public final boolean routeKeyDown(AbstractController ac, KeyEvent event) {
        // Defaults to true, so every key other than a back release is reported as handled and
        // never reaches the base State.
        boolean processed = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            processed = ac.goToState(MainCommandHolder.instance, null, null);
        }
        return processed;
    }

    @Override
    public final void onEnter(AbstractController ac, State state, Message2 params, Message2 env) {
        ac.processCommand(1240, null, null);
    }

    @Override
    public final void onLeave(AbstractController ac, State state, Message2 data, Message2 params, Message2 env) {
        ac.processCommand(1239, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        boolean processed = true;
        switch (cmd) {
            case 793: {
                ac.processCommand(1241, data, null);
                ac.goToState(MainCommandHolder.instance, null, null);
                break;
            }
            case 794: {
                BrowserLayoutManager.getInstance();
                if (BrowserLayoutManager.isSimpleLayout()) {
                    // Goes to MainCommandHolder first, then pushes PreferenceHandlerHolder with
                    // the browser_layout feature under key 221.
                    ac.goToState(MainCommandHolder.instance, null, null);
                    Message2 iparams = Message2.obtain();
                    iparams.put(221, FeatureStore.getInstance().getFeature("settings", "browser_layout"));
                    ac.pushState(PreferenceHandlerHolder.instance, iparams, null);
                    iparams.recycle();
                } else {
                    ac.processCommand(1242, data, null);
                    ac.goToState(MainCommandHolder.instance, null, null);
                }
                break;
            }
            case 795:
            case 796: {
                ac.goToState(MainCommandHolder.instance, null, null);
                break;
            }
            default:
                processed = false;
                break;
        }
        return processed;
    }
}
