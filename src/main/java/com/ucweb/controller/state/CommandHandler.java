/*
 * Handler that StateController asks when the top state leaves a command unhandled.
 */
package com.ucweb.controller.state;

import com.ucweb.base.Message2;

public interface CommandHandler {
    boolean handleCommand(AbstractController controller, int command, Message2 data, Message2 result);
}
