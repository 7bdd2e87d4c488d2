/*
 * Watches the adapter and calls the pager's resetProgress each time the registered adapter reports
 * a data set change.
 */
package com.ucweb.ui.view.pager;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver
{
    PagerDataObserver(final ViewPager pager)
    {
        super();
        
        this.pager = pager;
    }
    
    @Override
    public final void onChanged()
    {
        pager.resetProgress();
    }
    
    final ViewPager pager;
}
