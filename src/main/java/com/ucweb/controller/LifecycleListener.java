package com.ucweb.controller;

import com.ucweb.message.MessageHandler;

/**
 * A message handler that the models also tell when their stored data has changed.
 */
public interface LifecycleListener extends MessageHandler {
    void onDataChanged();
}
