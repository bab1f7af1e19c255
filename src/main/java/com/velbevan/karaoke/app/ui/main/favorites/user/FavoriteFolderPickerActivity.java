/*
 * Hosts FavoriteFolderPickerFragment in an activity and offers static helpers that build and read
 * its intents. Each helper delegates to the fragment's Bundle encoders and decoders, so the intent
 * extras use the same keys as the fragment's arguments, and results are read back with the
 * fragment's decoders.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class FavoriteFolderPickerActivity extends FragmentAliasActivity {

	public static Intent encodeStartupParameters(Context context, int confirmationMessageResourceID, String filterFolderID, String[] markAddedSongNumbers, String[] markAddedSongCodes, int markedDenialReasonResourceID) {
		// Builds an explicit intent for this activity and fills it with the full set of picker
		// parameters, including the song marks and the denial reason.
		return encodeStartupParameters(confirmationMessageResourceID, filterFolderID, markAddedSongNumbers, markAddedSongCodes, markedDenialReasonResourceID, new Intent(context, FavoriteFolderPickerActivity.class));
	}

	public static Intent encodeStartupParameters(Context context, int confirmationMessageResourceID, String filterFolderID) {
		return encodeStartupParameters(confirmationMessageResourceID, filterFolderID, new Intent(context, FavoriteFolderPickerActivity.class));
	}

	public static Intent encodeStartupParameters(int confirmationMessageResourceID, String filterFolderID, String[] markAddedSongNumbers, String[] markAddedSongCodes, int markedDenialReasonResourceID, Intent intent) {
		intent.putExtras(FavoriteFolderPickerFragment.encodeStartupParameters(confirmationMessageResourceID, filterFolderID, markAddedSongNumbers, markAddedSongCodes, markedDenialReasonResourceID, new Bundle()));

		return intent;
	}

	public static Intent encodeStartupParameters(int confirmationMessageResourceID, String filterFolderID, Intent intent) {
		// Extras come from a fresh Bundle made by the two-argument fragment encoder, so no song
		// marks or denial reason are set.
		intent.putExtras(FavoriteFolderPickerFragment.encodeStartupParameters(confirmationMessageResourceID, filterFolderID));

		return intent;
	}

	public static Intent encodeExtraID(String id, Intent intent) {
		// Stores the single ID as a one-element list under the fragment's ID-list key.
		intent.putExtras(FavoriteFolderPickerFragment.encodeExtraID(id, new Bundle()));

		return intent;
	}

	public static Bundle decodeArguments(Intent in) {
		return FavoriteFolderPickerFragment.decodeArguments(in);
	}

	/**
	 * Returns the selected folder ID from the result intent, or null when the intent carries none.
	 */
	public static String decodeResult(Intent in) {
		return FavoriteFolderPickerFragment.decodeResult(in);
	}


	@Override
	protected Class<?> onFragmentClassRequested() {
		return FavoriteFolderPickerFragment.class;
	}

}
