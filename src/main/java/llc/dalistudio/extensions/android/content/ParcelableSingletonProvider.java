/*
 * Parcelable holder for a fixed object: writeToParcel writes nothing and the Parcel constructor
 * ignores its source, so the object is always supplied by code rather than parceled.
 */
package llc.dalistudio.extensions.android.content;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableSingletonProvider<T> implements Parcelable
{
	private final T _singleton;

	protected ParcelableSingletonProvider(T singleton)
	{
		_singleton = singleton;
	}
	
	protected ParcelableSingletonProvider(Parcel source, T singleton)
	{
		this(singleton);
	}
	
	public T getSingleton()
	{
		return _singleton;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
	}

}
