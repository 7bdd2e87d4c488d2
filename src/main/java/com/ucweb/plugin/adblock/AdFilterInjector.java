/*
 * Page-side half of ad blocking, driven by AdBlockPlugin through PluginRegistry. Code 1 fills the
 * rule ids from key 334 into a CSS template and passes it to evaluate; code 2 answers at key 205
 * whether the request URL at key 6 is blocked on the page at key 365, false when that page URL is
 * null.
 */
package com.ucweb.plugin.adblock;

import com.ucweb.base.Message2;
import com.ucweb.model.QueryHelper;
import com.ucweb.web.bridge.WebPlugin;

public class AdFilterInjector extends WebPlugin {
   private static String cachedCss;

   @Override
   public final void onStart() {
   }

   @Override
   public boolean processCommand(int messageCode, Message2 inMsg, Message2 outMsg) {
      boolean handled = false;
      switch(messageCode) {
      case 1:
         int type = (Integer)inMsg.get(103);
         String data = (String)inMsg.get(334);
         String cssKey = "";
         switch(type) {
         case 0:
            cssKey = "adfilter_inject_css";
            break;
         }

         // The template is read and translated once into a static cache shared by all instances,
         // so the type only matters on the first call.
         if(cachedCss == null) {
            cachedCss = translate(QueryHelper.queryString(cssKey));
         }

         String css = cachedCss.replace("$param$", data);
         this.evaluate(css);
         handled = true;
         break;
      case 2:
         String pageUrl = (String)inMsg.get(365);
         String requestUrl = (String)inMsg.get(6);
         if(outMsg != null) {
            boolean blocked = pageUrl != null && AdRuleMatcher.isBlocked(pageUrl, requestUrl);
            outMsg.put(205, Boolean.valueOf(blocked));
         }

         handled = true;
      }

      return handled;
   }
}
