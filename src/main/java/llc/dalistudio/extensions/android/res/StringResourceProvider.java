/*
 * Holds either a literal String or a string resource id and applies it to a UI target or resolves
 * it. A ValueProxy pairs an id setter with a String setter on one target type, and setValueOf
 * picks the id setter for ID and the String setter for RAW. The object can be stored in two ways:
 * in a Parcel through the base class and CREATOR, or under a Bundle key through encode and decode.
 * In a Bundle, an Integer value means an id and a String value means a literal.
 */
package llc.dalistudio.extensions.android.res;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import llc.dalistudio.extensions.android.os.ParcelIO;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;

/**
 * Encapsulate a <code>String</code> object, an identifier of certain resources on Android platform
 * can be simply substituted as <code>String</code>. Such as <code>R.string.XXX</code> are typically
 * <code>int</code> values. When referencing a platform resource or other context, the assigned
 * value is dynamic, so it cannot be literally used as an argument value. If you want to apply it to
 * <code>setText</code> or <code>setTitle</code> method, you need to use
 * <code>StringResourceProvider</code> to encapsulate it properly.
 */
public class StringResourceProvider extends BaseParcelableResourceProvider<String> implements Parcelable
{
	// ----
	public interface ValueProxy<Target>
	{
		/**
		 * The int overload gets the resource id, so the target resolves it itself. The String
		 * overload gets the literal.
		 */
		void operation(int rawValue, Target target);
		void operation(String refValue, Target target);
	}

	// ---- Extract hard-coded branches
	public static final ValueProxy<TextView> TEXTVIEW_TEXT = new ValueProxy<TextView>()
	{
		@Override
		public void operation(int rawValue, TextView target)
		{
			target.setText(rawValue);
		}

		@Override
		public void operation(String refValue, TextView target)
		{
			target.setText(refValue);
		}
	};

	/**
	 * Lets a TextViewBinding receive the same id or literal text as a plain TextView.
	 */
	public static final ValueProxy<TextViewBinding> TEXTVIEW_BINDING_TEXT = new ValueProxy<TextViewBinding>()
	{
		@Override
		public void operation(int rawValue, TextViewBinding target)
		{
			target.setText(rawValue);
		}

		@Override
		public void operation(String refValue, TextViewBinding target)
		{
			target.setText(refValue);
		}
	};

	/**
	 * Sends an id to the builder's resource overload of setTitle and a literal to its text
	 * overload.
	 */
	public static final ValueProxy<AlertDialog.Builder> ALERTDIALOG_BUILDER_TITLE = new ValueProxy<AlertDialog.Builder>()
	{
		@Override
		public void operation(int rawValue, AlertDialog.Builder target)
		{
			target.setTitle(rawValue);
		}

		@Override
		public void operation(String refValue, AlertDialog.Builder target)
		{
			target.setTitle(refValue);
		}
	};

	/**
	 * Same split as the title proxy, but for setMessage.
	 */
	public static final ValueProxy<AlertDialog.Builder> ALERTDIALOG_BUILDER_MESSAGE = new ValueProxy<AlertDialog.Builder>()
	{
		@Override
		public void operation(int rawValue, AlertDialog.Builder target)
		{
			target.setMessage(rawValue);
		}

		@Override
		public void operation(String refValue, AlertDialog.Builder target)
		{
			target.setMessage(refValue);
		}
	};

	/**
	 * Same split, applied to the Toolbar subtitle.
	 */
	public static final ValueProxy<Toolbar> TOOLBAR_SUBTITLE = new ValueProxy<Toolbar>()
	{
		@Override
		public void operation(int rawValue, Toolbar target)
		{
			target.setSubtitle(rawValue);
		}

		@Override
		public void operation(String refValue, Toolbar target)
		{
			target.setSubtitle(refValue);
		}
	};

	public StringResourceProvider()
	{
		super();
	}

	public StringResourceProvider(String value)
	{
		super(value);
	}

	public StringResourceProvider(int id)
	{
		super(id);
	}

	// ---- Derived behavior for Parcelable
	public StringResourceProvider(Parcel parcel)
	{
		// The raw String is read with STRING_CODEC, the same codec onWriteRawResource writes with,
		// so the payload round-trips.
		super(parcel, ParcelIO.STRING_CODEC);
	}

	// ----
	@Override
	protected String onResourceRequested(Context context, int id)
	{
		// Reached only through get(context) when the kind is ID. The id is resolved against the
		// given context at that moment.
		return context.getString(id);
	}

	// ---- Specialized version for TextView along with TextViewBinding
	public void setTextOf(TextView textView)
	{
		setValueOf(TEXTVIEW_TEXT, textView);
	}

	public void setTextOf(TextViewBinding binding)
	{
		setValueOf(TEXTVIEW_BINDING_TEXT, binding);
	}

	// ----
	public <Target> void setValueOf(ValueProxy<Target> proxy, Target target)
	{
		// An empty provider has a null kind and leaves the target unchanged. An int constructor
		// given id 0 also has a null kind, so it sets nothing.
		if(_kind != null)
		{
			switch(_kind)
			{
				case ID:
					proxy.operation(_id, target);
					break;
				case RAW:
					proxy.operation(_raw, target);
					break;
			}
		}
	}

	// ---- Derived behavior for Bundle
	private void encode(Bundle bundle, String id)
	{
		// A provider with a null kind writes nothing, so the key stays absent and decode later
		// returns an empty provider.
		if(_kind != null)
		{
			switch(_kind)
			{
				case ID:
					bundle.putInt(id, _id);
					break;
				case RAW:
					bundle.putString(id, _raw);
					break;
			}
		}
	}

	/**
	 * A null provider writes nothing, which decode reads back the same way as an empty provider.
	 */
	public static void encode(StringResourceProvider provider, Bundle bundle, String id)
	{
		if(provider != null)
		{
			provider.encode(bundle, id);
		}
	}

	/**
	 * Never returns null. A missing key, or a value that is neither String nor Integer, gives an
	 * empty provider.
	 */
	public static StringResourceProvider decode(Bundle bundle, String id)
	{
		// ----
		final Object rawValue = bundle.get(id);

		// ----
		if(rawValue != null)
		{
			if(rawValue instanceof String)
			{
				return new StringResourceProvider((String)rawValue);
			}
			else if(rawValue instanceof Integer)
			{
				// The cast unboxes into the int constructor, so a stored 0 becomes an empty
				// provider rather than an ID provider.
				return new StringResourceProvider((Integer)rawValue);
			}
		}

		return new StringResourceProvider();
	}

	// ---- Derived behavior for Parcelable
	@Override
	protected void onWriteRawResource(String raw, Parcel parcel, int flags)
	{
		ParcelIO.STRING_CODEC.write(raw, parcel, flags);
	}

	// ----
	@Override
	public int describeContents()
	{
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	// ----
	public static final Creator<StringResourceProvider> CREATOR = new Creator<StringResourceProvider>()
	{
		// The Parcelable framework calls this to rebuild instances through the Parcel constructor.
		@Override
		public StringResourceProvider createFromParcel(Parcel parcel)
		{
			return new StringResourceProvider(parcel);
		}

		@Override
		public StringResourceProvider[] newArray(int size)
		{
			return new StringResourceProvider[size];
		}
	};
}
