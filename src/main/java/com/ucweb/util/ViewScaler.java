/*
 * Multiplies a view's text size, padding, positive layout size and positive margins by a factor.
 * It then does the same for the children of a ViewGroup, read by reflection from the private
 * mChildren field. The LayoutParams object is changed in place, and a null view is ignored. If the
 * child field cannot be read, the subtree below that view stays unscaled.
 */
package com.ucweb.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class ViewScaler
{
    public static void scaleViews( View view, float factor ) 
    {
        if ( null != view )
        {
            // Text size is scaled in pixels and truncated to an int, e.g. 13 px at 1.5 gives 19
            // rather than 19.5.
            if ( view instanceof TextView )
            {
                ( (TextView)view ).setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)( ( (TextView)view ).getTextSize() * factor ) );
            }
            
            // padding
            view.setPadding( (int)Math.ceil( view.getPaddingLeft() * factor ), (int)Math.ceil( view.getPaddingTop() * factor ),
                    (int)Math.ceil( view.getPaddingRight() * factor ), (int)Math.ceil( view.getPaddingBottom() * factor ) );
            
            // layout params
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay
            // as they are. Sizes, like the padding above, are rounded up, e.g. 5 at 1.5 gives 8.
            if ( null != params )
            {
                // layout params
                if ( params.width > 0 )
                {
                    params.width = (int)Math.ceil ( ( params.width * factor ) );
                }
                
                if ( params.height > 0 )
                {
                    params.height = (int)Math.ceil( ( params.height * factor ) );
                }
                
                // margin params
                if ( params instanceof ViewGroup.MarginLayoutParams )
                {
                    final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)params;
                    // Zero and negative margins are left alone, so a negative margin does not grow
                    // with the factor.
                    if ( marginParams.leftMargin > 0  )
                    {
                        marginParams.leftMargin = (int)Math.ceil( ( marginParams.leftMargin * factor ) );
                    }
                    
                    if ( marginParams.rightMargin > 0 )
                    {
                        marginParams.rightMargin = (int)Math.ceil( ( marginParams.rightMargin * factor ) );
                    }
                    
                    if ( marginParams.topMargin > 0 )
                    {
                        marginParams.topMargin = (int)Math.ceil( ( marginParams.topMargin * factor ) );
                    }
                    
                    if ( marginParams.bottomMargin > 0 )
                    {
                        marginParams.bottomMargin = (int)Math.ceil( ( marginParams.bottomMargin * factor ) ); 
                    }
                }
            }
            
            // viewgroup
            if ( view instanceof ViewGroup )
            {
                View[] children = null;
                try
                {
                    // Reads the internal child array rather than getChildAt. Any reflection
                    // failure leaves children null and skips the recursion.
                    final Field mChildren = ViewGroup.class.getDeclaredField( "mChildren" );
                    mChildren.setAccessible( true );
                    children = ( View[] )mChildren.get( view );
                }
                catch ( NoSuchFieldException e )
                {
                    children = null;
                }
                catch ( IllegalArgumentException e )
                {
                    children = null;
                }
                catch ( IllegalAccessException e )
                {
                    children = null;
                }
                
                if ( null != children  )
                {
                    // recursive
                    for ( View child: children )
                    {
                        // Any null slot in the array is skipped by the null check at the top.
                        scaleViews( child, factor );
                    }
                }
            }
        }
    }
    
}
