/*
 * Host-side controller for night mode. Commands 493/1151 and 494/1152 store the "night_mode"
 * preference and show the full-screen switch widget in a popup. When the widget's fade-in ends it
 * calls back with message 3, which registers or unregisters NightModeWebPlugin for the chosen mode
 * and starts the fade-out. When the fade-out ends, message 4 dispatches the popup again. Messages
 * 1 and 2 read the enabled flag under key 49, the key NightModeWebPlugin sends on start and
 * destroy, and add or remove an overlay view per id in pendingViews.
 */
package com.ucweb.plugin.nightmode;

import android.util.SparseArray;
import android.view.View;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.plugin.PluginBase;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.ColorView;
import com.ucweb.ui.view.UcPopupWindow;
import com.ucweb.util.ViewLayoutUtil;
import com.ucweb.web.bridge.PluginRegistry;

public class NightModePlugin extends PluginBase implements MessageHandler {
    /**
     * Overlays keyed by the id from key 102, held from message 1 until message 2. It is created
     * only in updateNightModeRegistration when enabled is true, and both messages use it.
     */
    private SparseArray<View> pendingViews;
    /**
     * Built together with switchWidget on the first applyNightMode. Messages 3 and 4 dereference
     * these fields, so they rely on that call having happened.
     */
    private UcPopupWindow popupWindow;
    private NightModeSwitchWidget switchWidget;

    @Override
    public boolean handleMessage(int what, Message2 request, Message2 response) {
        switch (what) {
            case 1:
                // A missing key 49 defaults to false, so the message is ignored.
                if (((Boolean)Message2.getOrDefault(request, 49, Boolean.valueOf(false))).booleanValue()) {
                    int viewId = (Integer) request.get(102, true);
                    View overlay = new ColorView(AppContext.getCurrentContext()).setColor();
                    overlay.setLayoutParams(ViewLayoutUtil.fillParams);
                    // append falls back to put when the id is not larger than every stored key, so
                    // ids may arrive in any order.
                    this.pendingViews.append(viewId, overlay);
                    request.put(90, Integer.valueOf(viewId)).put(44, overlay).put(51, Boolean.valueOf(true));
                    dispatch(203, request, null);
                }
                return false;
            case 2:
                if (((Boolean)Message2.getOrDefault(request, 49, Boolean.valueOf(false))).booleanValue()) {
                    int itemId = (Integer) request.get(102, true);
                    // get returns null for an unknown id, and that null is what goes out under key
                    // 44.
                    View view = (View)this.pendingViews.get(itemId);
                    this.pendingViews.remove(itemId);

                    request.put(90, Integer.valueOf(itemId)).put(44, view);
                    dispatch(207, request, null);
                }
                return false;
            case 3:
                // Key 259 carries the widget's nightEnabled, so registration follows the mode just
                // shown, with the key 41 flag set to true.
                updateNightModeRegistration(((Boolean)request.get(259, true)).booleanValue(), true);
                // This runs inside the animation listener before it posts hideTask. finishHide
                // therefore clears transitioning and starts the fade-out at once, and the later
                // hideTask finds transitioning false and does nothing.
                this.switchWidget.cancelHide();
                return false;
            case 4:
                Message2 dispatched = Message2.obtain().put(176, this.popupWindow);
                dispatch(1040, dispatched, null);
                // The message is recycled as soon as dispatch returns, so receivers must read it
                // during the call.
                dispatched.recycle();
                return false;
            default:
                return false;
        }
    }

    /**
     * Persists the preference first. It then builds, once, a popup that fills the screen (-1 is
     * match-parent), is focusable and ignores outside touches. It sends that popup with 1036 and
     * starts the widget animation, which ignores the call if a transition is already running.
     */
    private void applyNightMode(boolean isOn) {
        ConfigManager.getInstance().setBool("night_mode", isOn);

        if (this.popupWindow == null) {
            UcPopupWindow window = new UcPopupWindow(AppContext.getCurrentContext());
            this.switchWidget = new NightModeSwitchWidget(AppContext.getCurrentContext(), this);
            window.setContentView(this.switchWidget);
            window.setWidth(-1);
            window.setHeight(-1);
            window.setOutsideTouchable(false);
            window.setFocusable(true);
            this.popupWindow = window;
        }

        Message2 windowMsg = Message2.obtain().put(176, this.popupWindow);
        dispatch(1036, windowMsg, null);
        windowMsg.recycle();
        this.switchWidget.show(isOn);
    }

    /**
     * Registers this plugin as handler for NightModeWebPlugin when enabled, or unregisters it,
     * then broadcasts 228 with enabled (259), shouldRegister (41) and the fixed 929 (33).
     * shouldRegister is true from message 3 and query 670, and false from command 26.
     */
    private void updateNightModeRegistration(boolean enabled, boolean shouldRegister) {
        if (enabled && this.pendingViews == null) {
            this.pendingViews = new SparseArray<>();
        }

        if (enabled) {
            PluginRegistry.getInstance().register(NightModeWebPlugin.class, this);
        } else {
            PluginRegistry.getInstance().unregister(NightModeWebPlugin.class);
        }

        Message2 registerMsg = Message2.obtain()
                .put(259, Boolean.valueOf(enabled))
                .put(41, Boolean.valueOf(shouldRegister))
                .put(33, Integer.valueOf(929));
        dispatch(228, registerMsg, null);
        registerMsg.recycle();
    }

    @Override
    public final boolean handleCommand(int what, Message2 payload, Message2 response) {
        boolean handled = true;

        switch (what) {
            case 26:
                // Restores registration from the stored preference, with key 41 set to false.
                updateNightModeRegistration(ConfigManager.getInstance().getBool("night_mode"), false);
                break;
            case 493:
            case 1151:
                applyNightMode(true);
                break;
            case 494:
            case 1152:
                applyNightMode(false);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final boolean handleQuery(int what, Message2 payload, Message2 response) {
        boolean handled = true;

        switch (what) {
            case 670:
                // Turns registration off without touching the stored "night_mode" value.
                updateNightModeRegistration(false, true);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }
}
