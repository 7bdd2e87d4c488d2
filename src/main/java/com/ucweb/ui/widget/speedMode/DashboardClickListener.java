/*
 * Routes taps on the dashboard's back, delete and share buttons, told apart by view id, into
 * messages sent through NetworkUsageDashboard.handleMessage to its observer. The delete case also
 * rereads the stored byte counts, and the share case builds share text from the saved-bytes total.
 */
package com.ucweb.ui.widget.speedMode;

import android.view.View;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.service.TimeStore;
import com.ucweb.util.ByteSize;

final class DashboardClickListener implements View.OnClickListener {
   final NetworkUsageDashboard dashboard;
   DashboardClickListener(NetworkUsageDashboard dashboard) {
      this.dashboard = dashboard;
   }

   @Override
   public final void onClick(View view) {
      switch (view.getId()) {
         case R.id.back:
            this.dashboard.handleMessage(561, null, null);
            break;
         case R.id.delete:
            this.dashboard.handleMessage(1099, null, null);
            // After the delete message is handled, the day and month figures and the saved amount
            // are reread from TimeStore, so the screen shows the stored values as they stand after
            // that message.
            this.dashboard.updateUsageSizes();
            this.dashboard.savedView.updateSavedAmount();
            break;
         case R.id.share:
            ResourceStore store = ResourceStore.getInstance();
            String commonTitle = store.getString("traffic_saved_share_tips_title", "#Use Nimbus, save data usage# ");
            String contentTemplate = ResourceStore.getInstance().getString("traffic_saved_share_tips_content", "Try it, feel it! http://www.nimbus.example/pad/Android%20Tablet.html");
            TimeStore.getInstance();
            ByteSize savedSize = ByteSize.fromBytes(TimeStore.getCleanTime(), 1);
            // Every $COUNT$ in the content template becomes the formatted saved size; a template
            // without that token is used unchanged.
            String formattedContent = contentTemplate.replace("$COUNT$", savedSize.toString());
            // Key 334 carries the title joined to the content, and key 32 carries the title alone.
            Message2 msg = Message2.obtain().put(334, commonTitle + formattedContent).put(32, commonTitle);
            this.dashboard.handleMessage(1098, msg, null);
            // The message is recycled as soon as handleMessage returns, so a handler must not keep
            // a reference to it.
            msg.recycle();
         default:
            break;
      }
   }
}
