/*
 * Reads a Serializable extra cast to the caller's type, returning defaultValue when the extra is
 * missing or null.
 */
package llc.dalistudio.extensions.android.content;

import android.content.Intent;

import java.io.Serializable;

public class IntentUtils
{

	public static <T extends Serializable> T getSerializableExtra
		( Intent intent, String name, T defaultValue)
	{
		@SuppressWarnings("unchecked")
		T result = (T)intent.getSerializableExtra(name);
		return (result == null ? defaultValue : result);
	}
}
