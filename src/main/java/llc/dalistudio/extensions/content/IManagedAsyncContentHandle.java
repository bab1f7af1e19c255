/*
 * A handle managed by AsyncContentProvider: the booleans returned by lock and unlock decide
 * whether the provider reacts, load and purge are issued by it, and notify hands over the Manager
 * whose handleContentReady receives the key.
 */
package llc.dalistudio.extensions.content;

public interface IManagedAsyncContentHandle<TKey, TContent> extends IAsyncContentHandle<TContent>
{

	public static enum State
	{

		/**
		 * Each state sets exactly one of the three flags.
		 */
		IDLE(true, false, false),
		LOADING(false, true, false),
		READY(false, false, true);

		public final boolean isIdle;
		public final boolean isLoading;
		public final boolean hasContent;

		private State(boolean isIdle, boolean isLoading, boolean hasContent)
		{
			this.isIdle = isIdle;
			this.isLoading = isLoading;
			this.hasContent = hasContent;
		}

	}

	boolean lock();

	boolean unlock();

	boolean isLocked();

	TKey getKey();

	State getState();

	void load();

	void purge();

	void notify(Manager<TKey> manager);

	static abstract class Manager<TKey>
	{

		abstract void handleContentReady(TKey key);

	}

}
