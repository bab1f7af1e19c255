package llc.dalistudio.extensions.android.res;

/**
 * Simple definitions used in the helper classes for reading Android resources.
 */
public class Resource
{
	// ----
	public static final int INVALID_ID = 0;
}
