/*
 * Web store model whose page is the server API's wire transfer URL for the current session and one
 * package. It saves plain BaseWebStoreModelPersistentState and adds no fields of its own.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.server.ServerAPI;
import com.velbevan.karaoke.app.ui.shared.subscription.BaseWebStoreModel;
import com.velbevan.karaoke.app.ui.shared.subscription.BaseWebStoreModelPersistentState;

public class WireTransferModel extends BaseWebStoreModel{

	public WireTransferModel(Context context,AuthorizationManager authManager,AppContentServer contentServer,ServerAPI serverAPI,Bundle persistentState,String packageID){
		// The URL is built once, at construction, from the session ID at that moment; a later
		// change of session does not update it.
		super(context,authManager,contentServer,persistentState,serverAPI.assembleWireTransferHTMLURL(authManager.getSessionID(),packageID));
	}

	@Override
	protected void onSavePersistentState(){
		// No subclass state is added, so the base state type is enough.
		this.populatePersistentState(new BaseWebStoreModelPersistentState());
	}
}
