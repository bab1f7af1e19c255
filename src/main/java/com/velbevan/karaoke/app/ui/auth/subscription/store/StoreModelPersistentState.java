/*
 * Parcelable snapshot of StoreModel. It extends the base table state with the subscription type
 * and the reward points string, and defines how SubscriptionOptionData list items and pending
 * StoreModel.OperationRequest objects are written to and read from a parcel.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

class StoreModelPersistentState extends BasePersistentState<SubscriptionOptionData,StoreModel.OperationRequest>{

	public final static Parcelable.Creator<StoreModelPersistentState> CREATOR=new Parcelable.Creator<StoreModelPersistentState>(){

		@Override
		public StoreModelPersistentState createFromParcel(Parcel parcel){
			return new StoreModelPersistentState(parcel);
		}

		@Override
		public StoreModelPersistentState[] newArray(int size){
			return new StoreModelPersistentState[size];
		}
	};

	public String subscriptionType;
	public String rewardPointsString;

	/**
	 * Used when saving; StoreModel.populatePersistentState fills in the fields afterwards.
	 */
	public StoreModelPersistentState(){
	}

	/**
	 * Starting state for a new model: LOADING, with no reward points string yet.
	 */
	public StoreModelPersistentState(String subscriptionType){
		super(BaseLoadableTableUserActivityModel.State.LOADING);
		this.subscriptionType=subscriptionType;
	}

	/**
	 * Reads base fields, then subscriptionType, then rewardPointsString, mirroring writeToParcel.
	 * Changing one side without the other corrupts a restore.
	 */
	public StoreModelPersistentState(Parcel parcel){
		super(parcel);
		this.subscriptionType=ParcelUtils.readStringObject(parcel);
		this.rewardPointsString=ParcelUtils.readStringObject(parcel);
	}

	@Override
	public void writeToParcel(Parcel out,int flags){
		super.writeToParcel(out,flags);
		ParcelUtils.writeStringObject(this.subscriptionType,out);
		ParcelUtils.writeStringObject(this.rewardPointsString,out);
	}

	@Override
	protected SubscriptionOptionData onReadListItem(Parcel parcel){
		return ParcelUtils.readParcelableObject(parcel,SubscriptionOptionData.class.getClassLoader());
	}

	@Override
	protected void onWriteListItem(SubscriptionOptionData item,Parcel out,int flags){
		ParcelUtils.writeParcelableObject(item,out,flags);
	}

	@Override
	protected StoreModel.OperationRequest onReadOperationRequest(Parcel parcel){
		// Reads back whichever OperationRequest subclass was written, using the class loader of
		// StoreModel.OperationRequest.
		return ParcelUtils.readParcelableObject(parcel,StoreModel.OperationRequest.class.getClassLoader());
	}

	@Override
	protected boolean onWriteOperationRequest(StoreModel.OperationRequest request,Parcel out,int flags){
		ParcelUtils.writeParcelableObject(request,out,flags);
		// Always reports true after writing, so no pending request is left out of the saved state.
		return true;
	}
}
