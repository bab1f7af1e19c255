/*
 * Extends the native async loader contract with the error details a content-server request
 * exposes: an internal code, an error type, keyed actions, a caption and a message.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.error.ErrorAction;

import java.util.Map;

import llc.dalistudio.extensions.nio.net.INativeAsyncContentLoader;

public interface IAppContentServerRequest extends INativeAsyncContentLoader
{
	long getInternalErrorCode();
	
	AppContentServerRequest.ContentErrorType getContentErrorType();
	Map<String, ErrorAction> getContentErrorActions();
	String getContentErrorCaption();
	String getContentErrorMessage();
}
