// Stand-in for Android-Image-Cropper 2.x (not served): a crop screen that cuts the picture to the asked aspect and size.
package com.theartofdev.edmodo.cropper;

/** Only the crop shape option is used from here. */
public class CropImageView {

    public enum CropShape {
        RECTANGLE, OVAL
    }
}
