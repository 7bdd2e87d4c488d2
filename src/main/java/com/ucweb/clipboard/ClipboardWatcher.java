/*
 * Tracks clipboard text changes in two steps: prepare asks the clip service for the latest clip
 * and marks a request pending, then updateText reads the reply text from message key 334 and
 * reports true only when it differs from the last text seen.
 */
package com.ucweb.clipboard;

import com.ucweb.base.Message2;
import com.ucweb.service.clipboard.ClipClient;

public final class ClipboardWatcher {
   // 1 while a clip request is pending
   private int state = 0;
   private ClipClient clipboard = null;
   private String lastText = "";

   public ClipboardWatcher(ClipClient service) {
      this.clipboard = service;
   }

   public final void prepare() {
      if(this.clipboard != null) {
         ClipClient clip = this.clipboard;
         ClipClient.requestLatestClip();
         this.state = 1;
      }

   }

   public final boolean updateText(Message2 msg) {
      boolean result = false;
      switch(this.state) {
      case 1:
         String newText = (String)msg.get(334);
         if(!lastText.equals(newText)) {
            this.lastText = newText;
            result = true;
         }

         // Clearing the pending flag makes later messages count for nothing until prepare runs
         // again.
         this.state = 0;
      }

      return result;
   }
}
