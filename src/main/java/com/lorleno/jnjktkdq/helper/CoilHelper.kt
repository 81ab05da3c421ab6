/*
 * Loads images into ImageViews through Coil, behind one shared CoilHelper that callers get from
 * CoilHelper.get(). Each method builds an ImageRequest that targets the view and enqueues it, so
 * the view fills in asynchronously and nothing is returned. Most methods reuse the app-wide loader
 * from Coil.imageLoader with crossfade, Scale.FILL and memory caching on. The GIF methods instead
 * build a new loader on each call, with a decoder for animated images. The overloads differ only
 * in data source (String, Uri or Drawable), placeholder and error drawables, fixed size, and
 * circle or rounded-corner transformations; every nullable argument is force-unwrapped, so a null
 * throws NullPointerException before the request is enqueued.
 */
package com.lorleno.jnjktkdq.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import com.lorleno.jnjktkdq.R

/**
 * The private constructor means the only instance comes from the companion's get().
 */
class CoilHelper private constructor() {
    fun loadImage(imageView: ImageView?, url: String?) {
        // The singleton loader is shared with the rest of the app, so results cached by other
        // loads can be served here from memory.
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .placeholder(R.drawable.ic_transparent)
            .error(R.drawable.ic_game_default)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
        // The enqueue call returns at once; Coil sets the placeholder, then crossfades to the
        // result or to the error drawable when the load ends.
        imageLoader.enqueue(request)
    }

    fun loadImage(imageView: ImageView?, resource: Drawable?) {
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(resource!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .placeholder(R.drawable.ic_transparent)
            .error(R.drawable.ic_game_default)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
        imageLoader.enqueue(request)
    }

    fun loadImage(imageView: ImageView?, uri: Uri?) {
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(uri!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .placeholder(R.drawable.ic_transparent)
            .error(R.drawable.ic_game_default)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * The caller's drawables take the place of the resource defaults that the other loadImage
     * overloads use.
     */
    fun loadImage(imageView: ImageView?, url: String?, error: Drawable, placeholder: Drawable) {
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .placeholder(placeholder)
            .error(error)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
        imageLoader.enqueue(request)
    }

    fun loadImage(
        imageView: ImageView?,
        url: String?,
        error: Drawable,
        placeholder: Drawable,
        width: Int?,
        height: Int?
    ) {
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .size(width!!, height!!)
            .placeholder(placeholder)
            .error(error)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * Each call builds its own ImageLoader rather than reusing the one from Coil.imageLoader, so
     * these loads don't share that loader's setup.
     */
    fun loadGifImage(context: Context, imageView: ImageView?, url: String?, round: Float) {
        // Animated images need their own decoder; ImageDecoder is only available from API 28
        val imageLoader = ImageLoader.Builder(context)
            .components {
                // Build.VERSION_CODES.P is API 28; older devices fall back to Coil's GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .build()
        // No placeholder or error drawable is set here, unlike the loadImage overloads.
        val request = ImageRequest.Builder(imageView!!.context)
            .data(url!!)
            .target(imageView)
            .transformations(
                RoundedCornersTransformation(
                    round, round,
                    round, round
                )
            )
            .scale(Scale.FILL)
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * This works the same as the String overload above, with a Uri as the data source.
     */
    fun loadGifImage(context: Context, imageView: ImageView?, uri: Uri?, round: Float) {
        val imageLoader = ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .build()
        val request = ImageRequest.Builder(imageView!!.context)
            .data(uri!!)
            .target(imageView)
            .transformations(
                RoundedCornersTransformation(
                    round, round,
                    round, round
                )
            )
            .scale(Scale.FILL)
            .build()
        imageLoader.enqueue(request)
    }

    fun loadGifImage(context: Context, imageView: ImageView?, resource: Drawable?) {
        val imageLoader = ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .build()
        val request = ImageRequest.Builder(imageView!!.context)
            .data(resource!!)
            .target(imageView)
            .transformations(RoundedCornersTransformation())
            .scale(Scale.FILL)
            .build()
        imageLoader.enqueue(request)
    }

    fun loadImageCircle(imageView: ImageView?, url: String?) {
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .placeholder(R.drawable.ic_transparent)
            .error(R.drawable.ic_game_default)
            .transformations(CircleCropTransformation())
            .build()
        imageLoader.enqueue(request)
    }

    fun loadImageCircle(imageView: ImageView?, url: String?, error: Drawable, placeholder: Drawable) {
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .placeholder(placeholder)
            .error(error)
            .transformations(CircleCropTransformation())
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * The corners are set one by one; for example, 12f, 12f, 0f, 0f rounds only the top two
     * corners.
     */
    fun loadImageRounded(
        imageView: ImageView?, url: String?,
        topLeft: Float?, topRight: Float?,
        bottomLeft: Float?, bottomRight: Float?
    ) {
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .placeholder(R.drawable.ic_transparent)
            .error(R.drawable.ic_game_default)
            .transformations(
                RoundedCornersTransformation(
                    topLeft!!, topRight!!,
                    bottomLeft!!, bottomRight!!
                )
            )
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * This is the same as the overload above, but uses the caller's error and placeholder
     * drawables instead of the resource ones.
     */
    fun loadImageRounded(
        imageView: ImageView?, url: String?,
        error: Drawable,
        placeholder: Drawable,
        topLeft: Float?, topRight: Float?,
        bottomLeft: Float?, bottomRight: Float?
    ) {
        val imageLoader = Coil.imageLoader(imageView!!.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url!!)
            .target(imageView)
            .crossfade(true)
            .scale(Scale.FILL)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .placeholder(placeholder)
            .error(error)
            .transformations(
                RoundedCornersTransformation(
                    topLeft!!, topRight!!,
                    bottomLeft!!, bottomRight!!
                )
            )
            .build()
        imageLoader.enqueue(request)
    }

    companion object {
        // Lazily created shared instance
        private var instance: CoilHelper? = null
            get() {
                // The getter creates the instance on first read. Because the property is private
                // and read only from get(), which is @Synchronized, that first creation happens
                // under the companion's lock.
                if (field == null) {
                    field = CoilHelper()
                }
                return field
            }

        @Synchronized
        fun get(): CoilHelper {
            // The getter never returns null, so this force-unwrap cannot throw.
            return instance!!
        }
    }
}
