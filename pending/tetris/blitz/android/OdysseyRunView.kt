package tetris.blitz.android

import skip.ui.Color

/**
 * Named like the type, so callers write OdysseyPhase(savePhase) like a constructor.
 */
internal fun OdysseyPhase(savePhase: OdysseyRunSavePhase): OdysseyPhase = OdysseyPhase.init(savePhase)

val OdysseyPerkRarity.color: Color
    get() = when (this) {
        OdysseyPerkRarity.common -> Color.gray
        OdysseyPerkRarity.uncommon -> Color.green
        OdysseyPerkRarity.rare -> Color.blue
        OdysseyPerkRarity.epic -> Color.purple
        OdysseyPerkRarity.legendary -> Color.orange
    }

/**
 * Ascending rank from common 0 to legendary 4; with no else, every rarity needs a case.
 */
val OdysseyPerkRarity.sortOrder: Int
    get() = when (this) {
        OdysseyPerkRarity.common -> 0
        OdysseyPerkRarity.uncommon -> 1
        OdysseyPerkRarity.rare -> 2
        OdysseyPerkRarity.epic -> 3
        OdysseyPerkRarity.legendary -> 4
    }
