/*
 * Renders one UserCenterEntry as a single-line, vertically centred label. Its height and side
 * margins come from UserPersonalCenterWidget's static sizes. setEntry looks up the label text by
 * the entry's key, with an empty default, and picks one of two text colours. The entry is kept so
 * click handling can read its key back through getEntry.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;

final class UserCenterEntryView extends FrameLayout {
    
    private TextView label;
    private UserCenterEntry entry;
    final UserPersonalCenterWidget widget;
    
    public UserCenterEntryView(UserPersonalCenterWidget upcw, Context context) {
        super(context);
        widget = upcw;
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, UserPersonalCenterWidget.titleTextSize);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setSingleLine();
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UserPersonalCenterWidget.avatarSize, Gravity.CENTER_VERTICAL);
        layoutParams.leftMargin = UserPersonalCenterWidget.headerPaddingLeft;
        layoutParams.rightMargin = UserPersonalCenterWidget.headerPaddingRight;
        
        this.addView(label, layoutParams);
    }
    
    public final void setEntry(UserCenterEntry entry) {
        this.entry = entry;
        label.setText(ResourceStore.getInstance().getString(this.entry.textKey, ""));
        // Disabled rows and the two bookmark-sync status rows get the first colour and every other
        // row gets the second; the background drawable is the same in both branches.
        if(!this.entry.enabled || this.entry.textKey.equals("sync_bookmark_doing") || this.entry.textKey.equals("sync_bookmark_done")  ) {
            this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(62271476));
            label.setTextColor(ResourceHolder.getSharedInstance().getColor(-547666838));
        } else {
            this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(62271476));
            label.setTextColor(ResourceHolder.getSharedInstance().getColor(1484770003));
        }
    }

    public final UserCenterEntry getEntry() {
        return entry;
    }
}
