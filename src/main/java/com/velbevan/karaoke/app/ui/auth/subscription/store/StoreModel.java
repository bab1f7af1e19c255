/*
 * Loads the subscription options for one subscription type from the content server into a table
 * model, and runs one of five purchase operations: reward activation, or verification of a PayPal,
 * PayPal future, EBS or web payment. Each public operation method wraps its arguments in a
 * parcelable OperationRequest subclass and passes it to beginOperation, and onBeginOperation
 * switches on the request's type to start the matching server request on the shared _operation
 * watcher. Loading goes through the separate _loader watcher, whose success handler stores the
 * reward points string before handing on the options list. The subscription type and the reward
 * points string are carried across recreation in StoreModelPersistentState.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.GetSubscriptionOptionsRequest;
import com.velbevan.karaoke.app.content.requests.SubscribeWithRewardsRequest;
import com.velbevan.karaoke.app.content.requests.VerifyEBSPaymentRequest;
import com.velbevan.karaoke.app.content.requests.VerifyPaypalFuturePaymentRequest;
import com.velbevan.karaoke.app.content.requests.VerifyPaypalPaymentRequest;
import com.velbevan.karaoke.app.content.requests.VerifyWebPaymentRequest;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionsData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class StoreModel extends BasePersistableModel<SubscriptionOptionData, Object, StoreModel.OperationRequest> {

	/**
	 * Common base of the five operation requests. The type is always the first value in the
	 * parcel, so each subclass calls super before reading or writing its own fields, and reads
	 * them in the same order it writes them. The class is abstract and has no CREATOR, so each
	 * concrete subclass supplies its own.
	 */
	protected static abstract class OperationRequest extends BaseOperationRequest implements Parcelable{
		public static enum Type{
			ACTIVATE_REWARD,
			VERIFY_PAYPAL,
			VERIFY_PAYPAL_FUTURE,
			VERIFY_EBS,
			VERIFY_WEB
		}
		/**
		 * Cached once because values() builds a new array on every call; readEnumInt uses it as
		 * the table for turning the parcelled int back into a constant.
		 */
		private final static Type[] TYPES=Type.values();

		public final Type type;

		public OperationRequest(Type type){
			super(true,false);
			this.type=type;
		}

		protected OperationRequest(Parcel in){
			super(true,false);
			// Reads the type from the same position where writeToParcel put it, ahead of any
			// subclass fields.
			this.type=ParcelUtils.readEnumInt(in,TYPES);
		}

		@Override
		public void writeToParcel(Parcel out,int flags){
			ParcelUtils.writeEnumInt(this.type,out);
		}

		@Override
		public int describeContents(){
			return 0;
		}
	}

	/**
	 * Parcel layout: type, then packageID. Built by activateReward and sent to the server as
	 * SubscribeWithRewardsRequest.
	 */
	private static class ActivateRewardOperationRequest extends OperationRequest{

		public final static Parcelable.Creator<ActivateRewardOperationRequest> CREATOR=new Parcelable.Creator<ActivateRewardOperationRequest>(){

			@Override
			public ActivateRewardOperationRequest createFromParcel(Parcel parcel){
				return new ActivateRewardOperationRequest(parcel);
			}

			@Override
			public ActivateRewardOperationRequest[] newArray(int size){
				return new ActivateRewardOperationRequest[size];
			}
		};

		public final String packageID;

		public ActivateRewardOperationRequest(String packageID){
			super(Type.ACTIVATE_REWARD);
			this.packageID=packageID;
		}

		protected ActivateRewardOperationRequest(Parcel parcel){
			super(parcel);
			// Runs after super has consumed the type, which matches the order in writeToParcel.
			this.packageID=ParcelUtils.readStringObject(parcel);
		}

		@Override
		public void writeToParcel(Parcel out,int flags){
			super.writeToParcel(out,flags);
			ParcelUtils.writeStringObject(this.packageID,out);
		}
	}

	/**
	 * Parcel layout: type, then paymentID. Built by verifyPaypalPayment.
	 */
	private static class VerifyPaypalPaymentOperationRequest extends OperationRequest{

		public final static Parcelable.Creator<VerifyPaypalPaymentOperationRequest> CREATOR=new Parcelable.Creator<VerifyPaypalPaymentOperationRequest>(){

			@Override
			public VerifyPaypalPaymentOperationRequest createFromParcel(Parcel parcel){
				return new VerifyPaypalPaymentOperationRequest(parcel);
			}

			@Override
			public VerifyPaypalPaymentOperationRequest[] newArray(int size){
				return new VerifyPaypalPaymentOperationRequest[size];
			}
		};

		public final String paymentID;

		public VerifyPaypalPaymentOperationRequest(String paymentID){
			super(Type.VERIFY_PAYPAL);
			this.paymentID=paymentID;
		}

		protected VerifyPaypalPaymentOperationRequest(Parcel parcel){
			super(parcel);
			this.paymentID=ParcelUtils.readStringObject(parcel);
		}

		@Override
		public void writeToParcel(Parcel out,int flags){
			super.writeToParcel(out,flags);
			ParcelUtils.writeStringObject(this.paymentID,out);
		}
	}

	/**
	 * Parcel layout: type, clientMetadataID, authorizationCode. Swapping the read or write order
	 * would silently exchange the two strings on restore.
	 */
	private static class VerifyPaypalFuturePaymentOperationRequest extends OperationRequest{

		public final static Parcelable.Creator<VerifyPaypalFuturePaymentOperationRequest> CREATOR=new Parcelable.Creator<VerifyPaypalFuturePaymentOperationRequest>(){

			@Override
			public VerifyPaypalFuturePaymentOperationRequest createFromParcel(Parcel parcel){
				return new VerifyPaypalFuturePaymentOperationRequest(parcel);
			}

			@Override
			public VerifyPaypalFuturePaymentOperationRequest[] newArray(int size){
				return new VerifyPaypalFuturePaymentOperationRequest[size];
			}
		};

		public final String clientMetadataID;
		public final String authorizationCode;

		public VerifyPaypalFuturePaymentOperationRequest(String clientMetadataID,String authorizationCode){
			super(Type.VERIFY_PAYPAL_FUTURE);
			this.clientMetadataID=clientMetadataID;
			this.authorizationCode=authorizationCode;
		}

		protected VerifyPaypalFuturePaymentOperationRequest(Parcel parcel){
			super(parcel);
			this.clientMetadataID=ParcelUtils.readStringObject(parcel);
			this.authorizationCode=ParcelUtils.readStringObject(parcel);
		}

		@Override
		public void writeToParcel(Parcel out,int flags){
			super.writeToParcel(out,flags);
			ParcelUtils.writeStringObject(this.clientMetadataID,out);
			ParcelUtils.writeStringObject(this.authorizationCode,out);
		}
	}

	/**
	 * Parcel layout: type, paymentID, transactionID. Built by verifyEBSPayment.
	 */
	private static class VerifyEBSPaymentOperationRequest extends OperationRequest{

		public final static Parcelable.Creator<VerifyEBSPaymentOperationRequest> CREATOR=new Parcelable.Creator<VerifyEBSPaymentOperationRequest>(){

			@Override
			public VerifyEBSPaymentOperationRequest createFromParcel(Parcel parcel){
				return new VerifyEBSPaymentOperationRequest(parcel);
			}

			@Override
			public VerifyEBSPaymentOperationRequest[] newArray(int size){
				return new VerifyEBSPaymentOperationRequest[size];
			}
		};

		public final String paymentID;
		public final String transactionID;

		public VerifyEBSPaymentOperationRequest(String paymentID,String transactionID){
			super(Type.VERIFY_EBS);
			this.paymentID=paymentID;
			this.transactionID=transactionID;
		}

		protected VerifyEBSPaymentOperationRequest(Parcel parcel){
			super(parcel);
			this.paymentID=ParcelUtils.readStringObject(parcel);
			this.transactionID=ParcelUtils.readStringObject(parcel);
		}

		@Override
		public void writeToParcel(Parcel out,int flags){
			super.writeToParcel(out,flags);
			ParcelUtils.writeStringObject(this.paymentID,out);
			ParcelUtils.writeStringObject(this.transactionID,out);
		}
	}

	/**
	 * Parcel layout: type, sessionID, message. Built by verifyTwoCheckoutPayment from the pair
	 * that TwoCheckoutPaymentFragment returns in its result intent.
	 */
	private static class VerifyWebPaymentOperationRequest extends OperationRequest{

		public final static Parcelable.Creator<VerifyWebPaymentOperationRequest> CREATOR=new Parcelable.Creator<VerifyWebPaymentOperationRequest>(){

			@Override
			public VerifyWebPaymentOperationRequest createFromParcel(Parcel parcel){
				return new VerifyWebPaymentOperationRequest(parcel);
			}

			@Override
			public VerifyWebPaymentOperationRequest[] newArray(int size){
				return new VerifyWebPaymentOperationRequest[size];
			}
		};

		public final String sessionID;
		public final String message;

		public VerifyWebPaymentOperationRequest(String sessionID,String message){
			super(Type.VERIFY_WEB);
			this.sessionID=sessionID;
			this.message=message;
		}

		protected VerifyWebPaymentOperationRequest(Parcel parcel){
			super(parcel);
			this.sessionID=ParcelUtils.readStringObject(parcel);
			this.message=ParcelUtils.readStringObject(parcel);
		}

		@Override
		public void writeToParcel(Parcel out,int flags){
			super.writeToParcel(out,flags);
			ParcelUtils.writeStringObject(this.sessionID,out);
			ParcelUtils.writeStringObject(this.message,out);
		}
	}

	/**
	 * Fixed for the model's lifetime; it is sent with every options load and saved with the
	 * persistent state.
	 */
	private final String _subscriptionType;
	/**
	 * Stays null in a new state until a load succeeds. After that, each successful load replaces
	 * it.
	 */
	private String _rewardPointsString;

	/**
	 * Passes the options request's outcome to the model's load handlers.
	 */
	private final NativeLoaderWatcher<GetSubscriptionOptionsRequest> _loader=new NativeLoaderWatcher<GetSubscriptionOptionsRequest>(){

		@Override
		protected void onSuccess(GetSubscriptionOptionsRequest request){
			StoreModel.this.handleLoadSuccess(request);
		}

		@Override
		protected void onFail(GetSubscriptionOptionsRequest request){
			StoreModel.this.handleLoadError(request);
		}
	};

	/**
	 * A single watcher is shared by all five operation kinds, so the success handler cannot tell
	 * which request finished and reports SUCCESS_WAIT for every one of them.
	 */
	private final NativeLoaderWatcher<AppContentServerRequest> _operation=new NativeLoaderWatcher<AppContentServerRequest>(){

		@Override
		protected void onSuccess(AppContentServerRequest request){
			StoreModel.this.handleOperationSuccess(BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_WAIT);
		}

		@Override
		protected void onFail(AppContentServerRequest request){
			StoreModel.this.handleOperationError(request);
		}
	};

	/**
	 * decodePersistentState gets the saved bundle together with a new state for this subscription
	 * type, set to LOADING.
	 */
	public StoreModel(AppContentServer contentServer,String subscriptionType,Bundle persistedState){
		this(contentServer,decodePersistentState(persistedState,new StoreModelPersistentState(subscriptionType)));
	}

	/**
	 * Both fields are copied from the state object, not from the caller's argument, so whatever
	 * state decodePersistentState returned decides the subscription type.
	 */
	private StoreModel(AppContentServer contentServer,StoreModelPersistentState persistentState){
		super(contentServer,freeze(persistentState));
		this._subscriptionType=persistentState.subscriptionType;
		this._rewardPointsString=persistentState.rewardPointsString;
		thaw(persistentState);
	}

	@Override
	protected void onSavePersistentState(){
		// Starts from an empty state made by the no-argument constructor, then fills the base
		// fields and this model's two fields.
		populatePersistentState(new StoreModelPersistentState());
	}

	/**
	 * The two fields set here are the ones StoreModelPersistentState writes after the base fields.
	 */
	protected final void populatePersistentState(StoreModelPersistentState persistentState){
		super.populatePersistentState(persistentState);
		persistentState.subscriptionType=this._subscriptionType;
		persistentState.rewardPointsString=this._rewardPointsString;
	}

	@Override
	protected void onBeginLoading(int mode){
		// Every loading mode sends the same request; mode is not consulted.
		this._loader.start(new GetSubscriptionOptionsRequest(this.getContentServer(),this._subscriptionType));
	}

	@Override
	protected void onAbortLoading(){
		this._loader.abort(true);
	}

	/**
	 * The reward points string is stored before the base handler runs, so anything that reacts to
	 * the load from inside that handler already sees the new value.
	 */
	private void handleLoadSuccess(GetSubscriptionOptionsRequest request){
		SubscriptionOptionsData payload=request.getSubscriptionOptions();
		this._rewardPointsString=payload.rewardPointsString;
		this.handleLoadSuccess(payload.options,false);
	}

	/**
	 * Returns null until a load succeeds, unless a saved value was restored.
	 */
	public String getRewardPointsString(){
		return this._rewardPointsString;
	}

	public void activateReward(String packageID){
		this.beginOperation(new ActivateRewardOperationRequest(packageID));
	}

	public void verifyPaypalPayment(String paymentID){
		this.beginOperation(new VerifyPaypalPaymentOperationRequest(paymentID));
	}

	public void verifyPaypalFuturePayment(String clientMetadataID,String authorizationCode){
		this.beginOperation(new VerifyPaypalFuturePaymentOperationRequest(clientMetadataID,authorizationCode));
	}

	public void verifyEBSPayment(String paymentID,String transactionID){
		this.beginOperation(new VerifyEBSPaymentOperationRequest(paymentID,transactionID));
	}

	/**
	 * Produces a VERIFY_WEB request, which is sent to the server as VerifyWebPaymentRequest.
	 */
	public void verifyTwoCheckoutPayment(String sessionID,String message){
		this.beginOperation(new VerifyWebPaymentOperationRequest(sessionID,message));
	}

	/**
	 * Each case casts and returns. The cast holds because every subclass passes its own Type to
	 * super. For example, VERIFY_EBS casts to VerifyEBSPaymentOperationRequest and starts a
	 * VerifyEBSPaymentRequest with its paymentID and transactionID. The final throw is reached
	 * only if a Type constant has no case.
	 */
	@Override
	protected void onBeginOperation(OperationRequest request){
		switch(request.type){
			case ACTIVATE_REWARD:
			onBeginOperation((ActivateRewardOperationRequest)request);
			return;
			case VERIFY_PAYPAL:
			onBeginOperation((VerifyPaypalPaymentOperationRequest)request);
			return;
			case VERIFY_PAYPAL_FUTURE:
			onBeginOperation((VerifyPaypalFuturePaymentOperationRequest)request);
			return;
			case VERIFY_EBS:
			onBeginOperation((VerifyEBSPaymentOperationRequest)request);
			return;
			case VERIFY_WEB:
			onBeginOperation((VerifyWebPaymentOperationRequest)request);
			return;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * These private overloads are chosen at compile time by the casts in the switch above.
	 */
	private void onBeginOperation(ActivateRewardOperationRequest request){
		this._operation.start(new SubscribeWithRewardsRequest(this.getContentServer(),request.packageID));
	}

	private void onBeginOperation(VerifyPaypalPaymentOperationRequest request){
		this._operation.start(new VerifyPaypalPaymentRequest(this.getContentServer(),request.paymentID));
	}

	private void onBeginOperation(VerifyPaypalFuturePaymentOperationRequest request){
		this._operation.start(new VerifyPaypalFuturePaymentRequest(this.getContentServer(),request.clientMetadataID,request.authorizationCode));
	}

	private void onBeginOperation(VerifyEBSPaymentOperationRequest request){
		this._operation.start(new VerifyEBSPaymentRequest(this.getContentServer(),request.paymentID,request.transactionID));
	}

	private void onBeginOperation(VerifyWebPaymentOperationRequest request){
		this._operation.start(new VerifyWebPaymentRequest(this.getContentServer(),request.sessionID,request.message));
	}

	@Override
	protected void onAbortOperation(OperationRequest request){
		// Aborts the single shared watcher, whichever request it is running; the request argument
		// is not used.
		this._operation.abort(true);
	}
}
