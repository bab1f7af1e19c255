/*
 * Binds to one content holder looked up by ID, registers itself with that holder, reports a
 * three-state view of it and tells an observer once its content is READY.
 */
package llc.dalistudio.extensions.content;

public class ContentHandle<ContentID, ContentType> extends BaseContentHandle implements IContentHandle<ContentType>
{

	public ContentHandle(BaseContentProvider<ContentID, ContentType> contentProvider)
	{
		_contentProvider = contentProvider;
	}

	public boolean setContentID(ContentID contentID)
	{
		// Passing an equal reference is a no-op, so the holder is not re-registered.
		if (_id != contentID) {
			// The old holder must be released before switching.
			if (_content != null) {
				_content.unregisterHandle(this);
				_content = null;
			}
			_id = contentID;
			if (contentID != null) {
				_content = _contentProvider.get(contentID);
				if (_content == null) {
					// Lookup failed: the ID is still stored, but the handle reports NOT_AVAILABLE.
					return false;
				}
				_content.registerHandle(this);
			}
		}

		return true;
	}

	public ContentState getContentState()
	{
		if (_content != null) {
			return isContentLoaded() ? ContentState.LOADED : ContentState.LOADING;
		} else {
			return ContentState.NOT_AVAILABLE;
		}
	}

	public ContentType getContent()
	{
		if (_content != null) {
			return _content.getContent();
		}

		return null;
	}

	public void setObserver(Observer observer)
	{
		_observer = observer;
	}

	// Storage

	private ContentID _id = null;
	private IContentHolder<ContentType> _content;
	private Observer _observer = null;
	private final BaseContentProvider<ContentID, ContentType> _contentProvider;

	// Implementation

	private boolean isContentLoaded()
	{
		return _content.getContentState() == IContentHolder.ContentState.READY;
	}

	@Override
	protected void onContentStateChanged()
	{
		// Fires only when the new state is READY, not on other transitions.
		if (_observer != null && isContentLoaded()) {
			_observer.onContentLoaded();
		}
	}

}
