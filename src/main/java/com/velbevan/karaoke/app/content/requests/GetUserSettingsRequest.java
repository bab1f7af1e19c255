/*
 * Fetches user settings through a native request. The decoded IncomingUserSettingsData carries
 * both the settings values and their constraints, which are split into two fields with separate
 * getters.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.settings.IncomingUserSettingsData;
import com.velbevan.karaoke.app.data.settings.UserSettingsConstraintsData;
import com.velbevan.karaoke.app.data.settings.UserSettingsData;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetUserSettingsRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	private long _nativeReference;
	
	private UserSettingsData _settings;
	private UserSettingsConstraintsData _constraints;
	
	public GetUserSettingsRequest(final AppContentServer server)
	{
		super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(server))));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public UserSettingsData getSettings()
	{
		return _settings;
	}
	
	public UserSettingsConstraintsData getConstraints()
	{
		return _constraints;
	}
	
	@Override
	public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			String content = getContent(_nativeReference);
			// One decode yields both parts, so settings and constraints come from the same
			// response.
			IncomingUserSettingsData settings = DataCodec.decodeUserSettings(content);
			
			_settings = settings.settings;
			_constraints = settings.constraints;
		}
		
		// Always true; after onDelete both fields keep their earlier values.
		return true;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctor(GetUserSettingsRequest wrapper, long nativeAppContentServerReference);

	private static native String getContent(long thisReference);
	
	@Override public void onRecycleContent() { }
}
