/*
 * Shared content with a load state; handles register with it and unregister when released.
 */
package llc.dalistudio.extensions.content;

public interface IContentHolder<ContentType>
{

	enum ContentState
	{
		PENDING,
		LOADING,
		READY
	}

	void registerHandle(BaseContentHandle handle);

	void unregisterHandle(BaseContentHandle handle);

	ContentState getContentState();

	ContentType getContent();

}
