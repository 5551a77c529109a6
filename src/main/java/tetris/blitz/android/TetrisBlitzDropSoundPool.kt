/*
 * Plays short game sound effects through one SoundPool that is created once and shared across the
 * process. preload builds the pool, loads every listed asset and records sample IDs in both
 * directions, and onSoundLoaded later marks each sample ready. If a cue is requested before its
 * sample is ready, the first request is queued and played from onSoundLoaded once that load
 * succeeds. One lock guards the pool, every map and set, and the rollup stream ID. Ordinary plays
 * run after the lock is released, while the looped rollup stream is started and stopped under the
 * lock.
 */
package tetris.blitz.android

import android.media.AudioAttributes
import android.media.SoundPool
import android.util.Log
import skip.foundation.ProcessInfo

internal object TetrisBlitzDropSoundPool {
    private const val tag = "TetrisDropSoundPool"
    private const val assetRoot = "tetris/blitz/android/Resources/sounds"
    /**
     * Each cue resolves to the asset path assetRoot/name.fileExtension.
     */
    data class CueAsset(val name: String, val fileExtension: String = "wav")
    /**
     * Names must stay unique, because sampleIDsByName is keyed by name and a duplicate would
     * overwrite the earlier sample ID.
     */
    private val cueAssets = listOf(
        CueAsset("cycle"),
        CueAsset("game_block_drop_1"),
        CueAsset("game_block_drop_2"),
        CueAsset("line_clear_1x"),
        CueAsset("line_clear_2x"),
        CueAsset("line_clear_3x"),
        CueAsset("line_clear_4x"),
        CueAsset("line_clear_5x"),
        CueAsset("line_clear_6x"),
        CueAsset("line_clear_7x"),
        CueAsset("line_clear_8x"),
        CueAsset("line_clear_9x"),
        CueAsset("line_clear_secondary_any"),
        CueAsset("line_clear_secondary_double"),
        CueAsset("line_clear_secondary_triple"),
        CueAsset("line_clear_secondary_tetris"),
        CueAsset("line_clear_secondary_tetris_plus"),
        CueAsset("SFX_INGAME_LineClearScale1_Amplified"),
        CueAsset("SFX_INGAME_LineClearScale2_Amplified"),
        CueAsset("SFX_INGAME_LineClearScale3_Amplified"),
        CueAsset("SFX_INGAME_LineClearScale4_Amplified"),
        CueAsset("SFX_INGAME_LineClearScale5_Amplified"),
        CueAsset("SFX_INGAME_LineClearScale6_Amplified"),
        CueAsset("SFX_INGAME_LineClearScale7_Amplified"),
        CueAsset("SFX_INGAME_LineClearScale8_Amplified"),
        CueAsset("SFX_INGAME_LineClearScale9_Amplified"),
        CueAsset("SFX_INGAME_LineClearType0_Amplified"),
        CueAsset("SFX_INGAME_LineClearType1_Amplified"),
        CueAsset("SFX_INGAME_LineClearType2_Amplified"),
        CueAsset("SFX_INGAME_LineClearType3_Amplified"),
        CueAsset("SFX_INGAME_LineClearType4_Amplified"),
        CueAsset("SFX_INGAME_DoubleLineClear_Amplified"),
        CueAsset("SFX_INGAME_TripleLineClear_Amplified"),
        CueAsset("SFX_INGAME_Tetris+LineClear_Amplified"),
        CueAsset("MinoRain_Lightning"),
        CueAsset("powerup_place"),
        CueAsset("spin", fileExtension = "ogg"),
        CueAsset("powerup_activate"),
        CueAsset("UI_GameStart_TimeAnimation_Sequence1"),
        CueAsset("UI_GameStart_TimeAnimation_Sequence2"),
        CueAsset("321"),
        CueAsset("firstRain", fileExtension = "mp3"),
        CueAsset("SFX_INGAME_TetriminoLockdown", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_End Bonus", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_1", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_2", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_3", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_4", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_5", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_6", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_7", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_8", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_9", fileExtension = "mp3"),
        CueAsset("SFX_Lucky7_Mino_land_10", fileExtension = "mp3"),
        CueAsset("SFX_INGAME_LineClearScale1_Retro"),
        CueAsset("SFX_INGAME_LineClearScale2_Retro"),
        CueAsset("SFX_INGAME_LineClearScale3_Retro"),
        CueAsset("SFX_INGAME_LineClearScale4_Retro"),
        CueAsset("SFX_INGAME_LineClearScale5_Retro"),
        CueAsset("SFX_INGAME_LineClearScale6_Retro"),
        CueAsset("SFX_INGAME_LineClearScale7_Retro"),
        CueAsset("SFX_INGAME_LineClearScale8_Retro"),
        CueAsset("SFX_INGAME_LineClearScale9_Retro"),
        CueAsset("SFX_INGAME_LineClearType0_Retro"),
        CueAsset("SFX_INGAME_LineClearType1_Retro"),
        CueAsset("SFX_INGAME_LineClearType2_Retro"),
        CueAsset("SFX_INGAME_LineClearType3_Retro"),
        CueAsset("SFX_INGAME_LineClearType4_Retro"),
        CueAsset("VO_Cascade", fileExtension = "mp3"),
        CueAsset("VO_MegaCascade", fileExtension = "mp3"),
        CueAsset("VO_UltraCascade", fileExtension = "mp3")
    )
    /**
     * firstVariant and lastVariant bound the drop variant, so play(0, v) plays game_block_drop_1
     * and play(5, v) plays game_block_drop_2.
     */
    private const val firstVariant = 1
    private const val lastVariant = 2
    /**
     * Lets playLayered reject unknown names before it creates the pool or takes the lock.
     */
    private val supportedCueNames = cueAssets.map { it.name }.toHashSet()

