package com.ucweb.controller;

/**
 * The quick tool bar's controller; the tools themselves are rows of table 16.
 */
public final class QuickToolController {
    private static QuickToolController instance;

    private QuickToolController() {
    }

    public static QuickToolController getInstance() {
        if (instance == null) {
            instance = new QuickToolController();
        }
        return instance;
    }
}
