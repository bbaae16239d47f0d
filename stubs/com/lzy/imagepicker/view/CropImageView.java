/*
 * Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, not served). Only the crop frame
 * shape is used; the stand-in picker crops without showing a frame.
 */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
