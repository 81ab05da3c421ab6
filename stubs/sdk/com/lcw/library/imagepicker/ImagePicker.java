// Stand-in for the image picker library (com.lcw.library:imagepicker): the builder opens ImagePickerActivity,
// which lists the pictures (and videos if asked) on the device and returns the chosen file paths under "selectItems".
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static ImagePicker imagePicker;

    private String title;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean singleType;
    private int maxCount = 1;
    private ArrayList<String> imagePaths;
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        if (imagePicker == null) {
            synchronized (ImagePicker.class) {
                imagePicker = new ImagePicker();
            }
        }
        return imagePicker;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    // 不提供拍照入口
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    // 图片和视频不能同时选择
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    // 上次已选择的路径
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_TITLE, title);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_IMAGE, showImage);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_VIDEO, showVideo);
        intent.putExtra(ImagePickerActivity.EXTRA_SINGLE_TYPE, singleType);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
        if (imagePaths != null) {
            intent.putStringArrayListExtra(ImagePickerActivity.EXTRA_IMAGE_PATHS, new ArrayList<>(imagePaths));
        }
        intent.putExtra(ImagePickerActivity.EXTRA_IMAGE_LOADER, imageLoader);
        activity.startActivityForResult(intent, requestCode);
        imagePaths = null;
    }
}
