/*
 * Plays looping menu music through one shared player and coordinates it with app lifecycle pauses.
 * startMenuMusic builds a BlitzAudioPlayer from the first matching mp3 resource, and stopMenuMusic
 * rewinds and drops it. Two flags carry state between calls: isPausedForAppLifecycle holds back
 * playback, and shouldResumeAfterAppLifecycle records whether the next resume should call play.
 * Callers reach the single instance through shared.
 */
package tetris.blitz.android

import skip.foundation.Bundle
import skip.foundation.URL
import skip.lib.arrayOf
import skip.lib.aserror
import skip.lib.print
import skip.lib.sref

internal open class MenuMusicManager private constructor() {
    private var musicPlayer: BlitzAudioPlayer? = null
    private val fadeDuration = 1.0
    /**
     * This is set when music was playing at pause time, or when a start is requested during a
     * pause. resumeAfterAppLifecycle consumes it.
     */
    private var shouldResumeAfterAppLifecycle = false
    private var isPausedForAppLifecycle = false

    internal open fun startMenuMusic(soundtrack: GameplaySoundtrack) {
        if (soundtrack == GameplaySoundtrack.off) {
            stopMenuMusic(fadeOut = false)
            return
        }

        // Don't restart if already playing
        if (musicPlayer?.isPlaying ?: false) {
            return
        }

        // During a pause with an existing player, only the resume intent is recorded, so no second
        // player is created.
        if (isPausedForAppLifecycle && musicPlayer != null) {
            shouldResumeAfterAppLifecycle = true
            return
        }

        val url = menuMusicURL()
        if (url == null) {
            print("Could not find menuMusic.mp3")
            return
        }

        try {
            musicPlayer = BlitzAudioPlayer(url)
            musicPlayer?.numberOfLoops = -1 // Loop infinitely
            // The 0.5 base matches the one in applyCurrentVolume, so a later volume refresh gives
            // the same level.
            musicPlayer?.volume = AudioVolumeSettings.shared.scaledMusicVolume(0.5f)
            musicPlayer?.prepareToPlay()

            // While paused, the new player stays prepared but silent until resumeAfterAppLifecycle
            // plays it.
            if (isPausedForAppLifecycle) {
                shouldResumeAfterAppLifecycle = true
            } else {
                musicPlayer?.play()
            }
        } catch (error: Throwable) {
            @Suppress("NAME_SHADOWING") val error = error.aserror()
            print("Error playing menu music: ${error}")
        }
    }

    internal open fun stopMenuMusic(fadeOut: Boolean = true) {
        // Clearing this first means a pending resume cannot restart stopped music, even when no
        // player exists.
        shouldResumeAfterAppLifecycle = false
        val player = musicPlayer ?: return

        // Stop immediately
        player.stop()
        // Dropping the player means the next startMenuMusic builds a fresh one from the beginning.
        player.currentTime = 0.0
        musicPlayer = null
    }

    internal open fun pauseForAppLifecycle() {
        // Without this guard, a second pause would overwrite the flag with false, because the
        // player is already paused.
        if (isPausedForAppLifecycle) return
        isPausedForAppLifecycle = true
        shouldResumeAfterAppLifecycle = musicPlayer?.isPlaying ?: false
        if (shouldResumeAfterAppLifecycle) {
            musicPlayer?.pause()
        }
    }

    internal open fun resumeAfterAppLifecycle() {
        if (!isPausedForAppLifecycle) return
        isPausedForAppLifecycle = false
        val shouldResume = shouldResumeAfterAppLifecycle
        // The flag is cleared before play, so a later resume does not start music again.
        shouldResumeAfterAppLifecycle = false
        if (shouldResume) {
            musicPlayer?.play()
        }
    }

    internal open fun applyCurrentVolume() {
        musicPlayer?.volume = AudioVolumeSettings.shared.scaledMusicVolume(0.5f)
    }

    internal open fun suppressMenuMusicForExternalAudioIfNeeded() {}

    private fun menuMusicURL(): URL? {
        // The first hit wins. Each name is tried in Bundle.module at the root, then in its sounds
        // folder, then in Bundle.main the same way, with "menuMusic" before "MenuMusic".
        for (name in arrayOf("menuMusic", "MenuMusic").sref()) {
            Bundle.module.url(forResource = name, withExtension = "mp3")?.let { return it.sref() }
            Bundle.module.url(forResource = name, withExtension = "mp3", subdirectory = "sounds")?.let { return it.sref() }
            Bundle.main.url(forResource = name, withExtension = "mp3")?.let { return it.sref() }
            Bundle.main.url(forResource = name, withExtension = "mp3", subdirectory = "sounds")?.let { return it.sref() }
        }
        return null
    }

    companion object {
        internal val shared = MenuMusicManager()
    }
}
