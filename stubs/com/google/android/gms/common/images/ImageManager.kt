// Stand-in for Google Play services' ImageManager: loads an image from a URI through the content resolver.
package com.google.android.gms.common.images

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper

class ImageManager private constructor(private val context: Context) {
    interface OnImageLoadedListener {
        fun onImageLoaded(uri: Uri, drawable: Drawable?, isRequestedDrawable: Boolean)
    }

    /** Decodes the image and hands it to the listener on the main thread; a failed load gives a null drawable. */
    fun loadImage(listener: OnImageLoadedListener, uri: Uri) {
        val bitmap = try {
            context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
        } catch (_: Exception) {
            null
        }
        val drawable = bitmap?.let { BitmapDrawable(context.resources, it) }
        Handler(Looper.getMainLooper()).post { listener.onImageLoaded(uri, drawable, drawable != null) }
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = ImageManager(context.applicationContext)
    }
}
