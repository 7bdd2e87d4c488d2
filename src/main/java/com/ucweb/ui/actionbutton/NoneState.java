/*
 * Chosen by ActionButton for two values, 13 and 15; always shows item 0 and leaves enabled
 * unchanged.
 */
package com.ucweb.ui.actionbutton;

public final class NoneState extends OptionState
{
    public NoneState() {
        super();
    }
    
    @Override
    public final void updateEnabled() {
    }

    @Override
    public final void updateOption() {
        host.setCurrentOption(0);
    }
}
