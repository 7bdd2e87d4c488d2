/*
 * Computes the platform WebView's default user agent once, caches it, and extracts the AppleWebKit
 * segment from it.
 */
package com.ucweb.sysinfo;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ucweb.base.AppContext;

final class UserAgent
{
    private static String cachedUserAgent = null;

    public static String getUserAgent()
    {
        if (cachedUserAgent != null)
        {
            return cachedUserAgent;
        }
        else
        {
            try
            {
                // A throwaway WebView is built only to read its settings. Passing null to
                // setUserAgentString restores the default string before it is read, and the view
                // is destroyed afterwards.
                final WebView webView = new WebView(AppContext.getContext());
                final WebSettings ws = webView.getSettings();
                ws.setUserAgentString(null);
                cachedUserAgent = ws.getUserAgentString();
                webView.destroy();
            }
            catch (Exception e)
            {
                // On any failure the empty string is cached, so later calls return "" without
                // retrying.
                cachedUserAgent = "";
            }
            return cachedUserAgent;
        }
    }

    // Returns the user agent part from "AppleWebKit/" up to and including the next ')'.
    public static String getWebKitVersion()
    {
        final String userAgent = getUserAgent();

        if (userAgent == null)
        {
            return "AppleWebKit";
        }
        else if (!userAgent.contains("AppleWebKit"))
        {
            return "AppleWebKit";
        }
        else
        {
            final int begin = userAgent.indexOf("AppleWebKit");
            final int index = begin + "AppleWebKit".length();

            // The token must be followed by '/', so "AppleWebKit/537.36 (KHTML, like Gecko)
            // Chrome" yields "AppleWebKit/537.36 (KHTML, like Gecko)", and otherwise the bare name
            // is returned.
            if (index < userAgent.length() && userAgent.charAt(index) == '/')
            {
                final int end = userAgent.indexOf(')', begin);
                // indexOf gives -1 when no ')' follows, which is below begin.
                if (end < begin)
                {
                    return "AppleWebKit";
                }
                else
                {
                    return userAgent.substring(begin, end + 1);
                }
            }
            else
            {
                return "AppleWebKit";
            }
        }
    }
}
