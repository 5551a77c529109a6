package tetris.blitz.android

import skip.lib.Duration
import skip.lib.Task

// Plays the medal sounds and then the tier-change sound, each after a short pause; an interrupted pause does not skip the sounds.
internal fun BattleResultPreviewAlert.playRankedRevealSounds(settlement: BattleRankedParticipantSettlement, transition: BattleRankTransition) {
    Task {
        try {
            Task.sleep(Duration.milliseconds(320))
        } catch (error: Throwable) {
        }
        // A zero medal delta plays no medal sound, but the second pause still runs.
        if (settlement.medalDelta > 0) {
            MenuSoundManager.shared.play("SFX_UI_BattlesStarWon")
            MenuSoundManager.shared.play("SFX_UI_TrophyWon")
        } else if (settlement.medalDelta < 0) {
            MenuSoundManager.shared.play("SFX_UI_BattlesStarLost")
        }
        try {
            Task.sleep(Duration.milliseconds(260))
        } catch (error: Throwable) {
        }
        // Promotion is checked first, so if both flags were set only the won sound would play.
        if (transition.didPromote) {
            MenuSoundManager.shared.play("SFX_UI_ChangeTierPopupWon")
        } else if (transition.didDemote) {
            MenuSoundManager.shared.play("SFX_UI_ChangeTierPopupLost")
        }
    }
}
