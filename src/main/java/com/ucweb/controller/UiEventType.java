package com.ucweb.controller;

/**
 * Kinds of input and system events that the window passes to its EventListener.
 */
public enum UiEventType {
    Touch,
    Key,
    KeyPreIme,
    Orientation,
    PlatfromLanguageChanged
}
