/*
 * Java wrapper around a native server-API object that builds URLs for web pages and video
 * thumbnails. The constructor creates the native object with ctor, keeps its handle in
 * _nativeReference, and hands the asNativeObject form of it to CoreLibraryObject. Each public
 * assemble method passes that handle, plus its own arguments, to the matching static native method
 * and returns the string it gets back. onDelete clears the handle after the base class has run its
 * own deletion.
 */
package com.velbevan.karaoke.app.server;

import android.content.Context;

import com.velbevan.karaoke.nio.CoreLibraryObject;

public class ServerAPI extends CoreLibraryObject
{
	/**
	 * Raw handle from ctor or from init. onDelete sets it to 0, after which the assemble methods
	 * pass 0 to native code.
	 */
	private long _nativeReference;

	public ServerAPI(Context context, String serverName, String redirectServerName)
	{
		// The assignment happens inside the argument, so the handle is stored before super.init
		// runs. Calling super.init directly skips the override below.
		super.init(asNativeObject(_nativeReference = ctor(context, serverName, redirectServerName)));
	}

	@Override
	protected void init(long nativeReference)
	{
		// When init is called with another handle, the base class gets the asNativeObject form,
		// while this class keeps the raw value for the assemble calls.
		super.init(asNativeObject(nativeReference));
		_nativeReference = nativeReference;
	}

	public String assembleTermsOfServiceHTMLURL()
	{
		return assembleTermsOfServiceHTMLURL(_nativeReference);
	}

	public String assemblePrivacyPolicyHTMLURL()
	{
		return assemblePrivacyPolicyHTMLURL(_nativeReference);
	}

	public String assembleAboutUsHTMLURL(String languageCode)
	{
		return assembleAboutUsHTMLURL(_nativeReference, languageCode);
	}

	public String assembleAdvertisingHTMLURL(String languageCode)
	{
		return assembleAdvertisingHTMLURL(_nativeReference, languageCode);
	}

	public String assembleFeedbackHTMLURL(String languageCode)
	{
		return assembleFeedbackHTMLURL(_nativeReference, languageCode);
	}

	public String assembleRewardsHTMLURL(String languageCode)
	{
		return assembleRewardsHTMLURL(_nativeReference, languageCode);
	}

	public String assembleReferAFriendHTMLURL(String languageCode)
	{
		return assembleReferAFriendHTMLURL(_nativeReference, languageCode);
	}

	public String assembleVoteResultsHTMLURL(String languageCode)
	{
		return assembleVoteResultsHTMLURL(_nativeReference, languageCode);
	}

	/**
	 * Argument order differs between these methods. This one takes invoiceId before languageCode,
	 * while the wire-transfer and checkout methods take languageCode first, and each matches its
	 * own native signature.
	 */
	public String assembleInvoiceHTMLURL(String invoiceId, String languageCode, String localCurrency) { return assembleInvoiceHTMLURL(_nativeReference, invoiceId, languageCode, localCurrency); }

	public String assembleWireTransferHTMLURL(String languageCode, String invoiceId)
	{
		return assembleWireTransferHTMLURL(_nativeReference, languageCode, invoiceId);
	}

	public String assembleTwoCheckoutPaymentHTMLURL(String languageCode, String invoiceId)
	{
		return assembleTwoCheckoutPaymentHTMLURL(_nativeReference, languageCode, invoiceId);
	}

	public String assembleFireTVStoreHTMLURL(String store) { return assembleFireTVStoreHTMLURL(_nativeReference, store); }

	public String assembleCancelRecurringPaymentHTMLURL(String languageCode)
	{
		return assembleCancelRecurringPaymentHTMLURL(_nativeReference, languageCode);
	}

	public String assembleRecordingTipsHTMLURL(String languageCode)
	{
		return assembleRecordingTipsHTMLURL(_nativeReference, languageCode);
	}

	public String assembleSingingContestInfoHTMLURL(String languageCode)
	{
		return assembleSingingContestInfoHTMLURL(_nativeReference, languageCode);
	}

	public String assemblePublicVideoThumbnailURL(String videoId)
	{
		return assemblePublicVideoThumbnailURL(_nativeReference, videoId);
	}

	@Override
	protected void onDelete()
	{
		// The base class deletion runs before the handle is cleared.
		super.onDelete();

		_nativeReference = 0;
	}

	/**
	 * Static accessor for the raw handle, which is 0 after onDelete.
	 */
	public static long getNativeReference(ServerAPI api)
	{
		return api._nativeReference;
	}

	/**
	 * Native entry points, each taking the handle first. ctor returns a new handle, and
	 * asNativeObject produces the value that CoreLibraryObject.init receives.
	 */
	private static native long ctor(Context context, String serverName, String redirectServerName);
	private static native long asNativeObject(long reference);
	private static native String assembleTermsOfServiceHTMLURL(long reference);
	private static native String assemblePrivacyPolicyHTMLURL(long reference);
	private static native String assembleAboutUsHTMLURL(long reference, String languageCode);
	private static native String assembleAdvertisingHTMLURL(long reference, String languageCode);
	private static native String assembleFeedbackHTMLURL(long reference, String languageCode);
	private static native String assembleRewardsHTMLURL(long reference, String languageCode);
	private static native String assembleReferAFriendHTMLURL(long reference, String languageCode);
	private static native String assembleVoteResultsHTMLURL(long reference, String languageCode);
	private static native String assembleInvoiceHTMLURL(long reference, String invoiceId, String languageCode, String localCurrency);
	private static native String assembleWireTransferHTMLURL(long reference, String languageCode, String invoiceId);
	private static native String assembleTwoCheckoutPaymentHTMLURL(long reference, String languageCode, String invoiceId);
	private static native String assembleFireTVStoreHTMLURL(long reference, String store);
	private static native String assembleCancelRecurringPaymentHTMLURL(long reference, String languageCode);
	private static native String assembleRecordingTipsHTMLURL(long reference, String languageCode);
	private static native String assembleSingingContestInfoHTMLURL(long reference, String languageCode);
	private static native String assemblePublicVideoThumbnailURL(long reference, String videoId);
}
