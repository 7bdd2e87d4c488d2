/*
 * Task that clears the shared BrowserLayoutManager instance's state, then resets layout state
 * statically, and always reports success.
 */
package com.ucweb.ui;

import com.ucweb.base.Task;

final class ClearStateCommand extends Task
{
    @Override
    public boolean execute()
    {
        BrowserLayoutManager.instance.clearState();
        
        BrowserLayoutManager.resetLayoutState();
        
        return true;
    }
    
    
}