    private val lock = Any()
    private var soundPool: SoundPool? = null
    /**
     * Filled in preload; the reverse map lets onSoundLoaded find pending requests by sample ID.
     */
    private val sampleIDsByName = HashMap<String, Int>()
    private val namesBySampleID = HashMap<Int, String>()
    /**
     * Holds only samples whose load succeeded. completedSampleIDs holds every sample that got a
     * callback, including failures, and feeds preparationProgress.
     */
    private val loadedSampleIDs = HashSet<Int>()
    private val completedSampleIDs = HashSet<Int>()
    /**
     * Holds at most one deferred request per name, with its layer count kept in the parallel map
     * below.
     */
    private val pendingVolumesByName = HashMap<String, Float>()
    private val pendingLayerCountsByName = HashMap<String, Int>()
    /**
     * Zero means no rollup stream is recorded. SoundPool.play returns 0 when it fails, so a failed
     * start also reads as none.
     */
    private var finalRollupStreamID = 0

    @JvmStatic
    fun play(variant: Int, volume: Float) =
        play("game_block_drop_${variant.coerceIn(firstVariant, lastVariant)}", volume)

    @JvmStatic
    fun play(named: String, volume: Float) =
        playLayered(named, volume, layers = 1)

    @JvmStatic
    fun playLayered(named: String, volume: Float, layers: Int) {
        preload()
        if (named !in supportedCueNames) {
            Log.w(tag, "Ignoring unsupported gameplay sound $named")
            return
        }
        val clamped = volume.coerceIn(0f, 1f)
        val layerCount = layers.coerceIn(1, 4)
        var pool: SoundPool? = null
        var sampleID = 0
        synchronized(lock) {
            val loadedPool = soundPool
            val loadedSampleID = sampleIDsByName[named]
            if (loadedPool != null && loadedSampleID != null && loadedSampleID in loadedSampleIDs) {
                pool = loadedPool
                sampleID = loadedSampleID
            } else if (named !in pendingVolumesByName) {
                // Remember the first request so it plays once the sample finishes loading.
                pendingVolumesByName[named] = clamped
                pendingLayerCountsByName[named] = layerCount
            }
        }
        // pool is non-null only when the sample was already loaded; playback runs outside the
        // lock.
        pool?.let { loadedPool ->
            repeat(layerCount) { playLoadedSample(loadedPool, sampleID, clamped) }
        }
    }

