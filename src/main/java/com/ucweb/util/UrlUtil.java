package com.ucweb.util;

import java.util.ArrayList;

public final class UrlUtil
{
    /**
     * Custom scheme prefixes removed by stripCustomScheme; the static block adds one entry.
     */
    private static final ArrayList<String> customSchemes = new ArrayList<String>( 16 );

    static
    {
        customSchemes.add( "UCCloud://" );
    }

    public static boolean isAppScheme( String url )
    {
        if ( url.startsWith( "vnd." ) ||                                               // vnd.youtube:10928404
                url.startsWith( "rtsp://" ) ||                                       // rtsp://
                url.startsWith( "itms://" ) ||                                       // itms://itunes
                url.startsWith( "itpc://" ) ||                                       // itpc://
                url.startsWith( "mailto:" ) ||                                       // mailto:
                url.startsWith( "tel:" ) ||                                          // tel:10086
                url.startsWith( "market://details?id=" ) ||                          // market:details?id={package}
                url.startsWith( "market://search?q=pub:" ) ||                        // market://search?q=pub:{appname}
                url.startsWith( "market://search?q=" ) ||                            // market://search?q={keyword}
                url.startsWith( "http://market://details?id=" ) ||                   // http://market://details?id={package}
                url.startsWith( "com.lenovo.leos.appstore.aio.openapp.lenovoid:" ) || // lenovo
                url.startsWith( "http://com.lenovo.leos.appstore.aio.openapp.lenovoid:" ) )
        {
            return true;
        }

        return false;
    }

    public static boolean isExtScheme( String url )
    {
        return url.startsWith( "ext:" );
    }

    public static boolean isPlayStoreUrl( String url )
    {
        if ( url.startsWith( "market://details?id=" ) ||                        // market:details?id={package}
                url.startsWith( "market://search?q=pub:" ) ||                  // market://search?q=pub:{appname}
                url.startsWith( "market://search?q=" ) ||                      // market://search?q={keyword}
                url.startsWith( "http://play.google.com/store/apps/details?id=" ) ||             // play.google.com /store/apps/details?id ={package}
                url.startsWith( "http://play.google.com/store/search?q=pub:" ) ||                // play.google.com/store/search?q=pub:{appname}
                url.startsWith( "http://play.google.com/store/search?q=" ) ||                    // play.google.com/store/search?q={keyword}
                url.startsWith( "https://play.google.com/store/apps/details?id=" ) ||             // play.google.com/store/apps/details?id ={package}
                url.startsWith( "https://play.google.com/store/search?q=pub:" ) ||                // play.google.com/store/search?q=pub:{appname}
                url.startsWith( "https://play.google.com/store/search?q=" ) ||                    // play.google.com/store/search?q={keyword}
                url.startsWith( "http://com.lenovo.leos.appstore.aio.openapp.lenovoid:" ) )// lenovo
        {
            return true;
        }

        return false;
    }

    public static boolean isInnerFuncScheme( String url )
    {
        return url.startsWith( "innerfunc://" );
    }

    public static String toMarketUrl( String url )
    {
        if ( url.startsWith( "com.lenovo.leos.appstore.aio.openapp.lenovoid:" ) )
        {
            // com.lenovo.leos.appstore.aio.openapp.lenovoid:xxxxxx => market://details?id=xxxxxx
            url = url.replace( "com.lenovo.leos.appstore.aio.openapp.lenovoid:", "market://details?id=" );
        }
        else if ( url.startsWith( "http://market://details?id=" ) )
        {
            url = url.replace( "http://market://details?id=", "market://details?id=" );
        }
        else
        {
            String prefix = "";

            if ( url.startsWith( "market://" ) )
            {
                // 已经是market格式，直接返回
            }
            else
            {
                if ( url.startsWith( "http://" ) )
                {
                    prefix = "http://";
                }
                else if ( url.startsWith( "https://" ) )
                {
                    prefix = "https://";
                }

                if ( url.startsWith( prefix + "play.google.com/store/apps/" ) )
                {
                    url = url.replace( prefix + "play.google.com/store/apps/", "market://" );
                }
                else if ( url.startsWith( prefix + "play.google.com/store/" ) )
                {
                    url = url.replace( prefix + "play.google.com/store/", "market://" );
                }
            }
        }

        return url;
    }

    public static String toWebPlayUrl( String url )
    {
        if ( url.startsWith( "market://" ) )
        {
            if ( url.startsWith( "market://details?id=" ) )
            {
                url = url.replace( "market://", "https://play.google.com/store/apps/" );
            }
            else
            {
                url = url.replace( "market://", "https://play.google.com/store/" );
            }
        }

        return url;
    }

    public static String stripPrefix( String url )
    {
        return url.substring( 12 );
    }

    /**
     * Strips the first listed custom scheme that the url starts with, case-sensitively; with no
     * match the url is returned unchanged.
     */
    public static String stripCustomScheme( String url )
    {
        for ( String scheme : customSchemes )
        {
            if ( url.startsWith( scheme ) )
            {
                url = url.substring( scheme.length() );
                return url;
            }
        }

        return url;
    }
}
