/*
 * Keeps a width and height aspect pair and pushes it onto a view implementing IAspectRatioView
 * when attached, and again whenever the pair changes.
 */
package llc.dalistudio.extensions.mvo.views;

import llc.dalistudio.extensions.android.widget.IAspectRatioView;

public class AspectRatioViewBinding extends BaseInterfaceViewBinding<IAspectRatioView>
{
    private int _aspectWidth;
    private int _aspectHeight;

    public AspectRatioViewBinding(boolean isRequired, int id)
    {
        // Starts with a 0 by 0 aspect size.
        this(isRequired, id, 0, 0);
    }

    public AspectRatioViewBinding(boolean isRequired, int id, int aspectWidth, int aspectHeight)
    {
        super(isRequired, id);

        _aspectWidth = aspectWidth;
        _aspectHeight = aspectHeight;
    }

    public void setAspectSize(int aspectWidth, int aspectHeight)
    {
        // Forwards only when either dimension differs from the stored pair.
        if( _aspectWidth != aspectWidth ||
            _aspectHeight != aspectHeight )
        {
            _aspectWidth = aspectWidth;
            _aspectHeight = aspectHeight;

            // While detached, the new pair is only stored, and onAttach applies it later.
            final IAspectRatioView target = getTarget();
            if( target != null )
            {
                target.setAspectSize(_aspectWidth, _aspectHeight);
            }
        }
    }

    @Override
    protected IAspectRatioView onAttach(Object target)
    {
        // A found view that does not implement IAspectRatioView makes this cast throw
        // ClassCastException.
        final IAspectRatioView aspectRatioTarget = ((IAspectRatioView)target);

        aspectRatioTarget.setAspectSize(_aspectWidth, _aspectHeight);

        return aspectRatioTarget;
    }

    @Override
    protected void onDetach(IAspectRatioView target)
    {
        // Do Nothing
    }
}
