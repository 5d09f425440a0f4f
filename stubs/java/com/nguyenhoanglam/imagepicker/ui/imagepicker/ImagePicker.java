// Stand-in for the ImagePicker library (com.nguyenhoanglam.imagepicker), for which no registry
// serves a package: the builder the app calls. start() opens ImagePickerActivity, which lets the
// system's picker choose the image. The look settings (colours, titles) have nothing to style here.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {

    /** The result extra: an ArrayList of Image. */
    public static final String EXTRA_IMAGES = "ImagePickerImages";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;
        private int requestCode = 100;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setToolbarColor(String color) {
            return this;
        }

        public Builder setStatusBarColor(String color) {
            return this;
        }

        public Builder setToolbarTextColor(String color) {
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            return this;
        }

        public Builder setProgressBarColor(String color) {
            return this;
        }

        public Builder setBackgroundColor(String color) {
            return this;
        }

        /**
         * Ignored in this stub, where start() always opens the system picker; in the library true
         * skips the gallery and opens the camera straight away.
         */
        public Builder setCameraOnly(boolean cameraOnly) {
            return this;
        }

        /** Only single mode: the system picker returns one image. */
        public Builder setMultipleMode(boolean multipleMode) {
            return this;
        }

        public Builder setFolderMode(boolean folderMode) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setFolderTitle(String title) {
            return this;
        }

        public Builder setImageTitle(String title) {
            return this;
        }

        public Builder setDoneTitle(String title) {
            return this;
        }

        public Builder setLimitMessage(String message) {
            return this;
        }

        /**
         * Ignored in this stub, which returns one image; in the library this caps how many images
         * can be picked in multiple mode.
         */
        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setSavePath(String path) {
            return this;
        }

        public Builder setSelectedImages(ArrayList<Image> images) {
            return this;
        }

        public Builder setAlwaysShowDoneButton(boolean show) {
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setKeepScreenOn(boolean keepScreenOn) {
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
        }
    }
}
