/*
 * Pairs a state with a private copy of its entry data; args stays null when data is null.
 */
package com.ucweb.controller.state;

import com.ucweb.base.Message2;

public final class StateEntry {
    public final State state;
    public Message2 args;

    public StateEntry(State state, Message2 data) {
        super();
        this.state = state;
        if(data != null) {
            Message2.release(this.args);
            this.args = Message2.copyOf(data);
        }
    }
}
