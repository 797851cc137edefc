/*
 * Stand-in for the image cropper library (android-image-cropper): only the option values that
 * SelectCountry passes to CropImage's builder.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum ScaleType {
        CENTER
    }
}
