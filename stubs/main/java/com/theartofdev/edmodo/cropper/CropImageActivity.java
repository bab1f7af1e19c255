// Stands in for the image cropper's com.theartofdev.edmodo.cropper.CropImageActivity (not served).
// It shows no crop window: the chosen rectangle is the largest one centred in the image with the
// requested aspect ratio (the whole image when the ratio is not fixed). It is cut with
// Bitmap.createBitmap, scaled down to fit the requested size, saved in the cache directory in the
// requested format, and its file Uri returned as the result. See CropImage.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent request = getIntent();
        final Intent result = new Intent();
        try {
            result.putExtra(CropImage.EXTRA_RESULT_URI, crop(request));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri crop(Intent request) throws IOException {
        final Bitmap source;
        try (InputStream in = getContentResolver().openInputStream((Uri) request.getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) throw new IOException("cannot decode image");

        int width = source.getWidth(), height = source.getHeight();
        final int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
        final int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
        if (request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
            if ((long) width * aspectY > (long) height * aspectX) width = height * aspectX / aspectY;
            else height = width * aspectY / aspectX;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);

        final int requestedWidth = request.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        final int requestedHeight = request.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        if (requestedWidth > 0 && requestedHeight > 0 && (width > requestedWidth || height > requestedHeight)) {
            final float scale = Math.min((float) requestedWidth / width, (float) requestedHeight / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }

        final String formatName = request.getStringExtra(CropImage.EXTRA_FORMAT);
        final Bitmap.CompressFormat format = formatName != null ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
        final File file = File.createTempFile("cropped", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(format, 90, out);
        }
        return Uri.fromFile(file);
    }
}
