/*
 * Holds one shared PreviewCommands, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class PreviewCommandsHolder {
    static final PreviewCommands instance = new PreviewCommands();
}
