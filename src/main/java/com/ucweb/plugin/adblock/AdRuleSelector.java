/*
 * Picks the CSS rules from FilterListStore that apply to a page and packs their ids for
 * AdBlockPlugin. A rule applies when it lists no domains, or when the page text contains at least
 * one included domain and no ~-excluded one. The result is a fixed triple of filter type 1, style
 * 0 and the applying rule values joined by commas, or null when no CSS list is loaded.
 */
package com.ucweb.plugin.adblock;

import android.text.TextUtils;

import com.ucweb.model.FilterListStore;
import com.ucweb.model.item.AdRule;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AdRuleSelector {
   public static String[] matchRules(String domain) {
      ArrayList<AdRule> rules = FilterListStore.getInstance().getCssList();
      if(rules == null) {
         return null;
      } else {
         String matchedIds = "";
         for (AdRule rule : rules) {
            String domains = rule.domains;
            String ruleId = rule.value;
            List<String> includeList = new ArrayList<>();
            List<String> excludeList = new ArrayList<>();
            if (!StringUtils.isEmpty(domains)) {
               String[] parts = domains.split(",");
               for (int i = 0; i < parts.length; i++) {
                  if (parts[i].startsWith("~")) {
                     excludeList.add(parts[i].substring(1));
                  } else {
                     includeList.add(parts[i]);
                  }
               }
            }

            if(!StringUtils.isEmpty(domains) && (!containsAny(domain, includeList) || containsAny(domain, excludeList))) {
               matchedIds = matchedIds;
            } else {
               // Each id is prefixed with a comma and the leading one is dropped at the end, e.g.
               // ids a and b give a,b.
               matchedIds = matchedIds + "," + ruleId;
            }
         }

         String[] result = new String[3];
         result[0] = String.valueOf(1);
         result[1] = String.valueOf(0);
         result[2] = !TextUtils.isEmpty(matchedIds)?matchedIds.substring(1):matchedIds;
         return result;
      }
   }

   private static boolean containsAny(String text, List<String> patterns) {
      String lowerText = text.toLowerCase(Locale.ENGLISH).trim();
      boolean found = false;

      for(int i = 0; i < patterns.size(); ++i) {
         String pattern = patterns.get(i).toLowerCase(Locale.ENGLISH).trim();
         if(lowerText.indexOf(pattern) != -1) {
            found = true;
         }
      }

      return found;
   }
}
