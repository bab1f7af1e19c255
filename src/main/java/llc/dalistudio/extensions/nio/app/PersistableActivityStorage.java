package llc.dalistudio.extensions.nio.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import llc.dalistudio.extensions.nio.NativeObject;

/**
 * Persistable Activity Storage implementation
 * 
 */
public class PersistableActivityStorage
	extends NativeObject {

	/**
	 * Access value to key
	 * 
	 * @param key
	 *            Key identificator value
	 * @param priorityClass
	 *            Priority class
	 * @param value
	 *            Value
	 */
	public void put(String key, long priorityClass, byte[] value) {
		// The int result of the native put is dropped.
		put(_nativeReference, key, priorityClass, value);
	}

	/**
	 * Access value from key
	 * 
	 * @param key
	 *            Key identificator value
	 * @param priorityClass
	 *            Priority class
	 * @return Dumped binary data
	 */
	public byte[] get(String key, long priorityClass) {
		return get(_nativeReference, key, priorityClass);
	}

	/**
	 * Clears values owned by class
	 * 
	 * @param key
	 *            Key value (optional)
	 * @param fullKeyMatching
	 *            `true` if: `key` should match fully.
	 */
	public void clear(String key, boolean fullKeyMatching) {
		clear(_nativeReference, key, fullKeyMatching);
	}

	/**
	 * Access parcelable value at given key
	 * 
	 * @param key
	 *            Identificator
	 * @param priorityClass
	 *            Priority class
	 * @param parcelable
	 *            Input object
	 */
	public void putParcelable(String key, long priorityClass, Parcelable parcelable) {
		// writeParcelable records the class name too, so getParcelable can rebuild the object. A
		// null value stores null bytes.
		if (parcelable != null) {
			Parcel p = Parcel.obtain();
			p.writeParcelable(parcelable, 0);

			// The marshalled bytes are taken before the Parcel is recycled.
			put(key, priorityClass, p.marshall());
			p.recycle();
		} else {
			put(key, priorityClass, null);
		}
	}

	/**
	 * Access parcel from key
	 * 
	 * @param key
	 *            Identificator
	 * @param priorityClass
	 *            Priority class
	 * @param classLoader
	 * @return Parcelable object
	 */
	@SuppressWarnings("unchecked")
	public <T extends Parcelable> T getParcelable(String key, long priorityClass, ClassLoader classLoader) {
		byte[] value = get(key, priorityClass);

		// A null from the native get gives null without obtaining a Parcel.
		if (value != null) {
			Parcel p = Parcel.obtain();
			// unmarshall leaves the position at the end, so it is reset before reading.
			p.unmarshall(value, 0, value.length);
			p.setDataPosition(0);

			// classLoader must be able to load the stored class. The cast is unchecked, so a wrong
			// T fails only where the caller uses the result.
			Parcelable result = p.readParcelable(classLoader);

			p.recycle();
			return (T) result;

		} else {
			return null;
		}
	}

	protected PersistableActivityStorage() {
		/* empty */
	}

	/**
	 * Raw reference for the native calls; NativeObject keeps the asNativeObject value for dtor.
	 */
	private long _nativeReference;

	protected PersistableActivityStorage(long nativeReference) {
		super(asNativeObject(nativeReference));

		_nativeReference = nativeReference;
	}

	/**
	 * Creates PersistableActivityStorage object
	 * 
	 * @param file
	 *            Backing file.
	 */
	public PersistableActivityStorage(File file) {
		// The native ctor gets the absolute path of the backing file.
		this(ctor(file.getAbsolutePath()));
	}

	@Override
	protected void init(long nativeReference) {
		super.init(asNativeObject(nativeReference));
		_nativeReference = nativeReference;
	}

	@Override
	protected void onDelete() {
		super.onDelete();
		_nativeReference = 0;
	}

	private static native long asNativeObject(long nativeReference);

	private static native long ctor(String filePath);

	private static native int put(long nativeReference, String key, long priorityClass, byte[] value);

	private static native byte[] get(long nativeReference, String key, long priorityClass);

	private static native void clear(long nativeReference, String key, boolean fullKeyMatching);
}
