/*
 * Plays short menu sound cues through one SoundPool, which is built the first time it is needed
 * and then loads every cue from the app's assets. play resolves aliases and drops unknown names,
 * near-zero volumes and a muted media stream. It then either plays a loaded sample at once or
 * stores the volume so onSoundLoaded can play it when decoding finishes. onSoundLoaded records
 * each completion, plays a silent warm-up for the first success and then plays any pending
 * request. One lock guards the pool and every map and set, and SoundPool playback runs outside
 * that lock.
 */
package tetris.blitz.android

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.util.Log
import skip.foundation.ProcessInfo

internal object TetrisBlitzMenuSoundPool {
    private const val assetRoot = "tetris/blitz/android/Resources/sounds"

    /**
     * Insertion order sets the load order, and each name's extensions are tried in list order
     * until one opens and yields a nonzero sample ID. For example, "purchase" tries mp3 first and
     * falls back to wav.
     */
    private val cueExtensionsByName = linkedMapOf(
        "ButtonTap" to listOf("wav"),
        "BackButton" to listOf("wav"),
        "Scroll" to listOf("wav"),
        "PurchaseFinisher" to listOf("wav"),
        "purchase" to listOf("mp3", "wav"),
        "equipPowerup" to listOf("wav"),
        "unequipPowerup" to listOf("wav"),
        "88_SFX_UI_LevelUp" to listOf("wav"),
        "ui_startGame" to listOf("wav"),
        "GOLD_COLLECT" to listOf("wav"),
        "SFX_BonusBlitz_Claim" to listOf("wav"),
        "SFX_BonusBlitz_MeterDrop" to listOf("wav"),
        "SFX_BonusBlitz_MeterFull" to listOf("wav"),
        "SFX_BonusBlitz_MeterRise" to listOf("wav"),
        "SFX_BonusBlitz_PrizeUpgrade" to listOf("wav"),
        "SFX_BonusBlitz_ScreenWipeON" to listOf("wav"),
        "SFX_BonusBlitz_SpinReelHighlight" to listOf("wav"),
        "SFX_BonusBlitz_SpinStop" to listOf("wav"),
        "SFX_BonusBlitz_WIN_Appears" to listOf("wav"),
        "SFX_INGAME_AchievementToast" to listOf("wav"),
        "SFX_UI_BattlesBattleDrawReveal" to listOf("wav"),
        "SFX_UI_BattlesBattleLoserReveal" to listOf("wav"),
        "SFX_UI_BattlesBattleQuestRevealed" to listOf("wav"),
        "SFX_UI_BattlesBattleVSLoadingLogo" to listOf("wav"),
        "SFX_UI_BattlesBattleVSRewardsLogo" to listOf("wav"),
        "SFX_UI_BattlesBattleWinnerReveal" to listOf("wav"),
        "SFX_UI_BattlesFireworks" to listOf("wav"),
        "SFX_UI_BattlesQuestOneWin" to listOf("wav"),
        "SFX_UI_BattlesStarLost" to listOf("wav"),
        "SFX_UI_BattlesStarWon" to listOf("wav"),
        "SFX_UI_ChangeTierPopupLost" to listOf("wav"),
        "SFX_UI_ChangeTierPopupWon" to listOf("wav"),
        "SFX_UI_Claim" to listOf("mp3"),
        "SFX_UI_LeaderboardPassUp" to listOf("wav"),
        "SFX_UI_LeaderboardSlideStop" to listOf("wav"),
        "SFX_UI_LeaderboardTopper" to listOf("wav"),
        "SFX_UI_ShowLeaderboard" to listOf("wav"),
        "SFX_UI_TrophyWon" to listOf("wav")
    )

    /**
     * Aliases are looked up once and are not chained, so a target must itself be a key of
     * cueExtensionsByName.
     */
    private val aliasesByName = mapOf(
        "ui_select" to "ButtonTap",
        "ui_intoMenu" to "ButtonTap"
    )

    private val lock = Any()
    private var soundPool: SoundPool? = null
    private val sampleIDsByName = hashMapOf<String, Int>()
    private val namesBySampleID = hashMapOf<Int, String>()
    /**
     * Holds only samples whose load status was 0, while completedSampleIDs counts every finished
     * load, failed ones included.
     */
    private val loadedSampleIDs = hashSetOf<Int>()
    private val completedSampleIDs = hashSetOf<Int>()
    /**
     * Keeps one pending play per cue name, and only the volume of the first request that arrived
     * before loading finished.
     */
    private val pendingVolumesByName = hashMapOf<String, Float>()
    private var didWarmOutput = false

    /**
     * Returns true when no AudioManager can be obtained, so only a media stream volume of exactly
     * 0 suppresses playback.
     */
    private fun mediaStreamHasAudibleVolume(): Boolean {
        val context = ProcessInfo.processInfo.androidContext
        val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            ?: return true
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
    }

