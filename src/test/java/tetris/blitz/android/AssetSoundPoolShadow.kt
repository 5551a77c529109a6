package tetris.blitz.android

import android.content.res.AssetFileDescriptor
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSoundPool

/** Robolectric's SoundPool loads no file descriptors: this one takes an asset's descriptor as a path and reports it loaded on the main looper. */
@Implements(SoundPool::class)
class AssetSoundPoolShadow : ShadowSoundPool() {
    @Implementation
    protected fun load(afd: AssetFileDescriptor, priority: Int): Int {
        val path = "fd:" + loads++
        val id = load(path, priority)
        Handler(Looper.getMainLooper()).post { notifyPathLoaded(path, true) }
        return id
    }

    companion object { private var loads = 0 }
}
