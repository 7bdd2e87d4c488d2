package com.ucweb.ui.actionbutton;

/**
 * Always shows item 0 and leaves the button's enabled state unchanged.
 */
public final class ShareState extends OptionState
{
    public ShareState() {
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
