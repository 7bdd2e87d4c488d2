/*
 * Captures referrer parameters once and hands them on later. trackReferrer URL-decodes the
 * referrer and pulls the utm_source and utm_content values. On the first non-empty source it
 * stores them, plus a done flag, in the private referrer preferences. reportReferrer later copies
 * any stored values into ConfigManager and blanks them. Both sides use the same preference file,
 * so a report finds values only after a successful track.
 */
package com.ucweb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ucweb.prefs.ConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ReferrerTracker
{
    /**
     * Returns true only on the call that first stores a source. A decode failure or an empty
     * source returns false without setting the flag, so a later call can still succeed. Once the
     * flag is set, every call returns false without parsing.
     */
    public static boolean trackReferrer( Context context, String uri )
    {
        final String UCWEB_REFERRER = "referrer";
        SharedPreferences pref;
        pref = context.getSharedPreferences( UCWEB_REFERRER, Context.MODE_PRIVATE );
        boolean first_track = !pref.getBoolean( "", false );
        if ( first_track )
        {
            try
            {
                uri = URLDecoder.decode( uri, "UTF-8" );
            }
            catch ( UnsupportedEncodingException e )
            {
                return false;
            }
            catch ( IllegalArgumentException e )
            {
                return false;
            }

            final String UTM_SOURCE = "utm_source";
            String tag = extractParam( UTM_SOURCE, uri );

            final String UTM_CONTENT = "utm_content";
            String alias = extractParam( UTM_CONTENT, uri );

            first_track = !TextUtils.isEmpty( tag );
            if ( first_track )
            {
                saveParam( context, "ch", tag );

                SharedPreferences.Editor ed = pref.edit();
                ed.putBoolean( "", true );
                ed.commit();

                // The content value is saved only alongside a source. An empty content leaves any
                // earlier stored value as it was.
                if ( !TextUtils.isEmpty( alias ) )
                {
                    saveParam( context, "subpub", alias );
                }
            }
        }
        return first_track;
    }

    public static void reportReferrer( Context context )
    {
        String ch = loadParam( context, "ch" );
        if ( !TextUtils.isEmpty( ch ) )
        {
            ConfigManager.getInstance().setString( "ch", ch );
            // Blanked after copying so that a second report does not copy it again.
            saveParam( context, "ch", "" );
        }

        String subpub = loadParam( context, "subpub" );
        if ( !TextUtils.isEmpty( subpub ) )
        {
            ConfigManager.getInstance().setString( "subpub", subpub );
            saveParam( context, "subpub", "" );
        }
    }

    /**
     * Matches the first key= anywhere in the string, not only at a parameter boundary, and takes
     * the rest up to the end that findParamEnd finds. E.g. key utm_source in
     * a=1&utm_source=abc&utm_content=x gives abc. Returns null when the key is absent or either
     * input is empty.
     */
    private static String extractParam( String key, String source )
    {
        if ( TextUtils.isEmpty( key ) || TextUtils.isEmpty( source ) )
        {
            return null;
        }

        key = key + "=";
        String result = null;

        int start = source.indexOf( key );
        if ( start >= 0 )
        {
            // offset key= length
            result = source.substring( start + key.length() );
            int end = findParamEnd( result );
            // With no end found, the value runs to the end of the string.
            if ( end >= 0 )
            {
                result = result.substring( 0, end );
            }
        }

        return result;
    }

    private static void saveParam( Context ctx, String key, String value )
    {
        final String UCWEB_REFERRER = "referrer";
        SharedPreferences pref = ctx.getSharedPreferences( UCWEB_REFERRER, Context.MODE_PRIVATE );
        SharedPreferences.Editor ed = pref.edit();
        ed.putString( key, value );
        ed.commit();
    }

    private static String loadParam( Context ctx, String key )
    {
        final String UCWEB_REFERRER = "referrer";
        SharedPreferences pref = ctx.getSharedPreferences( UCWEB_REFERRER, Context.MODE_PRIVATE );
        return pref.getString( key, "" );
    }

    /**
     * Returns the index of the first & outside double quotes, or -1 if there is none. E.g. in
     * a"b&c"&d the & at index 3 follows one quote and is skipped, so 6 is returned.
     */
    private static int findParamEnd( String source )
    {
        if ( TextUtils.isEmpty( source ) )
        {
            return -1;
        }

        final char Q_MARK = '"';
        final char AND_OP = '&';

        // an '&' inside double quotes does not end the value
        int q_mark_count = 0;

        int pos;
        for ( pos = 0; pos < source.length(); pos++ )
        {

            char ch = source.charAt( pos );

            if ( ( ( ch == AND_OP ) && ( q_mark_count % 2 == 0 ) ) )
            {
                return pos;
            }

            // The quote is counted after the & test, so it only affects later characters.
            if ( Q_MARK == ch )
            {
                q_mark_count++;
            }
        }

        return -1;
    }
}
