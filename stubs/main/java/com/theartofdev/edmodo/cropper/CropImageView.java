// Stands in for the image cropper's com.theartofdev.edmodo.cropper.CropImageView (not served); the
// app uses only its Guidelines option. See CropImage for why nothing is handed on to the cropper.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
