/*
 * Starts plain-text ACTION_SEND intents, either through the system chooser or aimed at one
 * resolved activity, and picks resolved activities by their visible labels.
 */
package com.ucweb.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public final class ShareUtil
{
    public static void shareText( String title, String subject, String text, Context ctx)
    {
        try
        {
            final Intent i = new Intent( Intent.ACTION_SEND );
            i.putExtra( Intent.EXTRA_SUBJECT, subject );
            i.putExtra( Intent.EXTRA_TEXT, text );
            i.setType( "text/plain" );
            // NEW_TASK lets the intent start from a context that is not an activity.
            i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

            // Any exception, e.g. no activity able to handle the intent, is swallowed, so the call
            // just does nothing.
            ctx.startActivity( Intent.createChooser( i, title ) );
        }
        catch ( final Exception e )
        {
        }
    }

    public static void shareToApp( String title, String text, Context ctx, ResolveInfo ri )
    {
        try
        {
            final Intent i = new Intent( Intent.ACTION_SEND );
            // Targets the exact activity from the ResolveInfo, with no chooser; here the title
            // goes in as the subject.
            i.setComponent( new ComponentName( ri.activityInfo.packageName, ri.activityInfo.name ) );
            i.putExtra( Intent.EXTRA_SUBJECT, title );
            i.putExtra( Intent.EXTRA_TEXT, text );
            i.setType( "text/plain" );
            i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

            ctx.startActivity( i );
        }
        catch ( final Exception e )
        {
        }
    }

    /**
     * The result follows the order of filters, and each label takes at most the first matching
     * entry, which is removed from the caller's list. E.g. filters [B, A] over [A, B, C] give [B,
     * A] and leave [C].
     */
    public static List<ResolveInfo> filterByLabels( List<ResolveInfo> list, Context context, String[] filters )
    {
        List<ResolveInfo> result = new ArrayList<ResolveInfo>();
        for(int i = 0; i < filters.length; ++i) {
            for(ResolveInfo ri : list) {
                String label = ri.loadLabel(context.getPackageManager()).toString();
                if(filters[i].equals(label)) {
                    result.add(ri);
                    list.remove(ri);
                    // Leaving the loop right after remove means the iterator is never used again
                    // on the changed list.
                    break;
                }
            }
            if(list.size() == 0) return result;
        }
        return result;
    }
}
