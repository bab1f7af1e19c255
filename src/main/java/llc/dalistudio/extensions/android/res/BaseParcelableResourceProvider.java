/*
 * Stores a resource provider in a Parcel and rebuilds it from one. writeToParcel writes the kind
 * first, then a payload that depends on the kind: the raw value through the subclass hook
 * onWriteRawResource for RAW, or the int id for ID. The protected Parcel constructor reads the
 * kind first, then the matching payload, so both sides must keep the same order.
 */
package llc.dalistudio.extensions.android.res;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelIO;
import llc.dalistudio.extensions.android.os.ParcelUtils;

/**
 * Base of a <code>ResourceProvider</code> that can be written to and read back from a
 * <code>Parcel</code>.
 */
public abstract class BaseParcelableResourceProvider<RawResourceType> extends ResourceProvider<RawResourceType>
{
	// ----
	private static final ResourceKind[] RESOURCE_KINDS = ResourceKind.values();

	// ----
	public BaseParcelableResourceProvider()
	{
		super();
	}

	// ----
	public BaseParcelableResourceProvider(RawResourceType raw)
	{
		super(raw);
	}

	// ----
	public BaseParcelableResourceProvider(int id)
	{
		super(id);
	}

	// ----
	protected BaseParcelableResourceProvider(Parcel parcel, ParcelIO.Input<RawResourceType> input)
	{
		// Java requires the super call to come first, so the kind is read here once and handed to
		// the private constructor, which uses it to choose the payload.
		this(parcel, input, ParcelUtils.readEnumInt(parcel, RESOURCE_KINDS));
	}

	/**
	 * Only the payload for the decoded kind is read. The other slot is left as null or 0, which is
	 * Resource.INVALID_ID.
	 */
	private BaseParcelableResourceProvider(Parcel parcel, ParcelIO.Input<RawResourceType> input, ResourceKind kind)
	{
		// ----
		super(kind,
				kind == ResourceKind.RAW ? input.read(parcel) : null,
				kind == ResourceKind.ID ? parcel.readInt() : 0);
	}

	// ----
	public void writeToParcel(Parcel parcel, int flags)
	{
		// ----
		ParcelUtils.writeEnumInt(_kind, parcel);

		// ----
		if(_kind != null)
		{
			// The payloads written here must match, in kind and order, what the private
			// constructor reads.
			switch(_kind)
			{
				case RAW:
					onWriteRawResource(_raw, parcel, flags);
					break;
				case ID:
					parcel.writeInt(_id);
					break;
			}
		}
	}

	// ----
	protected abstract void onWriteRawResource(RawResourceType raw, Parcel parcel, int flags);
}
