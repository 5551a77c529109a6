package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.ProcessInfo
import skip.lib.Task
import skip.ui.Color
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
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
        return TetrisBlitzMenuBitmapCache.bitmap(context, name) != null
    }

    /** The loading screen's title. */
    internal fun loadingTitle(text: String): View = Text(text).font(Font.agencyBold(28.0)).foregroundStyle(Color.white)

    @JvmStatic
    fun preloadTextContent(text: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
        loadingTitle(text).Compose(composectx)
        return ComposeResult.ok
    }
}
