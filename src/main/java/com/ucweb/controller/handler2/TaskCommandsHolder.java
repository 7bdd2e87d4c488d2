/*
 * Holds one shared TaskCommands, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class TaskCommandsHolder {
    static final TaskCommands instance = new TaskCommands();
}
