/*
 * Shows one recording's details, plays it, and offers sharing, export, download, upload, deletion,
 * likes and privacy changes for it. The RecordingID travels in the start intent to onCreateModel,
 * which builds a DetailsModel. onModelCreated then wires menu and button visibility to combined
 * boolean observables, and onPopulateWorkingScreen refreshes those observables from the model's
 * RecordingInfo each time the working screen is drawn. Menu picks either act on the model directly
 * or open a dialog or fragment under a fixed tag, and onFragmentEvent routes the reply by that tag
 * back to the model. Result codes set in onPresentViews tell the starting screen whether its list
 * must refresh or an upload finished.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.velbevan.extensions.utils.ShareRecordingTextReplacer;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.data.recordings.RecordingVote;
import com.velbevan.karaoke.app.design.StringFormatter;
import com.velbevan.karaoke.app.recordings.SharedRecordingProvider;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import llc.dalistudio.extensions.android.app.PermissionHelper;
import llc.dalistudio.extensions.android.app.PermissionsFragment;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanAND;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanNOT;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanOR;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.data.value.BooleanVariable;
import llc.dalistudio.extensions.data.value.IBooleanValue;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel.State;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.CompoundButtonBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.text.StringUtils;

/**
 * The model type is DetailsModel and state events carry plain Object payloads.
 */
