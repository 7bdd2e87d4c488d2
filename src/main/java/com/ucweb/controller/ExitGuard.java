package com.ucweb.controller;

import com.ucweb.controller.handler.OneShotHandler;
import com.ucweb.controller.handler2.MainMenuHandler;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.locale.LanguageManager;

/**
 * One-shot handler that refuses while the main menu state is current;
 * otherwise syncs the controller when the default language is used.
 */
final class ExitGuard extends OneShotHandler {

    final BrowserController controller;

    ExitGuard(BrowserController controller) {
        this.controller = controller;
    }

    /**
     * Returns false and does nothing while the main menu state is current; otherwise returns true
     * whether or not a sync ran.
     */
    @Override
    public final boolean handle(AbstractController state) {
        if (state.getCurrentState() == MainMenuHandler.getInstance()) {
            return false;
        }
        if (LanguageManager.getInstance().useDefaultLanguage()) {
            controller.reloadAllSettings();
        }
        return true;
    }
}
