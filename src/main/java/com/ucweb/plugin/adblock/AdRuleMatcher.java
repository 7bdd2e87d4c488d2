/*
 * Decides whether a request made from a page is blocked: it must match some blacklist rule and no
 * whitelist rule from FilterListStore. Each rule is checked for resource type, first- or
 * third-party scope and page host, then a regular expression on the request URL, and the first
 * rule passing every check counts as a match.
 */
package com.ucweb.plugin.adblock;

import com.ucweb.model.FilterListStore;
import com.ucweb.model.item.AdRule;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class AdRuleMatcher {
   public static boolean isBlocked(String currentUrl, String requestUrl) {
      return !matchesRule(currentUrl, requestUrl, FilterListStore.getInstance().getWhiteList())
              && matchesRule(currentUrl, requestUrl, FilterListStore.getInstance().getBlackList());
   }

   private static boolean matchesRule(String currentUrl, String requestUrl, ArrayList<AdRule> rules) {
      if (rules == null) {
         return false;
      } else {
         String host = "";
         if (currentUrl.indexOf("://") != -1) {
            host = currentUrl.substring(currentUrl.indexOf("//") + 2);
            if (host.indexOf("/") != -1) {
               host = host.substring(0, host.indexOf("/"));
            }
         }

         for (AdRule rule : rules) {
            String urlFragment = rule.keyword == null ? "" : rule.keyword;
            // The type is hex, e.g. 3ff parses to 1023; a non-hex value throws
            // NumberFormatException.
            int resourceType = rule.type == null ? -1 : Integer.parseInt(rule.type, 16);
            int partyType = rule.option == null ? -1 : Integer.valueOf(rule.option);
            String hostPatterns = rule.domains == null ? "" : rule.domains;
            String urlPattern = rule.value == null ? "" : rule.value;
            // strip the pattern's delimiters
            if (urlPattern.length() >= 2) {
               // E.g. /ad[0-9]/ becomes ad[0-9].
               urlPattern = urlPattern.substring(1, urlPattern.length() - 1);
            }

            List<String> hostWhitelist = new ArrayList<>();
            List<String> hostBlacklist = new ArrayList<>();
            if (!StringUtils.isEmpty(hostPatterns)) {
               // Domains are separated by |, and a ~ prefix sends a domain to the excluded list,
               // e.g. a.com|~b.a.com.
               String[] parts = hostPatterns.split("\\|");
               for (int j = 0; j < parts.length; j++) {
                  if (parts[j].startsWith("~")) {
                     hostBlacklist.add(parts[j].substring(1));
                  } else {
                     hostWhitelist.add(parts[j]);
                  }
               }
            } else {
               hostWhitelist = null;
               hostBlacklist = null;
            }

            boolean isThirdParty = false;
            boolean isNotThirdParty = false;
            if (1 == partyType) {
               isThirdParty = true;
            } else if (4 == partyType) {
               isNotThirdParty = true;
            }

            // When the request URL lacks the keyword, the rule survives only if the type derived
            // from the URL's extension equals the rule's type: images 6, scripts 1, stylesheets 8,
            // anything else 1023.
            if (requestUrl.indexOf(urlFragment) == -1) {
               int requestType = 1023;
               if (requestUrl.endsWith(".jpg") || requestUrl.endsWith(".png") ||
                       requestUrl.endsWith(".jpeg") || requestUrl.endsWith(".gif")) {
                  requestType = 6;
               } else if (requestUrl.endsWith(".js")) {
                  requestType = 1;
               } else if (requestUrl.endsWith(".css")) {
                  requestType = 8;
               }

               if (requestType != resourceType) {
                  continue;
               }
            }

            // Skips the rule unless its type is 0 or 1023, when its party scope disagrees, or when
            // the host check fails: with option 1 a request containing the page host is skipped,
            // with option 4 one not containing it.
            if (resourceType != 1023 && resourceType != 0
                    || (isThirdParty || isNotThirdParty)
                       && doesNotContain(host, requestUrl) != isThirdParty
                       && !doesNotContain(host, requestUrl) != isNotThirdParty
                    || !matchesHost(hostWhitelist, hostBlacklist, host)) {
               continue;
            }

            boolean matchesPattern = false;
            // The pattern is compiled on each check; invalid syntax throws PatternSyntaxException
            // out of isBlocked.
            if (Pattern.compile(urlPattern).matcher(requestUrl).find()) {
               matchesPattern = true;
            }

            if (matchesPattern) {
               return true;
            }
         }

         return false;
      }
   }

   private static boolean matchesHost(List<String> whitelist, List<String> blacklist, String host) {
      boolean matched = false;
      if (whitelist == null && blacklist == null) {
         matched = true;
      } else {
         String lowerHost = host.toLowerCase(Locale.ENGLISH).trim();
         if (whitelist != null) {
            for (int i = 0; i < whitelist.size(); i++) {
               String pattern = whitelist.get(i);
               if (pattern.indexOf(lowerHost) != -1) {
                  return true;
               }
            }
         }

         if (blacklist != null) {
            for (int i = 0; i < blacklist.size() && blacklist.get(i).indexOf(lowerHost) != -1; i++) {
            }
         }
      }

      return matched;
   }

   private static boolean doesNotContain(String host, String text) {
      // True when the lower-cased request URL does not contain the page host, which the caller
      // treats as a third-party request.
      String lowerHost = host.toLowerCase(Locale.ENGLISH).trim();
      return text.toLowerCase(Locale.ENGLISH).trim().indexOf(lowerHost) == -1;
   }
}
