/*
 * Keeps a single, lazily created registry that gives web containers ids and routes commands to
 * them. The first getInstance call also registers a DialogConfirmAction with TaskRunner. A command
 * either goes to the one container named by its id or is broadcast to all of them.
 */
package com.ucweb.ui;

import android.util.SparseArray;

import com.ucweb.base.Message2;
import com.ucweb.base.TaskRunner;
import com.ucweb.message.CommandProcessor;
import com.ucweb.ui.view.WebContainer;

public final class WebContainerRegistry implements CommandProcessor {
    private final SparseArray<WebContainer> containers;
    private int nextId;
    static WebContainerRegistry instance;

    public WebContainerRegistry() {
        this.containers = new SparseArray<WebContainer>();
        this.nextId = 0;
    }

    public static WebContainerRegistry getInstance() {
        if (instance == null) {
            instance = new WebContainerRegistry();
            TaskRunner.register(new DialogConfirmAction());
        }
        return instance;
    }

    /**
     * Ids count up from 0 and are never reused after unregister, so append always adds at the end
     * of the SparseArray.
     */
    public final int register(WebContainer container) {
        int id = this.nextId;
        this.nextId = id + 1;
        this.containers.append(id, container);
        return id;
    }

    /**
     * Works only if the id returned by register was stored in the container's containerId.
     */
    public final void unregister(WebContainer container) {
        this.containers.remove(container.containerId);
    }

    @Override
    public final boolean processCommand(int command, Message2 data1, Message2 data2) {
        boolean result = true;
        // Key 90 addresses a single container; without it the command goes to all of them.
        if (Message2.has(data1, 90)) {
            // An id of -1, or an id with no container, makes the command return false; a found
            // container's own result is returned.
            int value = (Integer) Message2.getOrDefault(data1, 90, Integer.valueOf(-1));
            if (value != -1) {
                WebContainer container = this.containers.get(value);
                if (container != null) {
                    return container.processCommand(command, data1, data2);
                }
            }
            result = false;
        } else {
            // For example, with containers 0 and 1 and no key 90, both receive the command, and
            // the result is true whatever they return.
            int count = this.containers.size();
            for (int i = 0; i < count; i++) {
                this.containers.valueAt(i).processCommand(command, data1, data2);
            }
        }
        return result;
    }
}
