/*
 * Lets package code trigger a subclass's content-state hook.
 */
package llc.dalistudio.extensions.content;

public abstract class BaseContentHandle
{

	void handleContentStateChanged()
	{
		onContentStateChanged();
	}

	protected abstract void onContentStateChanged();

}
