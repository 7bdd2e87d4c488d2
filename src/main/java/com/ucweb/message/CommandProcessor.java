/*
 * Contract for handling an integer command with two Message2 arguments, returning a boolean.
 */
package com.ucweb.message;

import com.ucweb.base.Message2;

public interface CommandProcessor {
    public boolean processCommand(int command, Message2 m1, Message2 m2);
}
