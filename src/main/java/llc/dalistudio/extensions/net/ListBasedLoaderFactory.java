/*
 * Builds the loader for index i from list element i, and returns null once the index passes the
 * end. A negative index makes List.get throw.
 */
package llc.dalistudio.extensions.net;

import java.util.List;

public abstract class ListBasedLoaderFactory<Data, Loader extends IAsyncContentLoader>
implements MultiAsyncContentLoader.LoaderFactory<Loader> {

	private final List<Data> _data;
	
	public ListBasedLoaderFactory(List<Data> data) {
		_data = data;
	}
	
	@Override
	public Loader startNextTransfer(int index) {
		
		if (index < _data.size()) {
			return onStartNextTransfer(_data.get(index));
		}
		
		return null;
	}
	
	protected abstract Loader onStartNextTransfer(Data data);
	
}
