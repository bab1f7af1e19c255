/*
 * Three-state view of bound content plus an observer told when it loads.
 */
package llc.dalistudio.extensions.content;

public interface IContentHandle<ContentType>
{

	enum ContentState
	{

		NOT_AVAILABLE,
		LOADING,
		LOADED

	}

	interface Observer
	{

		void onContentLoaded();

	}

}
