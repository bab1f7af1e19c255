/*
 * Downloads an application update package and hands it to the system package installer.
 * onCreateModel builds an UpdaterModel from the content server, the application context, the
 * temp-file manager and the APK URL in the authorization manager's update info. The download
 * starts when the model is attached in its WORKING state. A model event whose transient state
 * carries a file becomes an ACTION_VIEW intent for the installer.
 */
package com.velbevan.karaoke.app.ui.updater;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BaseActivity;
import com.velbevan.karaoke.shared.R;

import java.io.File;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;

public class UpdaterActivity
	extends
		BaseActivity<UpdaterModel.TransientState, UpdaterModel> {
	private static final String INSTANCE_DATA_TAG =
		"948b477d-50bf-4e51-bef6-bff82eaab6ec";

	@Override
	protected UpdaterModel onCreateModel(Bundle savedInstanceState) {
		KaraokeApplicationContext appContext = KaraokeApplicationContext.get();
		return new UpdaterModel(
			_applicationContext.getContentServer(),
			getApplicationContext(), appContext.getTempFiles(),
			appContext.getAuthorizationManager().getApplicationUpdateInfo()
				.apkURL);
	}

	@Override
	protected void onModelAttached(UpdaterModel model,
		StatefulModelEvent<UpdaterModel.TransientState> ev) {
		super.onModelAttached(model, ev);

		// The download is started only for a model that is in its WORKING state, so attaching a
		// model in any other state starts nothing.
		if (model.getState() == BaseLoadableUserActivityModel.State.WORKING)
			model.beginUpdate();
	}

	@Override
	protected void onModelEvent(
		StatefulModelEvent<UpdaterModel.TransientState> ev,
		boolean itemsUpdated) {
		super.onModelEvent(ev, itemsUpdated);

		UpdaterModel.TransientState transientState = ev.transientState;
		// Only the model's success path sets a transient state with a file, so progress and error
		// events fall through without opening anything.
		if (transientState != null) {
			if (transientState.updateFile != null) {
				File file = transientState.updateFile;

				// The installer gets a content URI from the temp-file manager instead of a raw
				// path, and the read-permission flag lets it open that URI.
				Uri uri = _applicationContext.getTempFiles().getUriForFile(file);

				Intent i = new Intent(Intent.ACTION_VIEW);
				// This package-archive MIME type is what routes the view intent to the system
				// installer.
				i.setDataAndType(uri, "application/vnd.android.package-archive");
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				getActivity().startActivity(i);
			}
		}
	}

	/**
	 * Nothing is filled into the working screen, so the inflated layout is shown unchanged while
	 * the download runs.
	 */
	@Override
	protected void onPopulateWorkingScreen(UpdaterModel model,
		BaseLoadableUserActivityModel.State oldState,
		BaseLoadableUserActivityModel.State newState,
		StatefulModelEvent<UpdaterModel.TransientState> ev) {}

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ui_updater, container, false);
	}
}
