/*
 * Final unchecked AndroidRuntimeException with an optional message; the no-argument constructor
 * delegates with an empty message.
 */
package llc.dalistudio.extensions.android.app;

import android.util.AndroidRuntimeException;

@SuppressWarnings("serial")
public final class SuperNotCalledException
extends AndroidRuntimeException
{
    public SuperNotCalledException()
    {
        this("");
    }

    public SuperNotCalledException(String message)
    {
        super(message);
    }
}
