/*
 * Keyed contract for locking and unlocking async content handles.
 */
package llc.dalistudio.extensions.content;

public interface IAsyncContentProvider<TKey, TContent>
{

	IAsyncContentHandle<TContent> tryLock(TKey key);

	IAsyncContentHandle<TContent> lock(TKey key);

	void unlock(TKey key);

}
