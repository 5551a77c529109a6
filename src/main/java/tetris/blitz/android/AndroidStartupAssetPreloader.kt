package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.ProcessInfo
import skip.lib.Task
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Image
import skip.ui.Text
import skip.ui.View

/**
 * Loads what the main menu shows first before it appears: the menu images into the bitmap cache
 * and the menu sounds into the sound pool. It runs once per process.
 */
internal object AndroidStartupAssetPreloader {
    /** The images the main menu and its chrome draw on the first frame. */
    internal val assetNames = listOf(
        "OriginalGameBackgroundBlue",
        "OriginalMainMenuLogo",
        "UINavigationBackground",
        "UINavigationHeaderSmall",
        "UINavigationHeaderLarge",
        "OriginalStandardButtonGreen",
        "OriginalStandardButtonOrange",
        "OriginalStandardButtonGray",
        "OriginalStandardCoinIcon",
        "OriginalStandardMenuIcon",
        "OriginalStandardHelpButtonIcon",
        "menuTransition_top",
        "menuTransition_bottom"
    )

    @Volatile
    internal var isFinished = false
        private set

    /** Loads every asset, reporting the fraction done after each; a missing asset counts as done. */
    internal suspend fun preload(progress: (Double) -> Unit) {
        if (isFinished) return
        MenuSoundManager.shared.preloadMenuSounds()
        for ((index, name) in assetNames.withIndex()) {
            loadAsset(name)
            progress((index + 1).toDouble() / assetNames.size)
            Task.yield()
        }
        isFinished = true
    }

    /** Decodes one image into the menu bitmap cache; false when the asset is missing or unreadable. */
    @JvmStatic
    fun loadAsset(name: String): Boolean {
        val context = ProcessInfo.processInfo.androidContext
        if (context.assets.list(resolveAssetPath(name)).isNullOrEmpty()) return false
        return cacheAsset(name)
    }

    /** The folder of the app's assets that holds an image's files. */
    @JvmStatic
    fun resolveAssetPath(name: String): String = "tetris/blitz/android/Resources/Module.xcassets/$name.imageset"

    /** The image's bitmap, decoded once into the menu bitmap cache. */
    @JvmStatic
    fun decodeAsset(name: String): android.graphics.Bitmap? = TetrisBlitzMenuBitmapCache.bitmap(ProcessInfo.processInfo.androidContext, name)

    /** Whether the image is in the cache now. */
    @JvmStatic
    fun cacheAsset(name: String): Boolean = decodeAsset(name) != null

    /** Whether the preload has run in this process. */
    @JvmStatic
    fun y4(): Boolean = isFinished

    /** The loading screen's title. */
    internal fun loadingTitle(text: String): View = Text(text).font(Font.agencyBold(28.0)).foregroundStyle(Color.white)

    /** The loading screen's backdrop: the main menu's. */
    @JvmStatic
    fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
        AndroidMainMenuBackdrop().Compose(composectx)
        return ComposeResult.ok
    }

    /** The progress bar's track. */
    @JvmStatic
    fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
        Capsule().fill(Color.black.opacity(0.6)).frame(width = 220.0, height = 14.0).Compose(composectx)
        return ComposeResult.ok
    }

    /** An image drawn once out of sight, so that composing it loads it. */
    @JvmStatic
    fun preloadImageContent(name: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
        Image(name).resizable().frame(width = 1.0, height = 1.0).opacity(0.0).accessibilityHidden(true).Compose(composectx)
        return ComposeResult.ok
    }

    @JvmStatic
    fun preloadTextContent(text: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
        loadingTitle(text).Compose(composectx)
        return ComposeResult.ok
    }
}
