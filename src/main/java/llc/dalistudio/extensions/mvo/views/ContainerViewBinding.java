/*
 * Holds at most one child view for a container. The child is added on attach and removed on
 * detach, but the field keeps it so a later attach adds it again; setChild swaps it at once only
 * while attached.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;
import android.view.ViewGroup;

public class ContainerViewBinding extends BaseViewBinding<ViewGroup>
{
	public ContainerViewBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public void setChild(View view, ViewGroup.LayoutParams layoutParams)
	{
		if(view != null)
			view.setLayoutParams(layoutParams);

		setChild(view);
	}

	/**
	 * While detached the view is only recorded and onAttach adds it later. Passing null removes
	 * the current child without adding one.
	 */
	public void setChild(View view)
	{
		ViewGroup rootViewGroup = getTarget();
		if(rootViewGroup != null)
		{
			if(_child != null)
				rootViewGroup.removeView(_child);

			if(view != null)
				rootViewGroup.addView(view);
		}

		_child = view;
	}

	@Override
	protected ViewGroup onAttach(View view)
	{
		ViewGroup rootViewGroup = (ViewGroup) view;
		if(_child != null)
			rootViewGroup.addView(_child);

		return rootViewGroup;
	}

	@Override
	protected void onDetach(ViewGroup view)
	{
		if(_child != null)
			view.removeView(_child);
	}

	private View _child;
}
