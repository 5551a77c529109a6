/*
 * Holds the music and sound-effect levels as observed values, read from UserDefaults once when the
 * shared instance is made. Each setter clamps the level to 0–1, updates the observed value, and
 * writes it back under its key. The scaled helpers multiply a base volume by the current level.
 */
package tetris.blitz.android

import skip.foundation.UserDefaults
import skip.model.Observable
import skip.model.Observed

/** The player's music and sound-effect levels, 0 to 1, kept in UserDefaults; a level never set is full. */
internal class AudioVolumeSettings private constructor(): Observable {
    internal var musicVolume: Double
        get() = _musicVolume.wrappedValue
        private set(newValue) {
            _musicVolume.wrappedValue = newValue
        }
    /**
     * Read only at construction; later writes by other code to the same UserDefaults key are not
     * picked up.
     */
    private val _musicVolume = Observed(volumeForKey(musicVolumeKey))

    internal var sfxVolume: Double
        get() = _sfxVolume.wrappedValue
        private set(newValue) {
            _sfxVolume.wrappedValue = newValue
        }
    private val _sfxVolume = Observed(volumeForKey(sfxVolumeKey))

    internal fun setMusicVolume(value: Double) {
        // Clamping happens before storing, so 1.4 is kept and saved as 1.0, and -0.2 as 0.0.
        musicVolume = value.coerceIn(0.0, 1.0)
        UserDefaults.standard.set(musicVolume, forKey = musicVolumeKey)
    }

    internal fun setSFXVolume(value: Double) {
        sfxVolume = value.coerceIn(0.0, 1.0)
        UserDefaults.standard.set(sfxVolume, forKey = sfxVolumeKey)
    }

    /** A player's base volume times the music level: 0.5 at a level of 0.6 plays at 0.3. */
    internal fun scaledMusicVolume(base: Float): Float = base * musicVolume.toFloat()

    /**
     * Works like the music scaling: a base of 0.8 at a level of 0.5 gives 0.4.
     */
    internal fun scaledSFXVolume(base: Float): Float = base * sfxVolume.toFloat()

    companion object {
        private const val musicVolumeKey = "musicVolume"
        private const val sfxVolumeKey = "sfxVolume"

        internal val shared = AudioVolumeSettings()

        @JvmStatic
        fun volumeForKey(key: String): Double {
            val defaults = UserDefaults.standard
            // Reading a missing key as a double gives 0.0, so this null check is what makes a
            // never-set level full instead of silent; a stored 0.0 still reads as 0.0.
            if (defaults.object_(forKey = key) == null) return 1.0
            return defaults.double_(forKey = key).coerceIn(0.0, 1.0)
        }
    }
}
