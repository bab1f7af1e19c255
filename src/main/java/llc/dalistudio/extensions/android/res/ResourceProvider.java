package llc.dalistudio.extensions.android.res;

import android.content.Context;

/**
 * Encapsulate a data object having a data capacity or resource identifier suitable as an argument
 * value used on Android platform resources, and provide accessor for getting its resource to use.
 */
public abstract class ResourceProvider<RawResourceType>
{
	// ----
	public enum ResourceKind
	{
		RAW,
		ID
	}

	// ----
	public static final ResourceKind[] RESOURCE_KINDS = ResourceKind.values();

	// ----
	protected final ResourceKind _kind;
	protected final RawResourceType _raw;
	protected final int _id;

	// ----
	public ResourceProvider()
	{
		this(null, null, Resource.INVALID_ID);
	}

	public ResourceProvider(RawResourceType raw)
	{
		// A null raw value still counts as the RAW kind, so get returns null for it.
		this(ResourceKind.RAW, raw, Resource.INVALID_ID);
	}

	public ResourceProvider(int id)
	{
		// Resource.INVALID_ID (0) gives an empty provider with no kind, the same as the
		// no-argument constructor.
		this(id != Resource.INVALID_ID ? ResourceKind.ID : null, null, id);
	}

	protected ResourceProvider(ResourceKind kind, RawResourceType raw, int id)
	{
		// ----
		_kind = kind;
		_raw = raw;
		_id = id;
	}

	// ----
	public RawResourceType get(Context context)
	{
		if(_kind == null)
		{
			return null;
		}

		switch(_kind)
		{
			case RAW:
				return _raw;
			case ID:
				// Only id-backed providers use the context; raw and empty providers ignore it.
				return onResourceRequested(context, _id);
		}

		return null;
	}

	protected abstract RawResourceType onResourceRequested(Context context, int id);
}
