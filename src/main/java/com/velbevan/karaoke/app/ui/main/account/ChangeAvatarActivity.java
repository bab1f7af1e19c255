/*
 * Lets the user pick a new profile picture from the gallery or the camera, crops it to a square
 * and hands it to ChangeAvatarModel for upload. Both sources lead to startCropImage: the gallery
 * result comes back through onActivityResult, and the camera photo comes through onFragmentEvent
 * from TakePhotoFragment. The crop result then returns to onActivityResult, which calls
 * uploadUserAvatar. The camera path first checks the camera permission, asking once through
 * PermissionsFragment and showing an explanatory dialog if it is still refused.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.media.CameraHelper;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import llc.dalistudio.extensions.android.app.PermissionHelper;
import llc.dalistudio.extensions.android.app.PermissionsFragment;
import llc.dalistudio.extensions.android.media.TakePhotoFragment;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ImageViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class ChangeAvatarActivity extends BasePersistableActivity<Object, ChangeAvatarModel> {

    /**
     * These tags name the child fragments, so onFragmentEvent can tell which one sent an event.
     */
    private static final String TAKE_PHOTO_FRAGMENT_TAG = "9dc203c7-e0d2-41fe-be74-417c9fe9c1ba";
    private static final String PERMISSIONS_DIALOG_TAG = "62079aed-10c9-4c6d-877d-63bdd68983ee";

    private static final String TAKE_PHOTO_PERMISSIONS_FRAGMENT_TAG = "bebc2cfb-9c5f-4d2f-85d9-b07287e031ae";
    private static final String[] TAKE_PHOTO_PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * Both the gallery result and the crop result arrive in onActivityResult, so this code must
     * differ from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private static final int GET_IMAGE_FROM_GALLERY_REQUEST_ID = 1;

    private final ImageViewBinding _userAvatarImageView = new ImageViewBinding(true, R.id.user_avatar);

    private final ClickableViewBinding _fromGalleryButton = new ClickableViewBinding(true, R.id.button_select_avatar_from_gallery, new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            handleFromGalleryButtonClicked();
        }
    });

    private ViewBinding _fromCameraButtonContainer = new ViewBinding(true, R.id.button_use_camera);

    private ClickableViewBinding _fromCameraButton = new ClickableViewBinding(true, R.id.button_use_camera, new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            handleFromCameraButtonClicked();
        }
    });

    /**
     * Grouping the bindings lets the single attach in onUICreated and the detach in onDestroyView
     * handle all of them.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_userAvatarImageView, _fromCameraButtonContainer, _fromGalleryButton, _fromCameraButton);


    @Override
    protected ChangeAvatarModel onCreateModel(Bundle savedState, Bundle parameters) {

        return new ChangeAvatarModel(_applicationContext.getContentServer(), getApplicationContext(), parameters);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_main_account_changeavatar, container, false);
    }

    @Override
    protected void onUICreated(View view) {
        super.onUICreated(view);

        _contentView.attach(view);
    }

    @Override
    public void onDestroyView() {
        // The bindings are detached before super.onDestroyView runs, mirroring the attach in
        // onUICreated.
        _contentView.detach();
        super.onDestroyView();
    }

    @Override
    protected void onModelCreated(ChangeAvatarModel model, Bundle savedState) {
        super.onModelCreated(model, savedState);

        // The camera button is enabled only when at least one camera exists and some app can
        // handle TakePhotoFragment's intent; otherwise the gallery is the only source.
        boolean cameraAvailable = !ArrayUtils.isEmpty(CameraHelper.getCameras()) && TakePhotoFragment.haveIntentHandlers(this);
        _fromCameraButton.setEnabled(cameraAvailable);
    }

    @Override
    protected void onModelEvent(StatefulModelEvent<Object> event, boolean replay) {
        super.onModelEvent(event, replay);

        // Replayed events are skipped, so the success toast shows only for a fresh
        // OperationSucceeded event.
        if (!replay) {
            if (event instanceof StatefulModelEvent.OperationSucceeded) {
                Toast.makeText(getActivity(), "Profile picture has been successfully updated", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPopulateWorkingScreen(ChangeAvatarModel model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State state, StatefulModelEvent<Object> event) {

        // The image is set again from model.getAvatar() each time the working screen is populated.
        _userAvatarImageView.setImageBitmap(model.getAvatar());
    }

    private void handleFromGalleryButtonClicked() {
        selectImageFromGallery();
    }

    private void handleFromCameraButtonClicked() {
        checkPermissionsAndTakePhoto(true);
    }

    /**
     * The flag is true on a button press and false when rechecking after PermissionsFragment
     * reports back. That way the permission is requested at most once per press, and a second
     * refusal leads to the dialog.
     */
    private void checkPermissionsAndTakePhoto(boolean allowShowPermissionsFragment) {

        if (PermissionHelper.areAllGranted(this, TAKE_PHOTO_PERMISSIONS)) {

            // registerFragmentForEvents makes TakePhotoFragment report back through
            // onFragmentEvent, and it is given the app's temp-files location for the photo.
            registerFragmentForEvents(new TakePhotoFragment())
                    .add(getChildFragmentManager(), TAKE_PHOTO_FRAGMENT_TAG, TakePhotoFragment.encodeStartupParameters(KaraokeApplicationContext.get().getTempFiles()));
        } else if (allowShowPermissionsFragment) {

            registerFragmentForEvents(new PermissionsFragment())
                    .add(getChildFragmentManager(), TAKE_PHOTO_PERMISSIONS_FRAGMENT_TAG, PermissionsFragment.encodeStartupParameters(TAKE_PHOTO_PERMISSIONS));
        } else {
            showPermissionsDialog();
        }
    }

    private void selectImageFromGallery() {
        Intent chooseImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseImageIntent.setType("image/*");

        // startActivityForResult would throw if no app handled ACTION_GET_CONTENT for images, so
        // in that case the click does nothing.
        if (chooseImageIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooseImageIntent, GET_IMAGE_FROM_GALLERY_REQUEST_ID);
        }
    }

    private void startCropImage(Uri imageUri) {
        // Crops to a fixed 1:1 frame and requests a 512 by 512 JPEG output, so either source goes
        // through the same square crop before upload.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .setRequestedSize(512, 512)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .start(this);
    }

    private void showPermissionsDialog() {

        registerFragmentForEvents(new ConfirmationDialogFragment())
                .show(getChildFragmentManager(), PERMISSIONS_DIALOG_TAG, ConfirmationDialogFragment.buildStartupParameters().setMessage(R.string.required_permissions).setCancelButtonTitle(R.string.ok).encode());
    }

    private boolean showFinishConfirmationDialog() {

        // In the OPERATION and OPERATION_ERROR states a yes/no dialog is shown instead of leaving,
        // and returning true tells onBackPressed not to call super.
        switch (getModel().getState()) {
            case OPERATION:
            case OPERATION_ERROR:
                showFinishConfirmationDialog(new ConfirmationDialogFragment(), ConfirmationDialogFragment.buildStartupParameters().setMessage(R.string.return_without_uploading).setOKButtonTitle(R.string.yes).setCancelButtonTitle(R.string.no).encode());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (!showFinishConfirmationDialog()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case GET_IMAGE_FROM_GALLERY_REQUEST_ID:
                // data is read only on RESULT_OK, since a cancelled picker may return no intent.
                if (resultCode == Activity.RESULT_OK) {
                    startCropImage(data.getData());
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // Even on RESULT_OK the crop result's error is checked; only an error-free
                // result's URI is uploaded, and an error is only logged.
                if (resultCode == Activity.RESULT_OK) {

                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Exception error = result.getError();
                    if (error == null) {
                        getModel().uploadUserAvatar(result.getUri());
                    } else {
                        Log.d("---", "CROP ERROR: " + error);
                    }
                }
                break;
        }
    }

    @Override
    public void onFragmentEvent(String fragmentTag, int event, Object data) {

        if (TAKE_PHOTO_FRAGMENT_TAG.equals(fragmentTag)) {

            // The event data decodes to the photo file, which is cropped the same way as a gallery
            // image; other event codes are ignored.
            if (event == Activity.RESULT_OK) {
                startCropImage(Uri.fromFile(TakePhotoFragment.decodeEventData(data)));
            }
        } else if (TAKE_PHOTO_PERMISSIONS_FRAGMENT_TAG.equals(fragmentTag)) {

            // Re-check once after the permission request; on refusal explain instead of asking again
            checkPermissionsAndTakePhoto(false);
        } else {

            // Events from any other tag, such as the confirmation dialogs, go to the base class.
            super.onFragmentEvent(fragmentTag, event, data);
        }
    }
}
