/*
 * Posted when the controller leaves state 2. It calls prepare on the pager's presenter, but skips
 * it if the pager or presenter is null when the task runs.
 */
package com.ucweb.ui.view.pager.progress;

final class ProgressSettleTask implements Runnable
{
    ProgressSettleTask(final FlipProgressController controller)
    {
        owner = controller;
    }
    
    @Override
    public final void run()
    {
        if (owner.pager != null && owner.pager.getPresenter() != null)
        {
            owner.pager.getPresenter().prepare();
        }
    }
    
    final FlipProgressController owner;
}
