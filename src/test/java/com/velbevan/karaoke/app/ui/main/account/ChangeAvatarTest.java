/*
 * Tests changing the avatar from the gallery and from the camera: a handler is registered for the
 * pick or capture intent, a plain magenta PNG is written where the app will read it, and the
 * result is fed back by hand. The app then asks for a crop; answerAndCrop runs the real
 * CropImageActivity on that request and returns its result, after which the new picture must reach
 * the account screen's avatar and, for the gallery, the drawer header. Avatars are compared by the
 * colour of their top-left pixel only.
 */
package com.velbevan.karaoke.app.ui.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongTest;
import com.velbevan.karaoke.shared.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A new avatar from the gallery or the camera, cropped, uploaded and shown in the drawer header. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarTest {
    /** A device app that answers the intent. */
    private static void handler(Intent intent) {
        // The package manager resolves no handler for the intent unless this entry is added for
        // it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.photos";
        info.activityInfo.name = "org.example.photos.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static void writePicture(OutputStream out) throws Exception {
        // A 300 by 200 bitmap filled with one colour, so any pixel, including (0, 0), shows
        // whether the avatar is now this picture.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        // The stream is closed here by try-with-resources, so callers pass an open stream and do
        // not reuse it.
        try (OutputStream o = out) {
            // PNG is lossless, so the magenta survives compression, and the quality value of 100
            // is ignored for PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    private static int avatarColor(ImageView view) {
        // Only pixel (0, 0) is read, which is enough because the test pictures are uniform; a
        // drawable that is not a BitmapDrawable makes the cast fail.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Answers the app's latest request for a result, runs the cropper it then asks for and hands its result back. */
    private static void answerAndCrop(Activity screen, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(screen);
        // The first result answers the pick or capture request; the app reacts by starting the
        // crop request, which is taken next.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The cropper runs on the app's own crop intent, so the result code and data handed back
        // are the ones CropImageActivity produces.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Any activities still queued are dropped, so later checks of started activities begin
        // empty.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Idling lets the upload and the avatar update finish before the caller checks the views.
        LaunchApp.idle();
    }

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        handler(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        Activity main = TestApp.signedUpInDemo("asha@example.org");
        ImageView header = main.findViewById(R.id.drawer_header_avatar);
        // The colour before the change, later compared with both the account screen and the
        // header.
        int before = avatarColor(header);
        Activity screen = LaunchApp.follow(Robolectric.buildActivity(ChangeAvatarActivity.class).setup().get());
        // The avatar screen first shows the same avatar as the drawer header.
        assertEquals(before, avatarColor(screen.findViewById(R.id.user_avatar)));

        // The picture goes into the screen's cache directory and is returned as a file URI, the
        // shape a gallery result has here.
        File picture = new File(screen.getCacheDir(), "picked.png");
        writePicture(new FileOutputStream(picture));
        screen.findViewById(R.id.button_select_avatar_from_gallery).performClick();
        answerAndCrop(screen, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertEquals("Profile picture has been successfully updated", ShadowToast.getTextOfLatestToast());
        int after = avatarColor(screen.findViewById(R.id.user_avatar));
        assertNotEquals(before, after);
        // The header shows the same new colour as the screen, so the change reaches the drawer
        // without a relaunch.
        assertEquals(after, avatarColor(header));
    }

    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        // A camera, a capture handler and the granted CAMERA permission are set up before sign-up
        // so the camera button can start a capture.
        PlaySongTest.addCamera();
        handler(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestApp.signedUpInDemo("asha@example.org");
        Activity screen = LaunchApp.follow(Robolectric.buildActivity(ChangeAvatarActivity.class).setup().get());
        int before = avatarColor(screen.findViewById(R.id.user_avatar));

        screen.findViewById(R.id.button_use_camera).performClick();
        LaunchApp.idle();
        // peek leaves the capture request queued, because answerAndCrop takes it afterwards with
        // getNextStartedActivityForResult.
        Intent capture = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The camera app writes the photo where the app's FileProvider maps its temp path (res/xml/temp_files.xml).
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written under a fixed folder of the cache directory, with the file name
        // that ends the output URI, where that URI maps on disk.
        writePicture(new FileOutputStream(new File(screen.getCacheDir(), "b913dc0e-eda8-4e2a-ab8a-1d2437fe7d44/" + output.getLastPathSegment())));
        // The data intent is null, as for a real capture, so the app must read the photo from the
        // output file.
        answerAndCrop(screen, Activity.RESULT_OK, null);

        assertNotEquals(before, avatarColor(screen.findViewById(R.id.user_avatar)));
    }
}
