/*
 * Content that may arrive later; registered Lock objects get a package-private ready callback.
 */
package llc.dalistudio.extensions.content;

public interface IAsyncContentHandle<TContent>
{

	boolean isContentReady();

	TContent getContent();

	void registerLock(Lock lock);

	void unregisterLock(Lock lock);

	public static abstract class Lock
	{

		abstract void handleContentReady();

	}

}