public class DetailsActivity
extends BasePersistableActivity<Object, DetailsModel> {

	// constants

	public static final int RESULT_REFRESH = 1;
	/**
	 * Result codes passed to setResult in onPresentViews: RESULT_REFRESH when the model reports
	 * the list needs updating, this one when an upload operation succeeds.
	 */
	public static final int RESULT_UPLOADED = 2;

	/**
	 * Fragment tags that onFragmentEvent compares against the sender's tag to decide what a reply
	 * means, so each one must differ from all the others.
	 */
	private static final String VOTE_DIALOG_TAG = "4473b967-b515-4bde-a896-e2a44258c42f";
	private static final String DELETE_REMOTE_DIALOG_TAG = "f4759a54-9614-4ed5-b4ae-f0d527aa145b";
	private static final String DELETE_LOCAL_DIALOG_TAG = "3e057cb3-acdb-4492-9567-83811fb4922e";
	private static final String MAKE_PRIVATE_DIALOG_TAG = "ed637080-afdf-443c-a37e-01b73914d5a7";
	private static final String MAKE_PUBLIC_DIALOG_TAG = "93336e58-5fa9-4bac-9b10-ddd888000755";
	private static final String DOWNLOAD_DIALOG_TAG = "0f5b2379-ba95-4163-8e00-a1d55adaf72a";
	private static final String NO_FILEPICKER_DIALOG_TAG = "n9Zs1gaG7ESiECsJXCudoQ";
	private static final String EXPORT_PERMISSIONS_FRAGMENT_TAG = "2be21caf-e3a9-4f47-9fcc-766cafa7ee02";
	private static final String PERMISSIONS_DIALOG_TAG = "9f44b6c5-9553-4787-ac0c-dc8714d76edc";
	private static final String EXPORT_DIALOG_TAG = "07747d61-d19a-4eb4-9a4e-9667ba39051b";

	private static final String TEXT_MIME_TYPE = "text/plain";
	private static final String WATSAPP_EXTRA_TEXT = "text";
	private static final String WATSAPP_SUBJECT = "subject";
	private static final String WATSAPP_SHARE_TITLE = "title";
	private static final String WATSAPP_SHARE_SUBJECT = "VelbeVan";
	private static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";

	/**
	 * Request codes for startActivityForResult; of these, only REQUEST_CODE_PICK_EXPORT_URI leads
	 * to any action in onActivityResult.
	 */
	private static final int SHARE_VIDEO_INTENT = 0;
	private static final int SHARE_LINK_INTENT = 1;
	private static final int SHARE_VIDEO_WHATSAPP_INTENT = 2;
	private static final int REQUEST_CODE_PICK_EXPORT_URI = 3;

	/**
	 * Authority handed to SharedRecordingProvider.getUriForFile when building the content URI for
	 * a shared video.
	 */
	private static final String FILEPROVIDER_AUTHORITY = "com.velbevan.karaoke";
	private static final String VIDEO_EXTENSION = ".mp4";
	private static final String VIDEO_MIME_TYPE = "video/mp4";

	/**
	 * Query parameter name appended to the content URI that shareVideo(boolean) grants to
	 * WhatsApp.
	 */
	private static final String CAPTION = "caption";
	
	private static final String SHARE_VIDEO_COPY_MESSAGE_DIALOG_TAG = "DgAGBg4NBwQNCQcDBAYICw";
	/**
	 * Chooser title used by both shareLink and shareVideo(boolean).
	 */
	private static final String SHARE_VIDEO = "Share Your Video";


    /**
     * Intent extra key under which encodeStartupParameters stores the RecordingID and
     * onCreateModel reads it back.
     */
    private static final String RECORDING_ID_PARAMETER_ID = "BQgLDQUCAQ8JBwEABAEIBg";


    // private static

    private static final SimpleDateFormat FILE_DATE_FORMAT;
    static {
    	// Pattern for the date part of exported and shared file names: year, abbreviated month
    	// name in the US locale and day, then hours, minutes and seconds joined by hyphens instead
    	// of colons.
    	FILE_DATE_FORMAT = new SimpleDateFormat("yyyy-MMM-dd HH-mm-ss", Locale.US);
    	// Formats in the default time zone as captured when the class loads, not in UTC.
    	FILE_DATE_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
    }

    /**
     * Checked only on the export-media path, which is offered below Android O; the export-file
     * path uses a document-tree picker instead.
     */
    private static final String[] EXPORT_MEDIA_PERMISSIONS = new String[] {
    	Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    // data

    private final ShareRecordingTextReplacer _replacer = new ShareRecordingTextReplacer();

    /**
     * Anonymous presenter subclass whose only change is forwarding toolbar timeouts to this
     * activity's onToolbarTimeout; it is attached to the model's player in onModelCreated and
     * detached in onDestroy.
     */
    private final VideoPlayerPresenter _videoPlayer = new VideoPlayerPresenter()
    {

    	@Override
		protected void onToolbarTimeout()
    	{
    		DetailsActivity.this.onToolbarTimeout();
		}
    };

    /**
     * Starts at 0, the value of Activity.RESULT_CANCELED. onPresentViews replaces it at most once,
     * so whichever of refresh or uploaded happens first is the result the caller receives.
     */
    private int _activityResult = 0;

    private final ViewBinding _quickActionsContainer = new ViewBinding(false, R.id.quick_actions);
    /**
     * toggleLike runs only for changes the binding reports as made by the user; other changes to
     * the checked state send no vote.
     */
    private final CompoundButtonBinding _likeSwitch = new CompoundButtonBinding(false, R.id.like_switch, new CompoundButtonBinding.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButtonBinding button, boolean isChecked, boolean fromUser) {
            if(fromUser)
                toggleLike(isChecked);
        }
    });
    /**
     * Shares the like switch's view id, so the switch's own label shows the like count.
     */
    private final TextViewBinding _likeTextView = new TextViewBinding(false, R.id.like_switch);
    private final ViewBinding _likeViewContainer = new ViewBinding(false, R.id.like_switch);
    private final TextViewBinding _songTitle = new TextViewBinding(false, R.id.singer_card_song_title);
    private final TextViewBinding _album = new TextViewBinding(false, R.id.singer_card_album);
    private final TextViewBinding _sungBy = new TextViewBinding(false, R.id.singer_card_sung_by);
    private final ViewBinding _dateTextViewContainer = new ViewBinding(false, R.id.singer_card_uploaded);
    private final TextViewBinding _dateTextView = new TextViewBinding(false, R.id.singer_card_uploaded);
    private final ViewBinding _viewCountTextViewContainer = new ViewBinding(false, R.id.view_count);
    private final TextViewBinding _viewCountTextView = new TextViewBinding(false, R.id.view_count);
    private ClickableViewBinding _singingContestButton = new ClickableViewBinding(false, R.id.singing_contest_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(DetailsActivity.this, SingingContestInfoActivity.class));
        }
    });
    private final ViewBinding _singingContestButtonContainer = new ViewBinding(false, R.id.singing_contest_button, 0);
    private final TextViewBinding _singingContestButtonText = new TextViewBinding(false, R.id.singing_contest_button);
    private ClickableViewBinding _uploadButton = new ClickableViewBinding(false, R.id.upload_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The on-screen button calls upload with false, while the upload menu item calls the
            // no-argument overload.
            getModel().upload(false);
        }
    });
    private final ViewBinding _uploadButtonContainer = new ViewBinding(false, R.id.upload_button, 0);
    private final ContentViewDataBinding _binding = new ContentViewDataBinding(false, R.id.recordings_details_binding);
    /**
     * Every binding listed here is attached to the inflated view in onUICreated and detached
     * together in onDestroyView; a view binding left out of this array is never attached by this
     * class.
     */
    private ContentViewBinding _contentView = new ContentViewBinding(new UIElementBinding[] {
        _songTitle,
        _album,
        _sungBy,
        _dateTextViewContainer,
        _dateTextView,
        _viewCountTextViewContainer,
        _viewCountTextView,
        _quickActionsContainer,
        _likeSwitch,
        _likeTextView,
        _likeViewContainer,
        _singingContestButton,
        _singingContestButtonContainer,
        _singingContestButtonText,
        _uploadButton,
        _uploadButtonContainer,
        _videoPlayer,
        _binding
    });

    private final MenuItemBinding _moreMenuItem = new MenuItemBinding(R.id.more, false);
    private final MenuItemBinding _shareLinkMenuItem = new MenuItemBinding(R.id.invite_for_votes_button, false);
    private final MenuItemBinding _shareVideoLinkMenuItem = new MenuItemBinding(R.id.share_video_link_button, false);
    private final MenuItemBinding _shareViaFacebookMenuItem = new MenuItemBinding(R.id.share_via_facebook_button, false);
    private final MenuItemBinding _shareVideoMenuItem = new MenuItemBinding(R.id.share_video_button, false);
    private final MenuItemBinding _exportMediaMenuItem = new MenuItemBinding(R.id.export_media_button, false);
    private final MenuItemBinding _exportFileMenuItem = new MenuItemBinding(R.id.export_file_button, false);
    private final MenuItemBinding _downloadVideoMenuItem = new MenuItemBinding(R.id.download_recording_button, false);
    private final MenuItemBinding _uploadVideoMenuItem = new MenuItemBinding(R.id.upload_recording_button, false);
    private final MenuItemBinding _deleteRemoteVideoMenuItem = new MenuItemBinding(R.id.delete_remote_recording_button, false);
    private final MenuItemBinding _deleteLocalVideoMenuItem = new MenuItemBinding(R.id.delete_local_recording_button, false);
    private final MenuItemBinding _makeVideoPrivateMenuItem = new MenuItemBinding(R.id.make_private_button, false);
    private final MenuItemBinding _makeVideoPublicMenuItem = new MenuItemBinding(R.id.make_public_button, false);
    /**
     * Attached to the inflated options menu in onCreateOptionsMenu and detached in
     * onDestroyOptionsMenu; the visibility adapters made in onModelCreated drive each item through
     * it.
     */
    private final MenuBinding _menuModel = new MenuBinding(
        _moreMenuItem,
        _shareLinkMenuItem,
        _shareVideoLinkMenuItem,
        _shareViaFacebookMenuItem,
        _shareVideoMenuItem,
        _exportMediaMenuItem,
        _exportFileMenuItem,
        _downloadVideoMenuItem,
        _uploadVideoMenuItem,
        _deleteRemoteVideoMenuItem,
        _deleteLocalVideoMenuItem,
        _makeVideoPrivateMenuItem,
        _makeVideoPublicMenuItem
    );

    /**
     * Inputs to the menu visibility rules. The first four are refreshed from RecordingInfo in
     * onPopulateWorkingScreen, and the last two are set only once, in onModelCreated.
     */
    private final ObservableBooleanVariable _isRecordedByUser = new ObservableBooleanVariable(false);
    private final ObservableBooleanVariable _isAvailableOffline = new ObservableBooleanVariable(false);
    private final ObservableBooleanVariable _isAvailableOnline = new ObservableBooleanVariable(false);
    private final ObservableBooleanVariable _isPrivate = new ObservableBooleanVariable(false);
    private final ObservableBooleanVariable _isVotingAvailable = new ObservableBooleanVariable(false);
    private final ObservableBooleanVariable _isUploadingAvailable = new ObservableBooleanVariable(false);


    // constructor

    public DetailsActivity() {
    }


    // public data

	public static Intent encodeStartupParameters(Context context, RecordingID recordingID) {
		// Builds an explicit intent for this activity that carries the recording to show.
		return encodeStartupParameters(recordingID, new Intent(context, DetailsActivity.class));
	}

	public static Intent encodeStartupParameters(RecordingID recordingID, Intent intent) {
		// Stored as a parcelable extra, which matches the getParcelableExtra read in
		// onCreateModel.
		intent.putExtra(RECORDING_ID_PARAMETER_ID, recordingID);
		return intent;
	}

	// BasePersistableActivity implementation

    @SuppressWarnings("unchecked")
	@Override
    protected DetailsModel onCreateModel(Bundle arguments, Bundle savedInstanceState) {
        // Reads back the id stored by encodeStartupParameters; the saved instance state is also
        // passed to the model.
        RecordingID recordingID = (RecordingID)getIntent().getParcelableExtra(RECORDING_ID_PARAMETER_ID);
        return new DetailsModel(getApplicationContext(), _applicationContext.getContentServer(), recordingID, savedInstanceState);
    }

	@Override
	protected void onModelCreated(DetailsModel model, Bundle arguments) {
		// The second argument tells the presenter whether the device is currently in landscape.
		_videoPlayer.attach(model.getVideoPlayer(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

		// Voting and uploading availability are read only here, so they stay fixed for the life of
		// this model.
		_isVotingAvailable.set(_authorizationManager.isVotingAvailable());
		_isUploadingAvailable.set(_authorizationManager.isUploadingAvailable());

		// Each rule below is an AND of observables, so an item shows only while every input is
		// true, and observeWorkingState is a term of every rule. Example: for the user's own
		// recording, online, with voting and uploading available, voteMenuModel is true and
		// linkExportMenuModel false, so the invite item shows and the video link item does not.
		MultiBooleanAND voteMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				_isAvailableOnline,
				_isVotingAvailable,
				_isUploadingAvailable
		});

		// Uses the same inputs as voteMenuModel except that voting must be unavailable, so at most
		// one of the two link-sharing items shows at a time.
		MultiBooleanAND linkExportMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				_isAvailableOnline,
				new MultiBooleanNOT(_isVotingAvailable),
				_isUploadingAvailable
		});

		MultiBooleanAND videoExportMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				_isAvailableOnline,
				_isUploadingAvailable
		});

		// Needs only working state and ownership; the share-video path itself checks that the file
		// is on the device and offers a download when it is not.
		MultiBooleanAND exportMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser
		});

		// The SDK checks are wrapped in fixed BooleanVariables, so below Android O the
		// export-media item is the candidate and from O on the export-file item is; never both on
		// one device.
		MultiBooleanAND brokenVersionExportMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				new BooleanVariable(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
		});

		MultiBooleanAND properVersionExportMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				new BooleanVariable(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		});

		// Offers a download for the user's own recordings not yet stored on the device.
		MultiBooleanAND downloadMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				new MultiBooleanNOT(_isAvailableOffline)
		});

		// Drives both the upload menu item and the on-screen upload button container.
		MultiBooleanAND uploadMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				new MultiBooleanNOT(_isAvailableOnline),
				_isUploadingAvailable
		});

		MultiBooleanAND deleteRemoteMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				_isAvailableOnline,
				_isUploadingAvailable
		});

		MultiBooleanAND deleteLocalMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				_isAvailableOffline
		});

		// Requires the recording to be private and is bound to the make-public item;
		// makePublicMenuModel, which requires it not to be private, drives the make-private item.
		MultiBooleanAND makePrivateMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				_isPrivate,
				_isAvailableOnline,
				_isUploadingAvailable
		});

		MultiBooleanAND makePublicMenuModel = new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isRecordedByUser,
				new MultiBooleanNOT(_isPrivate),
				_isAvailableOnline,
				_isUploadingAvailable
		});

		new ViewBinding.VisibilityAdapter(uploadMenuModel, _uploadButtonContainer);
		// The overflow item shows while any of the twelve item rules holds.
		new MenuItemBinding.VisibilityAdapter(
			new MultiBooleanOR(new IBooleanValue[] {
				voteMenuModel,
				linkExportMenuModel,
				videoExportMenuModel,
				exportMenuModel,
				brokenVersionExportMenuModel,
				properVersionExportMenuModel,
				downloadMenuModel,
				uploadMenuModel,
				deleteRemoteMenuModel,
				deleteLocalMenuModel,
				makePrivateMenuModel,
				makePublicMenuModel
			}),
			_moreMenuItem
		);
		new MenuItemBinding.VisibilityAdapter(voteMenuModel, _shareLinkMenuItem);
		new MenuItemBinding.VisibilityAdapter(linkExportMenuModel, _shareVideoLinkMenuItem);
		new MenuItemBinding.VisibilityAdapter(videoExportMenuModel, _shareViaFacebookMenuItem);
		new MenuItemBinding.VisibilityAdapter(exportMenuModel, _shareVideoMenuItem);
		new MenuItemBinding.VisibilityAdapter(brokenVersionExportMenuModel, _exportMediaMenuItem);
		new MenuItemBinding.VisibilityAdapter(properVersionExportMenuModel, _exportFileMenuItem);
		new MenuItemBinding.VisibilityAdapter(downloadMenuModel, _downloadVideoMenuItem);
		new MenuItemBinding.VisibilityAdapter(uploadMenuModel, _uploadVideoMenuItem);
		new MenuItemBinding.VisibilityAdapter(deleteRemoteMenuModel, _deleteRemoteVideoMenuItem);
		new MenuItemBinding.VisibilityAdapter(deleteLocalMenuModel, _deleteLocalVideoMenuItem);
		new MenuItemBinding.VisibilityAdapter(makePrivateMenuModel, _makeVideoPublicMenuItem);
		new MenuItemBinding.VisibilityAdapter(makePublicMenuModel, _makeVideoPrivateMenuItem);
		// The visibility adapters are all created before the base call.
		super.onModelCreated(model, arguments);
	}
	
	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
		// Devices that report the portrait screen feature get the standard layout; all others get
		// the layout ending in _tv.
		return inflater.inflate(
			getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT) ?
				R.layout.ui_main_recordings_details :
				R.layout.ui_main_recordings_details_tv,
			container,
			false
		);
	}
	
	@Override
	protected void onUICreated(View view) {
		super.onUICreated(view);
		// Binds every element of _contentView to the freshly inflated view after the base class
		// has handled it.
		_contentView.attach(view);
	}

	@Override
	public void onDestroyView() {
		// Releases the views held by the bindings attached in onUICreated.
		_contentView.detach();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// Releases the model's video player that was attached in onModelCreated.
		_videoPlayer.detachFromModel();
		super.onDestroy();
	}

	@Override
	protected void onPresentViews(
			DetailsModel model,
			State oldState,
			State newState,
			StatefulModelEvent<Object> stateEvent) {
		// Acts only while no result has been chosen yet; once either code is set, later state
		// changes leave it alone.
		if(_activityResult == Activity.RESULT_CANCELED) {
			// A model that needs a list update takes priority over a finished upload in the same
			// pass.
			if(model.requiresListUpdate()) {
				_activityResult = RESULT_REFRESH;
				setResult(RESULT_REFRESH);
			}
			else if(newState == State.OPERATION_SUCCESS
					&& model.getOperationRequest().type == DetailsModel.OperationType.UPLOAD) {
				// Reached only when the state change is a successful operation whose request type
				// is UPLOAD.
				_activityResult = RESULT_UPLOADED;
				setResult(RESULT_UPLOADED);
            }
		}
		super.onPresentViews(model, oldState, newState, stateEvent);
	}

    @Override
    protected void onPopulateWorkingScreen(
        DetailsModel model,
        State oldState,
        State newState,
        StatefulModelEvent<Object> stateEvent
    ) {
        RecordingInfo recordingInfo = model.getRecordingInfo();
        _replacer.setRecordingInfo(recordingInfo);

        boolean votingAvailable = _isVotingAvailable.get();
        // viewCount is boxed and may be null; null hides the view count row instead of showing
        // zero.
        if (recordingInfo.viewCount != null) {
            int viewCount = recordingInfo.viewCount;
            _viewCountTextViewContainer.setVisibility(View.VISIBLE);
            // The count both picks the plural form and fills the format argument.
            _viewCountTextView.setText(getResources().getQuantityString(R.plurals.main_recordings_list_item_view_count, viewCount, recordingInfo.viewCount));
        } else {
            _viewCountTextViewContainer.setVisibility(View.GONE);
        }

        boolean isLikeCountPresent = recordingInfo.likeCount != null;
        boolean isLikePresent = recordingInfo.isLiked != null;

        // Likes appear only when voting is available and a like count is present. When isLiked is
        // null, the switch keeps its current checked state.
        boolean likesEnabled = votingAvailable && isLikeCountPresent;

        if (likesEnabled) {
            _quickActionsContainer.setVisibility(View.VISIBLE);

            if (likesEnabled) {
                int likeCount = recordingInfo.likeCount;
                _likeViewContainer.setVisibility(View.VISIBLE);
                _likeTextView.setText(getResources().getQuantityString(R.plurals.main_recordings_list_item_like_count, likeCount, recordingInfo.likeCount));
                if (isLikePresent) {
                    _likeSwitch.setChecked(recordingInfo.isLiked);
                }
            } else {
                _likeViewContainer.setVisibility(View.GONE);
            }
        } else {
            _quickActionsContainer.setVisibility(View.GONE);
        }

        RecordingInfo.UploadState uploadState = recordingInfo.uploadState;
        RecordingInfo.Ownership ownership = recordingInfo.ownership;
        RecordingInfo.AccessType accessType = recordingInfo.accessType;

        // Setting these observables re-evaluates the AND rules built in onModelCreated, which
        // shows or hides the menu items and the upload button.
        _isRecordedByUser.set(ownership == RecordingInfo.Ownership.RECORDED_BY_USER);
        _isAvailableOffline.set(uploadState.availableOffline);
        _isAvailableOnline.set(uploadState.availableOnline);
        _isPrivate.set(accessType == RecordingInfo.AccessType.PRIVATE);


        _songTitle.setText(recordingInfo.songTitle);
        _album.setText(recordingInfo.songAlbum);
        _sungBy.setText(recordingInfo.userName);
        // A missing date hides the whole uploaded-date row.
        if (recordingInfo.date != null) {
            _dateTextViewContainer.setVisibility(View.VISIBLE);
            _dateTextView.setText(StringFormatter.formatDate(recordingInfo.date));
        } else {
            _dateTextViewContainer.setVisibility(View.GONE);
        }

        String text = _authorizationManager.getSingingContestButtonText();

        // When the authorization manager supplies empty text, the singing contest button is hidden
        // rather than shown blank.
        if (StringUtils.isEmpty(text)) {
            _singingContestButtonContainer.setVisibility(View.GONE);
        } else {
            _singingContestButtonContainer.setVisibility(View.VISIBLE);
            _singingContestButtonText.setText(text);
        }
    }

	// base implementation

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_recordings_details, menu);
        _menuModel.attach(menu);
    }

    @Override
    public void onDestroyOptionsMenu() {
    	_menuModel.detach();
    }

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Keys go to the video player first only in the WORKING state; if the player does not
		// consume the key, or in any other state, the base class handles it.
		State state = getModel().getState();
		if(state == State.WORKING) {
			if(_videoPlayer.handleKeyboardEvent(keyCode)) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        DetailsModel model = getModel();

        // Destructive and privacy changes go through a confirmation dialog whose OK reply in
        // onFragmentEvent calls the model; download and upload call the model at once.
        if (id == R.id.delete_remote_recording_button) {
        	showDeleteRemoteDialog();

        	return true;
        }
        else if (id == R.id.delete_local_recording_button) {
        	showDeleteLocalDialog();

        	return true;
        }
        else if(id == R.id.make_public_button) {
        	showMakePublicDialog();

        	return true;
        }
        else if(id == R.id.make_private_button) {
        	showMakePrivateDialog();

        	return true;
        }
        else if(id == R.id.download_recording_button) {
        	model.download();

        	return true;
        }
        else if(id == R.id.upload_recording_button) {
        	model.upload();

        	return true;
        }
        else if(id == R.id.export_media_button) {
        	// The media export path checks storage permission and offline availability before
        	// opening the export dialog.
        	showExportMediaDialog();
        	
        	return true;
        }
        else if(id == R.id.export_file_button) {
        	// The file export path needs the video on the device; otherwise a download dialog is
        	// shown and no picker opens.
        	if(checkExportOrShowDownloadDialog()) {
        		showExportFileDialog();
        	}

        	return true;
        }
        else if(id == R.id.invite_for_votes_button) {
        	shareLink();

        	return true;
        }
        else if(id == R.id.share_video_link_button) {
        	// Uses the same link-sharing flow as the invite item; onModelCreated ensures only one
        	// of the two is visible.
        	shareLink();

        	return true;
        }
        else if(id == R.id.share_via_facebook_button) {
        	shareViaFacebook();

        	return true;
        }
        else if(id == R.id.share_video_button) {
        	shareVideo();

        	return true;
        }

        return super.onOptionsItemSelected(item);
    }

    
    // implementation

    private String getShareText(String key) {
    	// Looks up the key in the current language pack and fills recording placeholders from the
    	// RecordingInfo most recently given to the replacer in onPopulateWorkingScreen.
    	return _replacer.replace(_authorizationManager.getLanguagePack().get(key));
    }

    private void shareLink() {
        // Plain-text send intent wrapped in a chooser; the SHARE_LINK_INTENT result is ignored in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_SEND);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    	intent.setType(TEXT_MIME_TYPE);

    	intent.putExtra(Intent.EXTRA_TEXT, getShareText("ShareLinkMessage"));

    	startActivityForResult(
    		Intent.createChooser(
				intent,
				SHARE_VIDEO
			),
			SHARE_LINK_INTENT
    	);
    }
    
    private void shareViaFacebook() {
    	RecordingInfo recordingInfo = getModel().getRecordingInfo();

		// Title and description both use the ShareLinkMessage text, and the link is the
		// recording's share URL. When the video is on the device, the image is the server's public
		// thumbnail URL for its remote id; otherwise it is the recording's own thumbnailURI.
		ShareLinkContent content = new ShareLinkContent.Builder()
			.setContentTitle(getShareText("ShareLinkMessage"))
			.setContentDescription(getShareText("ShareLinkMessage"))
			.setContentUrl(Uri.parse(recordingInfo.shareURL))
			.setImageUrl(Uri.parse(
				recordingInfo.uploadState.availableOffline ?
					getVideoThumbnailURL(recordingInfo.remoteID.id) :
					recordingInfo.thumbnailURI
			))
			.build();
		ShareDialog.show(this, content);
    }

	/**
	 * Builds the server's public thumbnail URL for a remote id through the server API.
	 */
	private String getVideoThumbnailURL(String remoteID) {
		return _applicationContext.getServerAPI().assemblePublicVideoThumbnailURL(remoteID);
	}

	private void shareVideo() {
		// Asks first whether to copy the share message to the clipboard; the reply comes back to
		// onFragmentEvent under SHARE_VIDEO_COPY_MESSAGE_DIALOG_TAG, which then calls
		// shareVideo(boolean).
		registerFragmentForEvents(new ConfirmationDialogFragment())
		.show(
			getChildFragmentManager(),
			SHARE_VIDEO_COPY_MESSAGE_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setMessage("We have prepared a short message to accompany shared video.\n" +
						"Unfortunately, some apps (like Facebook, WhatsApp or Viber) do not support sharing a message along with video file.\n" +
						"For that case we can copy message to clipboard instead, so it can be added to post manually.")
				.setOKButtonTitle("Copy message")
				.setCancelButtonTitle("No, thanks")
				.encode()
		);
	}

    private void shareVideo(boolean copyMessage) {
    	RecordingInfo recordingInfo = getModel().getRecordingInfo();
		// Only a file on the device can be shared; otherwise the download dialog is offered
		// instead.
		if (recordingInfo.uploadState.availableOffline) {
			// The message and subject keys each pick their Online or Offline variant according to
			// whether the recording is also uploaded.
			String textResourceName = recordingInfo.uploadState.availableOnline ?
					"ShareVideoMessageOnline" : "ShareVideoMessageOffline";

			String shareText = getShareText(textResourceName);

			// Content URI that exposes the local video file under a display name built from
			// getNameForVideo plus .mp4.
			Uri contentURI = SharedRecordingProvider.getUriForFile(
					getApplicationContext(),
					FILEPROVIDER_AUTHORITY,
					new File(recordingInfo.videoURI),
					getNameForVideo() + VIDEO_EXTENSION
			);

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			// Lets whichever app is picked in the chooser read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setType(VIDEO_MIME_TYPE);

			String message = _replacer.replace(shareText);

			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					getShareText(recordingInfo.uploadState.availableOnline ?
							"ShareVideoSubjectOnline" : "ShareVideoSubjectOffline")
			);

			intent.putExtra(Intent.EXTRA_TEXT, message);

			intent.putExtra(Intent.EXTRA_STREAM, contentURI);


			// Copies the same message that goes into EXTRA_TEXT, for apps that do not take text
			// alongside a file.
			if (copyMessage) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Recording message", message);
				clipboard.setPrimaryClip(clip);
			}

			// Grant WhatsApp read access to the content URI with the caption parameter appended
			grantUriPermission(
					WHATSAPP_PACKAGE_NAME,
					contentURI
							.buildUpon()
							.appendQueryParameter(CAPTION, shareText)
							.build(),
					Intent.FLAG_GRANT_READ_URI_PERMISSION
			);

			startActivityForResult(
					Intent.createChooser(
							intent,
							SHARE_VIDEO
					),
					SHARE_VIDEO_INTENT
			);
		} else {
			showDownloadDialog();
		}
	}

    private String getNameForVideo() {
    	RecordingInfo recordingInfo = getModel().getRecordingInfo();
        // Builds the base file name as album, " - ", title, then the recording date in brackets
        // when the date is known, for example "Album - Title [<date>]".
        return recordingInfo.songAlbum + " - " + recordingInfo.songTitle + (recordingInfo.date != null ? " [" + FILE_DATE_FORMAT.format(recordingInfo.date) + "]" : "");
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
    	switch (requestCode) {
    	case SHARE_VIDEO_INTENT:
    		break;
    	case SHARE_LINK_INTENT:
    		break;
		// Result of the document-tree picker opened in showExportFileDialog.
		case REQUEST_CODE_PICK_EXPORT_URI:
			if(resultCode == Activity.RESULT_OK) {
				final Uri exportURI = intent.getData();
				// Saves the picked tree, so the next export picker starts from it.
				_authorizationManager.updateLastVideoExportURI(exportURI);

				showExportDialog(exportURI);
			}
			else {
				Toast.makeText(getActivity(), "Error getting access!", Toast.LENGTH_LONG).show();
			}
    		// Returns directly because this request code is fully handled here; the other two
    		// codes only break.
    		return;
    	}
    }

    // implementation

    private void showDeleteRemoteDialog() {
        registerFragmentForEvents(new ConfirmationDialogFragment())
    	.show(
    		getChildFragmentManager(),
    		DELETE_REMOTE_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setTitle(R.string.main_recordings_details_delete_dialog_title)
				.setMessage(R.string.main_recordings_details_delete_dialog_message)
				.setOKButtonTitle(R.string.ok)
				.setCancelButtonTitle(R.string.cancel)
				.encode()
		);
    }

    private void showDeleteLocalDialog() {
        registerFragmentForEvents(new ConfirmationDialogFragment())
    	.show(
    		getChildFragmentManager(),
    		DELETE_LOCAL_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setTitle(R.string.main_recordings_details_delete_local_dialog_title)
				.setMessage(R.string.main_recordings_details_delete_local_dialog_message)
				.setOKButtonTitle(R.string.ok)
				.setCancelButtonTitle(R.string.cancel)
				.encode()
		);
    }

    /**
     * Unchecking sends a NEUTRAL vote rather than a negative one.
     */
    private void toggleLike(boolean isLiked) {
		getModel().updateVote(isLiked ? RecordingVote.LIKE : RecordingVote.NEUTRAL);
    }

    private boolean checkExportOrShowDownloadDialog() {
    	// Returns true when the video is on the device. Otherwise it shows the download dialog,
    	// whose OK reply starts a download, and returns false.
    	if(getModel().getRecordingInfo().uploadState.availableOffline) {
    		return true;
    	}

    	showDownloadDialog();
    	return false;
    }

	private void showExportMediaDialog() {
		// Starts the permission flow with swallowPermissionErrors true, so a missing permission is
		// requested rather than reported.
		checkPermissionsAndShowExportMediaDialog(true);
	}

	private void showExportFileDialog() {
		final Uri lastVideoExportURI = _authorizationManager.getLastVideoExportURI();

		Intent intent = null;
		// With no saved location on Android Q and later, the picker opens on the primary storage
		// volume's document tree.
		if(lastVideoExportURI == null) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				StorageManager sm = (StorageManager) getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
				for(StorageVolume sv : sm.getStorageVolumes()) {
					if(sv.isPrimary()) {
						intent = sv.createOpenDocumentTreeIntent();
						break;
					}
				}
			}
		}

		// Covers older versions, a missing primary volume, or a saved location; the saved URI
		// becomes the picker's initial location.
		if(intent == null) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			intent.putExtra("android.provider.extra.PROMPT", "Export to...");

			if(lastVideoExportURI != null) {
				intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, lastVideoExportURI);
			}
		}

		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		// If starting the picker throws, for example when no app handles it, a dialog is shown
		// instead; its OK reply in onFragmentEvent falls back to the export-media path.
		try {
			startActivityForResult(intent, REQUEST_CODE_PICK_EXPORT_URI);
		}
		catch (Exception e) {
			registerFragmentForEvents(new ConfirmationDialogFragment())
			.show(
				getChildFragmentManager(),
				NO_FILEPICKER_DIALOG_TAG,
				ConfirmationDialogFragment.buildStartupParameters()
					.setMessage(R.string.main_recordings_details_no_filepicker_dialog_message)
					.setOKButtonTitle(R.string.main_recordings_details_no_filepicker_dialog_ok)
					.setCancelButtonTitle(R.string.main_recordings_details_no_filepicker_dialog_cancel)
					.encode()
			 );
		}
	}

	/**
	 * The first call passes true and, when permission is missing, adds a PermissionsFragment. Its
	 * event returns through onFragmentEvent, which calls back here with false, so a second denial
	 * shows the explanation dialog instead of asking again. With permission granted, the export
	 * dialog opens with a null URI once the video is confirmed on the device.
	 */
	private void checkPermissionsAndShowExportMediaDialog(boolean swallowPermissionErrors) {
		if(PermissionHelper.areAllGranted(this, EXPORT_MEDIA_PERMISSIONS)) {
			if(checkExportOrShowDownloadDialog()) {
				showExportDialog(null);
			}
		}
		else {
			if(swallowPermissionErrors) {
		        registerFragmentForEvents(new PermissionsFragment())
		    	.add(
		    		getChildFragmentManager(),
		    		EXPORT_PERMISSIONS_FRAGMENT_TAG,
		    		PermissionsFragment.encodeStartupParameters(
		    			EXPORT_MEDIA_PERMISSIONS
		    		)
		    	);
			}
			else {
				showPermissionsDialog();
			}
		}
	}
    
	/**
	 * Only a cancel button is set, titled OK, so this dialog only informs.
	 */
	private void showPermissionsDialog() {
        registerFragmentForEvents(new ConfirmationDialogFragment())
    	.show(
    		getChildFragmentManager(),
    		PERMISSIONS_DIALOG_TAG,
			 ConfirmationDialogFragment.buildStartupParameters()
				.setMessage(R.string.required_permissions)
				.setCancelButtonTitle(R.string.ok)
				.encode()
		);
	}

	/**
	 * A null exportURI comes from the media path and a picked tree URI from the file path. The
	 * fragment also gets getNameForVideo as the proposed name, and its reply is handled under
	 * EXPORT_DIALOG_TAG.
	 */
	private void showExportDialog(Uri exportURI) {
        registerFragmentForEvents(new ExportDialogFragment())
    	.show(
    		getChildFragmentManager(),
    		EXPORT_DIALOG_TAG,
			ExportDialogFragment.encodeStartupParameters(
				exportURI,
				getNameForVideo(),
				new Bundle()
			)
		);
    }

    private void showMakePrivateDialog() {
        registerFragmentForEvents(new ConfirmationDialogFragment())
    	.show(
    		getChildFragmentManager(),
    		MAKE_PRIVATE_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setTitle(R.string.main_recordings_details_make_private_dialog_title)
				.setMessage(R.string.main_recordings_details_make_private_dialog_message)
				.setOKButtonTitle(R.string.ok)
				.setCancelButtonTitle(R.string.cancel)
				.encode()
		);
    }

    private void showMakePublicDialog() {
        registerFragmentForEvents(new ConfirmationDialogFragment())
    	.show(
    		getChildFragmentManager(),
    		MAKE_PUBLIC_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setTitle(R.string.main_recordings_details_make_public_dialog_title)
				.setMessage(R.string.main_recordings_details_make_public_dialog_message)
				.setOKButtonTitle(R.string.ok)
				.setCancelButtonTitle(R.string.cancel)
				.encode()
		);
    }

	private void showDownloadDialog() {
        registerFragmentForEvents(new ConfirmationDialogFragment())
    	.show(
    		getChildFragmentManager(),
    		DOWNLOAD_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setTitle(R.string.main_recordings_details_download_dialog_title)
				.setMessage(R.string.main_recordings_details_download_dialog_message)
				.setOKButtonTitle(R.string.ok)
				.setCancelButtonTitle(R.string.cancel)
				.encode()
		);
    }
    
	@Override
	public void onStop() {
		// A stop caused by rotation or another configuration change does not notify the model.
		if(!isChangingConfigurations()) {
			getModel().handleActivityStop();
		}

		super.onStop();
	}
    
    @Override
    public void onFragmentEvent(String fragmentTag, int eventType, Object eventData) {
    	DetailsModel model = getModel();

        // The confirmation dialogs act only on RESULT_OK; any other reply is ignored.
        if (MAKE_PRIVATE_DIALOG_TAG.equals(fragmentTag)) {
        	if(eventType == Activity.RESULT_OK) {
        		model.setAccessType(RecordingInfo.AccessType.PRIVATE);
        	}
        }
        else if (MAKE_PUBLIC_DIALOG_TAG.equals(fragmentTag)) {
        	if(eventType == Activity.RESULT_OK) {
        		model.setAccessType(RecordingInfo.AccessType.PUBLIC);
        	}
        }
        else if (DOWNLOAD_DIALOG_TAG.equals(fragmentTag)) {
        	if(eventType == Activity.RESULT_OK) {
        		model.download();
        	}
        }
        else if (NO_FILEPICKER_DIALOG_TAG.equals(fragmentTag)) {
        	if(eventType == Activity.RESULT_OK) {
        		showExportMediaDialog();
        	}
        }
        else if (DELETE_REMOTE_DIALOG_TAG.equals(fragmentTag)) {
        	if(eventType == Activity.RESULT_OK) {
        		model.deleteRemote();
        	}
        }
        else if (DELETE_LOCAL_DIALOG_TAG.equals(fragmentTag)) {
        	if(eventType == Activity.RESULT_OK) {
        		model.deleteLocal();
        	}
        }
        else if(EXPORT_PERMISSIONS_FRAGMENT_TAG.equals(fragmentTag)) {
        	// Reached whatever the event type; the re-check itself decides between exporting and
        	// showing the permissions dialog.
        	checkPermissionsAndShowExportMediaDialog(false);
        } 
        else if(EXPORT_DIALOG_TAG.equals(fragmentTag)) {
        	// Event type 0 carries the chosen location and file name. A null URI exports by file
        	// name alone; otherwise the export goes into the picked tree.
        	if(eventType == 0) {
        		ExportDialogFragment.ResultData resultData = ExportDialogFragment.decodeResultData(eventData);
                Uri exportURI = resultData.exportURI;
                String filename = resultData.filename;
                if(exportURI != null) {
                    model.exportVideo(exportURI, filename);
                }
                else {
                    model.exportVideo(filename);
                }
        	}
        } 
        else if(SHARE_VIDEO_COPY_MESSAGE_DIALOG_TAG.equals(fragmentTag)) {
        	// A cancel reply stops sharing, OK shares and copies the message, and any other event
        	// type shares without copying.
        	if (eventType != Activity.RESULT_CANCELED) {
        		shareVideo(eventType == Activity.RESULT_OK);
			}
        }
        else {
            // Tags not handled here go to the base class.
            super.onFragmentEvent(fragmentTag, eventType, eventData);
        }
    }
    
    /**
     * Empty hook called by the _videoPlayer presenter when its toolbar times out; subclasses may
     * override it.
     */
    protected void onToolbarTimeout() {
	}
}
