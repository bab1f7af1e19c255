/*
 * Static Bundle helpers: the int and string-list puts return the same bundle so calls can be
 * chained, and enums are stored and read back by ordinal.
 */
package llc.dalistudio.extensions.android.content;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BundleUtils
{

    
	public static Bundle putInt(String name, int value, Bundle bundle)
	{
		bundle.putInt(name, value);
		return bundle;
	}

	public static Bundle putStringList(String name, List<String> value, Bundle bundle)
	{
		bundle.putStringArrayList(name, castOrCopyArrayList(value));
		return bundle;
	}
	
	/**
	 * An ArrayList is passed through as the same instance, any other list is copied into a new
	 * ArrayList, and null stays null.
	 */
	private static <T> ArrayList<T> castOrCopyArrayList(List<T> list)
	{
		ArrayList<T> result = null;
		
		if (list instanceof ArrayList<?>)
		{
			result = (ArrayList<T>)list;
		}
		else
		if (list != null)
		{
			result = new ArrayList<T>();
			result.addAll(list);
		}
		
		return result;
	}
	
	
	public static <T extends Enum> void putEnumInt(String name, T enumValue, Bundle bundle)
	{
		if (enumValue != null)
		{
			bundle.putInt(name, enumValue.ordinal());
		}
	}
	
	public static <T extends Enum> T getEnumInt(Bundle bundle, String name, T[] values)
	{
		// A missing key reads as -1 and gives null; otherwise the stored ordinal indexes values,
		// so an ordinal of 2 returns values[2] and values must be that enum's constants in
		// declaration order.
		int ordinal = bundle.getInt(name, -1);
		return (ordinal >= 0 ? values[ordinal] : null);
	}
	
	public static <T extends Enum> T tryGetEnumInt(Bundle bundle, String name, T[] values)
	{
		return (bundle != null ? getEnumInt(bundle, name, values) : null);
	}
}
