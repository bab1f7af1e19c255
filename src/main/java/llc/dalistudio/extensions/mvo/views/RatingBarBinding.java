/*
 * Mirrors a rating bar's rating, indicator mode and change listener so they persist across attach
 * and detach. While attached, getRating reads the bar itself. onDetach saves the bar's rating and
 * removes listeners, and onAttach reapplies all three values.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;
import android.widget.RatingBar;

public class RatingBarBinding extends BaseViewBinding<RatingBar>
{
	public RatingBarBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public RatingBarBinding(boolean isRequired, int viewId, float initialRating, RatingBar.OnRatingBarChangeListener onRatingBarChangeListener)
	{
		// Chains to the two-argument constructor so the base setup happens in one place.
		this(isRequired, viewId);
		_rating = initialRating;
		_onRatingBarChangeListener = onRatingBarChangeListener;
	}

	public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener onRatingBarChangeListener)
	{
		if(_onRatingBarChangeListener != onRatingBarChangeListener)
		{
			_onRatingBarChangeListener = onRatingBarChangeListener;

			RatingBar target = getTarget();
			if(target != null)
				target.setOnRatingBarChangeListener(_onRatingBarChangeListener);
		}
	}

	public void setRating(float rating)
	{
		// The comparison uses the cached rating, which follows the bar only through this method
		// and onDetach, not through touches made while attached.
		if(_rating != rating)
		{
			_rating = rating;

			RatingBar target = getTarget();
			if(target != null)
				target.setRating(_rating);
		}
	}

	/**
	 * While attached the bar's own value is returned, so user changes show up. Otherwise the value
	 * saved at detach or set last is returned.
	 */
	public float getRating()
	{
		RatingBar target = getTarget();
		if(target != null)
			return target.getRating();

		return _rating;
	}

	public void setIsIndicator(boolean isIndicator)
	{
		if(_isIndicator != isIndicator)
		{
			_isIndicator = isIndicator;

			RatingBar target = getTarget();
			if(target != null)
				target.setIsIndicator(_isIndicator);
		}
	}

	/**
	 * The pressed state stands in for touch tracking, and the result is false while detached.
	 */
	public boolean isTrackingTouch()
	{
		RatingBar target = getTarget();
		if(target != null)
			return target.isPressed();

		return false;
	}

	@Override
	protected RatingBar onAttach(View view)
	{
		RatingBar target = null;
		// A view of another type is left untouched, and null is returned.
		if(view instanceof RatingBar)
		{
			target = (RatingBar)view;
			target.setRating(_rating);
			target.setIsIndicator(_isIndicator);
			target.setOnRatingBarChangeListener(_onRatingBarChangeListener);
		}

		return target;
	}

	@Override
	protected void onDetach(RatingBar view)
	{
		// The rating is read before the listener is removed, so a user's rating carries over to
		// the next attach.
		_rating = view.getRating();
		view.setOnRatingBarChangeListener(null);
		view.setOnClickListener(null);
	}

	private float _rating;
	/**
	 * Starts in indicator mode, where the user cannot change the rating, until
	 * setIsIndicator(false) is called.
	 */
	private boolean _isIndicator = true;
	private RatingBar.OnRatingBarChangeListener _onRatingBarChangeListener = null;
}
