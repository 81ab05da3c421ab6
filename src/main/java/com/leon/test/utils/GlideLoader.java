/*
 * Adapts Glide to the image picker's ImageLoader interface for thumbnails and previews.
 */
package com.leon.test.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.lorleno.jnjktkdq.R;

/**
 * 图片选择器的图片加载
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // Thumbnails are center-cropped and show default_img both while loading and when loading
        // fails.
        Glide.with(imageView.getContext())
                .load(imagePath)
                .centerCrop()
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        // Previews skip Glide's memory cache, apply no crop and show default_img only on error.
        Glide.with(imageView.getContext())
                .load(imagePath)
                .skipMemoryCache(true)
                .error(R.drawable.default_img)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
