package com.ucweb.ui;

import android.content.Context;

import com.ucweb.base.TaskRunner;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.adapter.ListenerHub;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.ui.actionbutton.ActionButton;

public final class ActionButtonManager {

    ListenerHub adapter = new ListenerHub();
    static ActionButtonManager instance;

    private ActionButtonManager() {}

    /**
     * Lazy singleton. ShutdownTask is registered only when the instance is first created.
     */
    public static ActionButtonManager getInstance() {
        if (instance == null) {
            instance = new ActionButtonManager();
            TaskRunner.register(new ShutdownTask());
        }
        return instance;
    }

    /**
     * A static factory that needs no manager instance. Data is set before the button is returned.
     */
    public static ActionButton createButton(Context context, MessageHandler messageHandler, SourceGroup sourceGroup) {
        final ActionButton button = new ActionButton(context, messageHandler);
        button.setData(sourceGroup);
        return button;
    }

    /** Reset hook of ShutdownTask: lets the next getInstance build a fresh manager. */
    static void unloadResource() {
        instance = null;
    }

    /**
     * Registers the model with the listener hub.
     */
    public final void setModel(Releasable model) {
        adapter.addListener(model);
    }

}
