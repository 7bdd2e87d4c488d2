/*
 * Ad-blocking plugin that registers AdFilterInjector with PluginRegistry while blocking is on and
 * routes two page commands to it. The constructor and query 859 switch blocking on or off, from
 * the adblock_option setting or the boolean at key 223. Command 162 asks the injector to insert
 * filter CSS into the tab's page; command 776 asks it whether a request is blocked and copies the
 * answer at key 205 back to the caller.
 */
package com.ucweb.plugin.adblock;

import android.text.TextUtils;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.util.StringUtils;
import com.ucweb.web.bridge.PluginRegistry;

public class AdBlockPlugin extends PluginBase implements MessageHandler {
   /**
    * Handle returned on registration and used to address the injector in dispatches; stays 0 until
    * enableAdblock has run.
    */
   private int listenerId;

   public AdBlockPlugin() {
      if(ConfigManager.getInstance().getInt("adblock_option") == 1) {
         this.enableAdblock();
      } else {
         disableAdblock();
      }
   }

   private void enableAdblock() {
      listenerId = PluginRegistry.getInstance().register(AdFilterInjector.class, this);
   }

   private static void disableAdblock() {
      PluginRegistry.getInstance().unregister(AdFilterInjector.class);
   }

   @Override
   public final boolean handleQuery(int cmd, Message2 inMsg, Message2 outMsg) {
      boolean result = false;
      switch(cmd) {
      case 859:
         // A missing key 223 counts as false and turns blocking off.
         boolean enabled = (Boolean)Message2.getOrDefault(inMsg, 223, Boolean.valueOf(false));
         if(enabled) {
            this.enableAdblock();
         } else {
            disableAdblock();
         }

         result = true;
         break;
      }
      return result;
   }

   @Override
   public final boolean handleCommand(int cmd, Message2 inMsg, Message2 outMsg) {
      switch(cmd) {
      case 162:
         TabManager tabManager = TabManager.getInstance();
         int tabIdx = ((Integer)inMsg.get(90)).intValue();
         int adblockState = ((Integer)inMsg.get(80, true)).intValue();
         boolean adblockEnabled = tabManager.getBoolProperty(22, tabIdx);
         if(!adblockEnabled) {
            return false;
         }

         boolean shouldFilter = TabManager.getInstance().getIntProperty(14, tabIdx) == 0;
         // Only a false property 22 or a zero state returns false; when property 14 is not 0, or
         // the URL and rule checks fail, the case still breaks and returns true.
         if(shouldFilter) {
            if(adblockState == 0) {
               return false;
            }

            String pageUrl = tabManager.getStringProperty(1, tabIdx);
            if(!TextUtils.isEmpty(pageUrl) && !StringUtils.isSpecialUrl(pageUrl)) {
               String[] ruleResult = AdRuleSelector.matchRules(pageUrl);
               if(ruleResult != null && ruleResult.length != 0) {
                  int filterType = Integer.valueOf(ruleResult[0]).intValue();
                  int styleId = Integer.valueOf(ruleResult[1]).intValue();
                  String ruleIds = ruleResult[2];
                  // AdRuleSelector always reports filter type 1 and style 0, so injection happens
                  // only when the state at key 80 is 1, and style 0 selects the
                  // adfilter_inject_css template in AdFilterInjector.
                  if(filterType == adblockState) {
                     Message2 blockMsg = Message2.obtain()
                             .put(103, Integer.valueOf(styleId))
                             .put(334, ruleIds);
                     PluginRegistry.getInstance().dispatchCommand(tabIdx, this.listenerId, 1, blockMsg, outMsg);
                     blockMsg.recycle();
                  }
               }
            }
         }
         break;
      case 776:
         TabManager mgr = TabManager.getInstance();
         int tabId = ((Integer)inMsg.get(90)).intValue();
         boolean getTabBlocks = mgr.getBoolProperty(22, tabId);
         if(!getTabBlocks) {
            return false;
         }

         // Both messages are recycled right after the dispatch, so only the value at key 205 is
         // carried out to outMsg.
         Message2 querySubmsg = Message2.obtain(inMsg);
         Message2 queryResponse = Message2.obtain();
         PluginRegistry.getInstance().dispatchCommand(tabId, this.listenerId, 2, querySubmsg, queryResponse);
         if(outMsg != null) {
            outMsg.put(205, queryResponse.get(205));
         }

         querySubmsg.recycle();
         queryResponse.recycle();
         break;
      default:
         return false;
      }

      return true;
   }

   @Override
   public boolean handleMessage(int cmd, Message2 inMsg, Message2 outMsg) {
      return false;
   }
}
