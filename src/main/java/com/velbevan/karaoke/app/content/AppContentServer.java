/*
 * Java wrapper around a native content server object built from a context, a ServerAPI's native
 * reference, a host name and client platform and version strings. The native handle is kept in
 * _nativeReference so attemptGoOnline and the static getNativeReference can pass it to native
 * code.
 */
package com.velbevan.karaoke.app.content;

import android.content.Context;

import com.velbevan.karaoke.app.server.ServerAPI;
import com.velbevan.karaoke.nio.CoreLibraryObject;

public class AppContentServer extends CoreLibraryObject
{
    private long _nativeReference;

    public AppContentServer( Context context, ServerAPI serverAPI, String serverHostName, String clientPlatform, String clientVersion )
    {
        // Calls super.init directly rather than the overridden init, so the reference is assigned
        // inline here.
        super.init( asNativeObject( _nativeReference = ctor( context, ServerAPI.getNativeReference( serverAPI ), serverHostName, clientPlatform, clientVersion ) ) );
    }

    @Override
    protected void init( long nativeReference )
    {
        super.init( asNativeObject( nativeReference ) );
        _nativeReference = nativeReference;
    }

    public void attemptGoOnline()
    {
        attemptGoOnline( _nativeReference );
    }

    public static long getNativeReference( AppContentServer contentServer )
    {
        return contentServer._nativeReference;
    }

    private static native long asNativeObject( long nativeReference );
    private static native long ctor( Context context, long serverAPI, String serverHostName, String clientPlatform, String clientVersion );
    private static native void attemptGoOnline( long nativeReference );
}
