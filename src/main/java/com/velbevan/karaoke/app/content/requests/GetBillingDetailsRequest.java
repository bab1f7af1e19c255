/*
 * Wraps a native billing-details request so its text response can be decoded into Java billing
 * details and a list of country codes. The constructor creates the native object, keeps the raw
 * handle for reading content and gives the superclass the handle converted by
 * asAppContentServerRequest. onProcessContent then reads the content through the raw handle and
 * splits the decoded result into the two fields the getters return. After onDelete clears the
 * handle, processing skips decoding and the getters keep what was last decoded, or null.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.subscription.BillingDetailsData;
import com.velbevan.karaoke.app.data.subscription.CountryCodeData;
import com.velbevan.karaoke.app.data.subscription.IncomingBillingDetailsData;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetBillingDetailsRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
    //	Private methods
    //
    private static native long ctor(GetBillingDetailsRequest clazz, long contentServer);
    
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);

    //  Data members
    //
    private long _nativeReference;
    private BillingDetailsData _billingDetails;
    private List<CountryCodeData> _countryCodes;

	//	Constructors
	//
	@SuppressWarnings("unchecked")
    public GetBillingDetailsRequest(AppContentServer contentServer)
	{
	    // The assignment inside the argument keeps the raw handle in _nativeReference for
	    // getContent, while the superclass receives only the converted handle.
	    super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(contentServer))));
	}

	/**
	 * Lets a caller attach an existing native handle: the converted form goes to the superclass
	 * and the raw form is kept for decoding.
	 */
	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    public BillingDetailsData getBillingDetails()
    {
        return _billingDetails;
    }
    
    public List<CountryCodeData> getCountryCodes()
    {
        return _countryCodes;
    }

    //  Inherited methods
    //
    @Override
    protected void onDelete()
    {
        super.onDelete();
        // Clearing the handle after the superclass teardown makes any later onProcessContent skip
        // the native read.
        _nativeReference = 0;
    }

    @Override
    public void onRecycleContent()
    {
        // Empty
    }

    @Override
    public boolean onProcessContent()
    {
        if (_nativeReference != 0) {
            // The decoded object carries both parts, which are copied into separate fields so each
            // getter returns its own piece.
            IncomingBillingDetailsData billingDetails = DataCodec.decodeBillingDetails(getContent(_nativeReference));
            _billingDetails = billingDetails.billingDetails;
            _countryCodes = billingDetails.countryCodes;
        }
        // Reports success even when no handle was held and nothing was decoded.
        return true;
    }
}
