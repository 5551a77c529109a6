/*
 * Collects asset names for the selected powerups and finisher, then passes them to
 * GameplayResourcePreparation, which is obtained on the main actor. It then builds a player for
 * each bundled normal or frenzy music slot and stores it on GameState. Powerups whose assetName is
 * null are dropped by compactMap.
 */
package tetris.blitz.android

import skip.lib.MainActor
import skip.lib.arrayOf

private fun assetNameOf(type: PowerupType): String? {
    return type.assetName
}

/** The asset-name lambda of prepareGameplayResources, under the name ValueMapDispatcher gives it. */
internal object `GameState$prepareGameplayResources$2` {
    @JvmStatic
    fun forPowerupType(type: PowerupType): String? = assetNameOf(type)
}

internal suspend fun GameState.prepareGameplayResources() {
    val assets = selectedPowerups.compactMap { type ->
        `GameState$prepareGameplayResources$2`.forPowerupType(type)
    }
    selectedFinisher?.assetName?.let { assetName ->
        assets.append(assetName)
    }
    val preparation = MainActor.run {
        prepareGameplayResourcesLambda()
    }
    preparation.prepareAdditionalAssets(assets)
    // Pre-load a silent, looping player for each bundled music slot.
    for (slot in arrayOf(GameMusicSlot.normal, GameMusicSlot.frenzy)) {
        val source = musicSource(slot)
        // Non-bundled sources and slots with a null audioURL are skipped, so that slot's stored
        // player is left unchanged.
        if (source !is GameMusicSource.BundledCase) continue
        val url = audioURL(source.associated0) ?: continue
        // If construction throws, the player stays null, and that null is still stored, replacing
        // any earlier player for the slot.
        var player: BlitzAudioPlayer? = null
        try {
            player = BlitzAudioPlayer(url)
        } catch (_: Throwable) {
        }
        if (player != null) {
            player.numberOfLoops = -1
            player.volume = 0.0f
        }
        if (slot == GameMusicSlot.normal) {
            backgroundMusicPlayer = player
        } else {
            preparedFrenzyMusicPlayer = player
        }
    }
}
