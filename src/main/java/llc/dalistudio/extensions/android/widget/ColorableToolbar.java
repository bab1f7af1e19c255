/*
 * Toolbar whose navigation button, background, title and subtitle fade together under one
 * transparency value. Each constructor locates the navigation button's view by briefly tagging it
 * with a marker content description and scanning the children. setTransparency then sets that
 * view's alpha and the background alpha, and blends the title and subtitle colors from white
 * toward fully transparent. getTransparency reads the value back from the button's alpha, so it
 * depends on _homeIcon having been found during construction.
 */
package llc.dalistudio.extensions.android.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class ColorableToolbar extends Toolbar
{
    //----------------------------------------------------------------------------------------------
    //  Fields
    //----------------------------------------------------------------------------------------------
    
    private static ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    
    private static Integer OPAQUE_COLOR = Integer.MIN_VALUE;
    private static Integer TRANSPARENT_COLOR = 0;
    
    /**
     * Marker used only during the child scan; it must not equal any real child's description, or
     * that child could be matched instead.
     */
    private final String NAV_ICON_UUID = "d215b4e5-0844-421e-a888-2555c34eeae4";
    
    /**
     * Title and subtitle color at transparency 0; every constructor sets it to white.
     */
    private final int _titleOpaqueColor;
    /**
     * Holds the value that getTransparency reads back, as one minus this view's alpha.
     */
    private final View _homeIcon;
    
    //----------------------------------------------------------------------------------------------
    //  Initialization
    //----------------------------------------------------------------------------------------------
    
    public ColorableToolbar(Context context)
    {
        super(context);
        _titleOpaqueColor = Color.WHITE;
        _homeIcon = findHomeIcon();
    }
    
    public ColorableToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        _titleOpaqueColor = Color.WHITE;
        _homeIcon = findHomeIcon();
    }
    
    public ColorableToolbar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        _titleOpaqueColor = Color.WHITE;
        _homeIcon = findHomeIcon();
    }
    
    //----------------------------------------------------------------------------------------------
    //  Methods
    //----------------------------------------------------------------------------------------------
    
    public float getTransparency() { return (1.0f - _homeIcon.getAlpha()); }
    /**
     * Expects 0 (fully shown) to 1 (hidden). For example, 0.25 gives the icon alpha 0.75, a
     * background alpha of (int)(255 * 0.75) = 191, and title colors a quarter of the way from
     * white to transparent.
     */
    public void setTransparency(float transparency)
    {
        _homeIcon.setAlpha(1.0f - transparency);
        final Drawable background = getBackground();
        // Drawable alpha uses a 0 to 255 scale; a toolbar without a background only gets the icon
        // and text changes.
        if (background != null) background.setAlpha((int) (255f * (1.0f - transparency)));
        // ArgbEvaluator works on Objects, so the int colors are boxed and the result is cast back
        // to Integer.
        setTitleTextColor((Integer) EVALUATOR.evaluate(transparency, _titleOpaqueColor, TRANSPARENT_COLOR));
        setSubtitleTextColor((Integer) EVALUATOR.evaluate(transparency, _titleOpaqueColor, TRANSPARENT_COLOR));
    }
    
    // Temporarily tags the navigation button with a unique content description to locate its view.
    private View findHomeIcon()
    {
        // The current icon and description are saved so they can be restored once the button is
        // found.
        final Drawable navigationIcon = getNavigationIcon();
        final CharSequence navigationContentDescription = getNavigationContentDescription();
        // A placeholder drawable is set only when there is no icon, so that a navigation button
        // view is present to be found.
        if (navigationIcon == null) setNavigationIcon(android.R.drawable.btn_default_small);
        setNavigationContentDescription(NAV_ICON_UUID);
        // Only direct children are searched.
        for (int i = 0, count = getChildCount(); i < count; ++i)
        {
            View child = getChildAt(i);
            if (NAV_ICON_UUID.equals(child.getContentDescription()))
            {
                // Puts back the caller's description and removes the placeholder icon before
                // returning the found view.
                setNavigationContentDescription(navigationContentDescription);
                if (navigationIcon == null) setNavigationIcon(null);
                return child;
            }
        }
        // Construction fails here if no child carries the marker description.
        throw new RuntimeException("Couldn't find navigation icon!");
    }
}
