/*
 * Plays menu sound effects through one shared instance. Each play request must first pass a
 * MenuTapSoundGate check. Its volume is then scaled by the shared SFX setting, and it is handed to
 * TetrisBlitzMenuSoundPool. The private properties' getters give sref a MenuSoundManagerLambda
 * write-back, which routes back into the companion's apply functions. The back-button, scroll and
 * tap methods add timing rules on top of the gate: a back press opens a short window that mutes
 * button taps, and scroll sounds are throttled. soundURL resolves a name to a bundle file, trying
 * fallback names in order.
 */
package tetris.blitz.android

import skip.foundation.Bundle
import skip.foundation.Date
import skip.foundation.URL
import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.sref

internal class MenuSoundManager private constructor() {
    private var players: Array<BlitzAudioPlayer> = arrayOf()
        get() = field.sref(MenuSoundManagerLambda(this, 3) as (Array<BlitzAudioPlayer>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Starts at distantPast so the first scroll always clears the 0.18 throttle in playScroll.
     */
    private var lastScrollSoundTime: Date = Date.distantPast.sref()
        get() = field.sref(MenuSoundManagerLambda(this, 2) as (Date) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * ButtonTap requests are dropped while the current time is before this one; distantPast means
     * no window is open.
     */
    private var suppressButtonTapUntil: Date = Date.distantPast.sref()
        get() = field.sref(MenuSoundManagerLambda(this, 0) as (Date) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    private var tapSoundGate = MenuTapSoundGate()
        get() = field.sref(MenuSoundManagerLambda(this, 1) as (MenuTapSoundGate) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }

    /**
     * Names the gate rejects return before any volume work. volume is a base level that
     * AudioVolumeSettings.shared scales before the pool plays it, so Scroll's 0.7 is scaled
     * further.
     */
    internal fun play(named: String, volume: Float = 1.0f) {
        if (!tapSoundGate.shouldPlay(named, at = Date(), suppressedUntil = suppressButtonTapUntil)) {
            return
        }
        val effectiveVolume = AudioVolumeSettings.shared.scaledSFXVolume(volume)
        TetrisBlitzMenuSoundPool.play(named, effectiveVolume)
    }

    internal fun playBackButton() {
        // Mutes ButtonTap for 0.12 after the back press. With a back press at t=0, a tap at 0.05
        // is dropped and one at 0.13 plays. BackButton itself passes the gate because only
        // ButtonTap is suppressed.
        suppressButtonTapUntil = Date().addingTimeInterval(0.12)
        play("BackButton")
    }

    internal fun playScroll() {
        // No scroll sound while the gameplay board reports an active touch.
        if (TetrisBlitzAndroidRuntime.isGameplayBoardTouchActive()) return
        val now = Date()
        // Allows at most one scroll sound per 0.18. The time is stored only when a sound is
        // requested, so scrolls at 0, 0.1 and 0.2 play at 0 and 0.2.
        if (now.timeIntervalSince(lastScrollSoundTime) < 0.18) return
        lastScrollSoundTime = now
        play("Scroll", volume = 0.7f)
    }

    internal fun playButtonTap() {
        if (Date().compareTo(suppressButtonTapUntil) < 0) return
        play("ButtonTap")
    }

    internal fun playPurchase() {
        play("purchase")
    }

    internal fun playPurchaseFinisher() {
        play("PurchaseFinisher")
    }

    internal fun playEquipPowerup() {
        play("equipPowerup")
    }

    internal fun playUnequipPowerup() {
        play("unequipPowerup")
    }

    internal fun playLevelUp() {
        play("88_SFX_UI_LevelUp")
    }

    internal fun playMenuTransitionCrash() {
        play("ui_startGame")
    }

    internal fun preloadMenuSounds() {
        TetrisBlitzMenuSoundPool.preload()
    }

    // Menu select sounds fall back to the generic button tap sound.
    private fun candidateSoundNames(for_: String): Array<String> {
        if (for_ == "ui_select" || for_ == "ui_intoMenu") {
            return arrayOf(for_, "ButtonTap")
        }
        return arrayOf(for_)
    }

    // Looks in the module bundle first, then the main bundle, each at the root and in "sounds".
    private fun soundURL(named: String): URL? {
        val extensions = arrayOf("wav", "mp3")
        // For ui_select the order is ui_select.wav then ui_select.mp3, then ButtonTap.wav then
        // ButtonTap.mp3. Each is tried in all four locations before the next, and the first hit
        // wins; null means nothing matched.
        for (name in candidateSoundNames(for_ = named).sref()) {
            for (ext in extensions.sref()) {
                val moduleURL = Bundle.module.url(forResource = name, withExtension = ext)
                if (moduleURL != null) {
                    return moduleURL.sref()
                }
                val moduleSoundsURL = Bundle.module.url(forResource = name, withExtension = ext, subdirectory = "sounds")
                if (moduleSoundsURL != null) {
                    return moduleSoundsURL.sref()
                }
                val mainURL = Bundle.main.url(forResource = name, withExtension = ext)
                if (mainURL != null) {
                    return mainURL.sref()
                }
                val mainSoundsURL = Bundle.main.url(forResource = name, withExtension = ext, subdirectory = "sounds")
                if (mainSoundsURL != null) {
                    return mainSoundsURL.sref()
                }
            }
        }
        return null
    }

    companion object {
        /**
         * The only instance, since the constructor is private.
         */
        internal val shared = MenuSoundManager()

        // The properties' write-back lambdas, as MenuSoundManagerLambda calls them.
        @JvmStatic @JvmName("applySuppressButtonTapUntil")
        internal fun applySuppressButtonTapUntil(manager: MenuSoundManager, value: Date): Unit? {
            manager.suppressButtonTapUntil = value
            return Unit
        }

        @JvmStatic @JvmName("applyTapSoundGate")
        internal fun applyTapSoundGate(manager: MenuSoundManager, value: MenuTapSoundGate): Unit? {
            manager.tapSoundGate = value
            return Unit
        }

        @JvmStatic @JvmName("applyLastScrollSoundTime")
        internal fun applyLastScrollSoundTime(manager: MenuSoundManager, value: Date): Unit? {
            manager.lastScrollSoundTime = value
            return Unit
        }

        @JvmStatic @JvmName("applyPlayers")
        internal fun applyPlayers(manager: MenuSoundManager, value: Array<BlitzAudioPlayer>): Unit? {
            manager.players = value
            return Unit
        }
    }
}