    @JvmStatic
    fun play(named: String, volume: Float) {
        // The first call builds the pool and starts every load, so that call's own sound usually
        // ends up pending rather than playing immediately.
        preload()
        val soundName = aliasesByName[named] ?: named
        if (!cueExtensionsByName.containsKey(soundName)) {
            Log.w("TetrisMenuSoundPool", "Ignoring unsupported menu sound $named")
            return
        }
        val normalizedVolume = volume.coerceIn(0f, 1f)
        // Runs after clamping. For example, 1.5 plays at 1.0, while -0.2 becomes 0 and returns
        // here.
        if (normalizedVolume <= 0.001f) return
        if (!mediaStreamHasAudibleVolume()) return
        // The pool and sample ID are captured under the lock, and playback happens afterwards
        // without holding it.
        val loadedSample = synchronized(lock) {
            val pool = soundPool
            val sampleID = sampleIDsByName[soundName]
            if (pool != null && sampleID != null && loadedSampleIDs.contains(sampleID)) {
                pool to sampleID
            } else {
                // Remember the volume so the sound plays once its sample finishes loading.
                if (!pendingVolumesByName.containsKey(soundName)) {
                    pendingVolumesByName[soundName] = normalizedVolume
                }
                null
            }
        }
        if (loadedSample != null) {
            playLoadedSample(loadedSample.first, loadedSample.second, normalizedVolume)
        }
    }

    private fun playLoadedSample(pool: SoundPool, sampleID: Int, volume: Float) {
        // Plays both channels at the same volume with priority 1, no looping (loop 0) and normal
        // rate 1.0. The returned stream ID is not kept.
        pool.play(sampleID, volume, volume, 1, 0, 1f)
    }

    /** The pool's load-complete listener (SoundLoadCompleteRouter). */
    @JvmStatic
    fun onSoundLoaded(loadedPool: SoundPool, sampleID: Int, status: Int) {
        var pendingVolume: Float? = null
        var warmSampleID: Int? = null
        synchronized(lock) {
            // Completions from a pool other than the current one are ignored, and this return also
            // leaves the whole method.
            if (loadedPool !== soundPool) return
            completedSampleIDs.add(sampleID)
            val name = namesBySampleID[sampleID]
            if (status == 0) {
                loadedSampleIDs.add(sampleID)
                // Removing the entry makes each pending request play only once.
                pendingVolume = name?.let { pendingVolumesByName.remove(it) }
                if (!didWarmOutput) {
                    // Play the first loaded sample once, muted, to warm up the audio output.
                    warmSampleID = sampleID
                    didWarmOutput = true
                }
            } else {
                // A failed load discards its pending request instead of keeping it.
                name?.let { pendingVolumesByName.remove(it) }
                Log.w("TetrisMenuSoundPool", "Unable to load menu sound $name (status $status)")
            }
        }
        val resolvedWarmSampleID = warmSampleID
        if (status == 0 && resolvedWarmSampleID != null) {
            // The muted warm-up play runs before the pending play of the same callback.
            playLoadedSample(loadedPool, resolvedWarmSampleID, 0f)
        }
        val resolvedPendingVolume = pendingVolume
        if (status == 0 && resolvedPendingVolume != null) {
            playLoadedSample(loadedPool, sampleID, resolvedPendingVolume)
        }
    }

    @JvmStatic
    fun preload() {
        synchronized(lock) {
            // Returns early once a pool exists, so assets are loaded only once.
            if (soundPool != null) return
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val pool = SoundPool.Builder()
                .setMaxStreams(8)
                .setAudioAttributes(attributes)
                .build()
            // The listener is set before any load call, so no completion callback is missed.
            pool.setOnLoadCompleteListener(SoundLoadCompleteRouter(1))
            soundPool = pool
            val context = ProcessInfo.processInfo.androidContext.applicationContext
            for ((name, extensions) in cueExtensionsByName) {
                var loaded = false
                var lastError: Exception? = null
                for (extension in extensions) {
                    try {
                        // A missing or unopenable asset throws, which is caught below so the next
                        // extension is tried. use closes the descriptor once load returns.
                        context.assets.openFd("$assetRoot/$name.$extension").use { descriptor ->
                            val sampleID = pool.load(descriptor, 1)
                            // SoundPool.load returns 0 on failure, in which case the name stays
                            // unregistered and the next extension is tried.
                            if (sampleID != 0) {
                                sampleIDsByName[name] = sampleID
                                namesBySampleID[sampleID] = name
                                loaded = true
                            }
                        }
                        if (loaded) break
                    } catch (error: Exception) {
                        lastError = error
                    }
                }
                if (!loaded) {
                    // lastError is null when every attempt opened its asset but load returned 0.
                    Log.w("TetrisMenuSoundPool", "Unable to preload menu sound $name", lastError)
                }
            }
        }
    }

    /**
     * Gives 0.0 before preload, 1.0 when nothing registered, and otherwise completed over
     * registered. For example, 19 completed of 38 registered gives 0.5.
     */
    fun preparationProgress(): Double = synchronized(lock) {
        if (soundPool == null) {
            0.0
        } else if (sampleIDsByName.isEmpty()) {
            1.0
        } else {
            // Count every completed decode, not just successful loads.
            completedSampleIDs.size.toDouble() / sampleIDsByName.size.toDouble()
        }
    }
}
