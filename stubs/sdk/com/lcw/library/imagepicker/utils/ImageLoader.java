// Stand-in for the image picker library (com.lcw.library:imagepicker) image loader interface: the app supplies
// an implementation that loads the picker's thumbnails and previews.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
