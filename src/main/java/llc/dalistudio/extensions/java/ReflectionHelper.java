/*
 * Looks up a public method by name and parameter types, and rethrows NoSuchMethodException wrapped
 * in an unchecked RuntimeException.
 */
package llc.dalistudio.extensions.java;

import java.lang.reflect.Method;

public class ReflectionHelper {
	public static Method getMethod(final Class<?> type, final String name, final Class<?>... parameterTypes) {
		try {
			return type.getMethod(name, parameterTypes);
		}
		catch (final NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}
}
