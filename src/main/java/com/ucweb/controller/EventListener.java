package com.ucweb.controller;

/**
 * Receives the window's input and system events; returns whether the event was consumed.
 */
public interface EventListener {
    boolean onUiEvent(UiEventType eventType, int extra, Object eventParameters);
}