    private fun playLoadedSample(pool: SoundPool, sampleID: Int, volume: Float) {
        // Same volume on both channels, priority 1, no looping (0), normal rate (1f).
        pool.play(sampleID, volume, volume, 1, 0, 1f)
    }

    @JvmStatic
    fun preload() {
        synchronized(lock) {
            if (soundPool != null) return
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            // At most 16 streams play at once, which counts each layer separately.
            val pool = SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(audioAttributes)
                .build()
            // The listener is installed before any load is issued, so no completion can arrive
            // without it.
            pool.setOnLoadCompleteListener(SoundLoadCompleteRouter(0))
            // The pool is published before loading because onSoundLoaded ignores callbacks
            // from any pool other than this one.
            soundPool = pool
            val context = ProcessInfo.processInfo.androidContext.applicationContext
            cueAssets.forEach { asset ->
                try {
                    // A missing or unreadable asset throws and is logged. That cue then stays out
                    // of sampleIDsByName and out of the progress count.
                    val descriptor = context.assets.openFd("$assetRoot/${asset.name}.${asset.fileExtension}")
                    // use closes the descriptor once load has returned.
                    descriptor.use {
                        val sampleID = pool.load(descriptor, 1)
                        sampleIDsByName[asset.name] = sampleID
                        namesBySampleID[sampleID] = asset.name
                    }
                } catch (error: Exception) {
                    Log.w(tag, "Unable to preload gameplay sound ${asset.name}", error)
                }
            }
        }
    }

    @JvmStatic
    fun onSoundLoaded(pool: SoundPool, sampleID: Int, status: Int) {
        var pendingVolume: Float? = null
        var pendingLayerCount = 1
        synchronized(lock) {
            if (pool !== soundPool) return
            completedSampleIDs.add(sampleID)
            val name = namesBySampleID[sampleID]
            if (status == 0) {
                loadedSampleIDs.add(sampleID)
                if (name != null) {
                    pendingVolume = pendingVolumesByName.remove(name)
                    pendingLayerCount = pendingLayerCountsByName.remove(name) ?: 1
                }
            } else {
                if (name != null) {
                    pendingVolumesByName.remove(name)
                    pendingLayerCountsByName.remove(name)
                }
                Log.w(tag, "Unable to load gameplay sound $name (status $status)")
            }
        }
        val deferredVolume = pendingVolume
        if (status == 0 && deferredVolume != null) {
            repeat(pendingLayerCount) { playLoadedSample(pool, sampleID, deferredVolume) }
        }
    }

    @JvmStatic
    fun restartFinalRollup(volume: Float) {
        synchronized(lock) {
            val pool = soundPool ?: return
            val sampleID = sampleIDsByName["cycle"] ?: return
            if (sampleID !in loadedSampleIDs) return
            if (finalRollupStreamID != 0) pool.stop(finalRollupStreamID)
            val clamped = volume.coerceIn(0f, 1f)
            finalRollupStreamID = pool.play(sampleID, clamped, clamped, 1, 0, 1f)
        }
    }

    @JvmStatic
    fun stopFinalRollup() {
        synchronized(lock) {
            if (finalRollupStreamID != 0) soundPool?.stop(finalRollupStreamID)
            finalRollupStreamID = 0
        }
    }

    /**
     * Returns 0 before preload. After that it returns completed callbacks over samples queued: 10
     * callbacks out of 40 queued gives 0.25. If no asset opened, it returns 1.
     */
    fun preparationProgress(): Double = synchronized(lock) {
        if (soundPool == null) return 0.0
        val expectedSoundCount = sampleIDsByName.size
        if (expectedSoundCount == 0) return 1.0
        completedSampleIDs.size.toDouble() / expectedSoundCount.toDouble()
    }
}
