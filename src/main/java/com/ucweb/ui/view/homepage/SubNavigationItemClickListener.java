/*
 * Turns a group toggle into a request to the group's parent handler instead of folding the group
 * itself. An expanded group sends 1124, and a collapsed one sends 1123 with the page name under
 * key 112 when the name is not empty. Both messages carry the group position under key 223.
 */
package com.ucweb.ui.view.homepage;

import android.text.TextUtils;

import com.ucweb.base.Message2;
import com.ucweb.service.PageInfo;
import com.ucweb.service.PageRepository;
import com.ucweb.ui.widget.FoldingBarListener;

final class SubNavigationItemClickListener implements FoldingBarListener {
    final SubNavigationGroupView owner;

    /**
     * @param owner the owner instance of this object.
     */
    SubNavigationItemClickListener(SubNavigationGroupView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onGroupToggle(int groupPosition) {
        if (owner.isGroupExpanded(groupPosition)) {
            Message2 msg = Message2.obtain().put(223, Integer.valueOf(groupPosition));
            owner.parentHandler.handleMessage(1124, msg, null);
            msg.recycle();
        } else {
            Message2 msg = Message2.obtain().put(223, Integer.valueOf(groupPosition));
            // The page is looked up in PageRepository by group position, so this relies on the
            // repository and the bar listing pages in the same order.
            PageInfo data = PageRepository.getInstance().getPage(groupPosition);
            if (data != null && !TextUtils.isEmpty(data.getName())) {
                msg.put(112, data.getName());
            }
            owner.parentHandler.handleMessage(1123, msg, null);
            msg.recycle();
        }
        // Always reports the toggle as handled.
        return true;
    }
}
