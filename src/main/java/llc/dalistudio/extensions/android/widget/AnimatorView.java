/*
 * A FrameLayout that runs an animator named by an XML attribute on itself. Construction reads the
 * resource id only. Attaching to a window inflates the animator, targets it at this view and
 * starts it. Detaching cancels it and drops the reference, so the next attach inflates a fresh
 * one. The one-argument constructor reads no attributes, so the id stays INVALID_ID and nothing
 * ever animates.
 */
package llc.dalistudio.extensions.android.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import llc.dalistudio.extensions.android.R;
import llc.dalistudio.extensions.android.res.Resource;

public class AnimatorView extends FrameLayout
{
	// ----
	private int _animatorResourceID = 0;
	private Animator _animator = null;

	// ----
	public AnimatorView(Context context)
	{
		super(context);
	}

	public AnimatorView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AnimatorView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Runs after super so the theme and style defaults are available when attributes are
		// resolved.
		bootstrapAnimation(context, attrs, defStyleAttr, 0);
	}

	public AnimatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		bootstrapAnimation(context, attrs, defStyleAttr, defStyleRes);
	}

	// ----
	private void bootstrapAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		// ----
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimatorView, defStyleAttr, defStyleRes);

		// ----
		_animatorResourceID = typedArray.getResourceId(R.styleable.AnimatorView_animator, Resource.INVALID_ID);

		// ----
		typedArray.recycle();
	}

	// ----
	@Override
	protected void onAttachedToWindow()
	{
		// ----
		super.onAttachedToWindow();

		// ----
		if(_animatorResourceID != Resource.INVALID_ID)
		{
			// Only a view that was given an animator attribute starts anything.
			startAnimator();
		}
	}

	// ----
	@Override
	protected void onDetachedFromWindow()
	{
		// ----
		if(_animator != null)
		{
			// Cancelling stops the animator from updating a detached view. Clearing the field lets
			// the guard in startAnimator load a new animator on reattach.
			_animator.cancel();
			_animator = null;
		}

		// ----
		super.onDetachedFromWindow();
	}

	// ----
	private void startAnimator()
	{
		// ----
		if(_animator == null)
		{
			// The null check keeps repeated attach calls from starting a second animator on the
			// same view.
			_animator = AnimatorInflater.loadAnimator(getContext(), _animatorResourceID);
			_animator.setTarget(this);
			_animator.start();
		}
	}
}
