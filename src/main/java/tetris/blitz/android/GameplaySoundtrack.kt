/*
 * Lists every gameplay soundtrack choice and maps each one to a display label, a main-mix asset
 * name, a frenzy-mix asset name and, for the three boss themes, a per-boss name. The companion
 * decides which cases each GameMusicSlot offers and builds the pool that shuffle draws from. It
 * also narrows a stored shuffle selection to that pool. Each value round-trips through its
 * rawValue via init. The track-name members return empty names for off and shuffle, so
 * resolvedRandomly must turn shuffle into a concrete case before a playable name can be asked for.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.setOf
import skip.lib.sref

/**
 * Every rawValue equals its case name, and id returns that same string, so one string serves as
 * list identity and as the input init maps back to the case. Declaration order is repeated by
 * allCases, which fixes the order of every list built from cases(for_).
 */
internal enum class GameplaySoundtrack(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Identifiable<String>, RawRepresentable<String> {
    /**
     * off and shuffle are choices rather than tracks: both give an empty main and frenzy name and
     * a null boss name.
     */
    `off`("off"),
    shuffle("shuffle"),
    modern("modern"),
    original("original"),
    anniversary30("anniversary30"),
    odysseyBossMines("odysseyBossMines"),
    odysseyBossForest("odysseyBossForest"),
    odysseyBossCastle("odysseyBossCastle"),
    tetrisPartyDeluxe("tetrisPartyDeluxe"),
    snesThemeARemix("snesThemeARemix"),
    blocKorobeinikiSNESRemix("blocKorobeinikiSNESRemix"),
    bradinskyGenesis("bradinskyGenesis"),
    tetrisAndroidGameplay1("tetrisAndroidGameplay1"),
    tetrisAndroidGameplay2("tetrisAndroidGameplay2"),
    tetrisAndroidGameplay3("tetrisAndroidGameplay3"),
    tengenLoginskaTraxenMix("tengenLoginskaTraxenMix"),
    tetrisArcadeLoginska("tetrisArcadeLoginska"),
    tetrisArcadeBradinsky("tetrisArcadeBradinsky"),
    tengenBradinskyTraxenMix("tengenBradinskyTraxenMix"),
    tengenKarinkaTraxenMix("tengenKarinkaTraxenMix"),
    tetrisArcadeTroika("tetrisArcadeTroika"),
    tetrisArcadeKalinka("tetrisArcadeKalinka"),
    backwater("backwater"),
    burningHeart("burningHeart"),
    burningSpiritAwakeningSoul("burningSpiritAwakeningSoul"),
    iceEyes("iceEyes"),
    mazeOfTheAbyss("mazeOfTheAbyss"),
    overTheHorizon("overTheHorizon"),
    riskyArea("riskyArea"),
    samuraiSword("samuraiSword"),
    stormSpirit("stormSpirit"),
    superMachineSoul("superMachineSoul"),
    theTimeIsNow("theTimeIsNow"),
    ultraSuperHeroes("ultraSuperHeroes"),
    universe5239("universe5239"),
    battle99("battle99"),
    remaining50("remaining50"),
    remaining10("remaining10");

    override val id: String
        get() = rawValue

    /**
     * Built-in themes have fixed labels. The bundled tracks in the last branch take their title
     * from BundledMusicCredit and fall back to the rawValue when credit returns null, so riskyArea
     * without a credit is shown as "riskyArea".
     */
    internal val displayName: String
        get() = when (this) {
            tetrisPartyDeluxe -> "Block Blitz Party Deluxe"
            snesThemeARemix -> "SNES Theme A Remix"
            blocKorobeinikiSNESRemix -> "BlocKorobeiniki SNES"
            bradinskyGenesis -> "Bradinsky Genesis"
            tetrisAndroidGameplay1 -> "Android Music 1"
            tetrisAndroidGameplay2 -> "Android Music 2"
            tetrisAndroidGameplay3 -> "Android Music 3"
            tengenLoginskaTraxenMix -> "Tengen Loginska"
            tetrisArcadeLoginska -> "Arcade Loginska"
            tetrisArcadeBradinsky -> "Arcade Bradinsky"
            tengenBradinskyTraxenMix -> "Tengen Bradinsky"
            tengenKarinkaTraxenMix -> "Tengen Karinka"
            tetrisArcadeTroika -> "Arcade Troika"
            tetrisArcadeKalinka -> "Arcade Kalinka"
            `off` -> "Off"
            shuffle -> "Shuffle"
            modern -> "Modern"
            original -> "Original"
            anniversary30 -> "30th Anniv"
            odysseyBossMines -> "Boss Mines"
            odysseyBossForest -> "Boss Forest"
            odysseyBossCastle -> "Boss Castle"
            backwater, burningHeart, burningSpiritAwakeningSoul, iceEyes, mazeOfTheAbyss, overTheHorizon, riskyArea, samuraiSword, stormSpirit, superMachineSoul, theTimeIsNow, ultraSuperHeroes, universe5239, battle99, remaining50, remaining10 -> BundledMusicCredit.credit(this)?.title ?: rawValue
        }

    /// Frenzy mix track name.
    internal val frenzyTrackName: String
        get() = when (this) {
            // An empty name here means nothing to play, so shuffle has to go through
            // resolvedRandomly before this is read.
            `off`, shuffle -> ""
            modern -> "frenzy"
            original -> "frenzy_OLD"
            anniversary30 -> "frenzy_classic"
            // Each boss theme reuses its single boss track for frenzy, the same name that
            // mainTrackName and odysseyBossTrackName return.
            odysseyBossMines -> OdysseyBossMusic.minesTrackName
            odysseyBossForest -> OdysseyBossMusic.forestTrackName
            odysseyBossCastle -> OdysseyBossMusic.castleTrackName
            // Tracks without a frenzy mix of their own share the "frenzy" asset that modern also
            // uses. These are exactly the cases that hasDedicatedFrenzyTrack marks false.
            tetrisPartyDeluxe, snesThemeARemix, blocKorobeinikiSNESRemix, bradinskyGenesis, tetrisAndroidGameplay1, tetrisAndroidGameplay2, tetrisAndroidGameplay3, tengenLoginskaTraxenMix, tetrisArcadeLoginska, tetrisArcadeBradinsky, tengenBradinskyTraxenMix, tengenKarinkaTraxenMix, tetrisArcadeTroika, tetrisArcadeKalinka, backwater, burningHeart, burningSpiritAwakeningSoul, iceEyes, mazeOfTheAbyss, overTheHorizon, riskyArea, samuraiSword, stormSpirit, superMachineSoul, theTimeIsNow, ultraSuperHeroes, universe5239, battle99, remaining50, remaining10 -> "frenzy"
        }

    /// Per-boss track name. Null for non-boss themes.
    internal val odysseyBossTrackName: String?
        get() = when (this) {
            // Only three cases yield a name, so a non-null result identifies a boss theme.
            `off`, shuffle, modern, original, anniversary30, tetrisPartyDeluxe, snesThemeARemix, blocKorobeinikiSNESRemix, bradinskyGenesis, tetrisAndroidGameplay1, tetrisAndroidGameplay2, tetrisAndroidGameplay3, tengenLoginskaTraxenMix, tetrisArcadeLoginska, tetrisArcadeBradinsky, tengenBradinskyTraxenMix, tengenKarinkaTraxenMix, tetrisArcadeTroika, tetrisArcadeKalinka, backwater, burningHeart, burningSpiritAwakeningSoul, iceEyes, mazeOfTheAbyss, overTheHorizon, riskyArea, samuraiSword, stormSpirit, superMachineSoul, theTimeIsNow, ultraSuperHeroes, universe5239, battle99, remaining50, remaining10 -> null
            odysseyBossMines -> OdysseyBossMusic.minesTrackName
            odysseyBossForest -> OdysseyBossMusic.forestTrackName
            odysseyBossCastle -> OdysseyBossMusic.castleTrackName
        }

    /// Main mix track name.
    internal fun mainTrackName(useAltTheme: Boolean): String {
        // Built-in themes map to fixed asset names and boss themes to their OdysseyBossMusic name.
        // Bundled tracks map to the credit's bundleBasename.
        return when (this) {
            `off`, shuffle -> ""
            modern -> "gameplayLoop"
            // Only original reads useAltTheme: true gives "gameplayLoop_rap" and false gives
            // "gameplayLoop_OLD". Every other case ignores the flag.
            original -> if (useAltTheme) "gameplayLoop_rap" else "gameplayLoop_OLD"
            anniversary30 -> "gameplayLoop_classic"
            odysseyBossMines -> OdysseyBossMusic.minesTrackName
            odysseyBossForest -> OdysseyBossMusic.forestTrackName
            odysseyBossCastle -> OdysseyBossMusic.castleTrackName
            tetrisPartyDeluxe -> "tetrisPartyDeluxeKorobeiniki"
            snesThemeARemix -> "tetrisThemeASNESRemix"
            blocKorobeinikiSNESRemix -> "tetrisBlocKorobeinikiSNESRemix"
            bradinskyGenesis -> "bradinskyTetrisGenesis"
            tetrisAndroidGameplay1 -> "tetrisAndroidGameplay1"
            tetrisAndroidGameplay2 -> "tetrisAndroidGameplay2"
            tetrisAndroidGameplay3 -> "tetrisAndroidGameplay3"
            tengenLoginskaTraxenMix -> "tengenLoginskaTraxenMix"
            tetrisArcadeLoginska -> "tetrisArcadeLoginska"
            tetrisArcadeBradinsky -> "tetrisArcadeBradinsky"
            tengenBradinskyTraxenMix -> "tengenBradinskyTraxenMix"
            tengenKarinkaTraxenMix -> "tengenKarinkaTraxenMix"
            tetrisArcadeTroika -> "tetrisArcadeTroika"
            tetrisArcadeKalinka -> "tetrisArcadeKalinka"
            // When BundledMusicCredit has no entry, the fallback keeps the result non-null; the
            // asset name then equals the case name, for example "battle99".
            backwater, burningHeart, burningSpiritAwakeningSoul, iceEyes, mazeOfTheAbyss, overTheHorizon, riskyArea, samuraiSword, stormSpirit, superMachineSoul, theTimeIsNow, ultraSuperHeroes, universe5239, battle99, remaining50, remaining10 -> BundledMusicCredit.credit(this)?.bundleBasename ?: rawValue
        }
    }

    /**
     * True for off, shuffle, modern, original, anniversary30 and the three boss themes, and false
     * for the rest. cases(for_ = frenzy) keeps only the true ones, so tracks that merely share the
     * "frenzy" asset are not offered in the frenzy slot.
     */
    private val hasDedicatedFrenzyTrack: Boolean
        get() = when (this) {
            `off`, shuffle, modern, original, anniversary30, odysseyBossMines, odysseyBossForest, odysseyBossCastle -> true
            tetrisPartyDeluxe, snesThemeARemix, blocKorobeinikiSNESRemix, bradinskyGenesis, tetrisAndroidGameplay1, tetrisAndroidGameplay2, tetrisAndroidGameplay3, tengenLoginskaTraxenMix, tetrisArcadeLoginska, tetrisArcadeBradinsky, tengenBradinskyTraxenMix, tengenKarinkaTraxenMix, tetrisArcadeTroika, tetrisArcadeKalinka, backwater, burningHeart, burningSpiritAwakeningSoul, iceEyes, mazeOfTheAbyss, overTheHorizon, riskyArea, samuraiSword, stormSpirit, superMachineSoul, theTimeIsNow, ultraSuperHeroes, universe5239, battle99, remaining50, remaining10 -> false
        }

    /**
     * Every case other than shuffle returns itself unchanged, so this can be applied to any stored
     * choice before a track name is read.
     */
    internal fun resolvedRandomly(for_: GameMusicSlot, shuffleSelection: Set<GameplaySoundtrack> = setOf()): GameplaySoundtrack {
        if (this != shuffle) {
            return this
        }
        // Draws one element from the slot's effective pool. randomElement gives null only for an
        // empty array, and in that case modern is returned.
        return effectiveRandomCandidates(for_ = for_, shuffleSelection = shuffleSelection).randomElement() ?: GameplaySoundtrack.modern
    }

    companion object: CaseIterableCompanion<GameplaySoundtrack> {
        /**
         * The settings list is exactly cases(for_): all 38 cases for normal and 8 for frenzy.
         */
        internal fun settingsCases(for_: GameMusicSlot): Array<GameplaySoundtrack> {
            return cases(for_ = for_)
        }

        /**
         * normal offers every case in allCases order. frenzy keeps only the cases whose
         * hasDedicatedFrenzyTrack is true, in the same order.
         */
        internal fun cases(for_: GameMusicSlot): Array<GameplaySoundtrack> {
            return when (for_) {
                GameMusicSlot.normal -> allCases.sref()
                GameMusicSlot.frenzy -> allCases.filter { it -> it.hasDedicatedFrenzyTrack }
            }
        }

        /**
         * Plain membership test that effectiveRandomCandidates uses as its filter; excludesTrack
         * below returns the negation.
         */
        fun containsTrack(tracks: Set<GameplaySoundtrack>, track: GameplaySoundtrack): Boolean = tracks.contains(track)

        fun excludesTrack(tracks: Set<GameplaySoundtrack>, track: GameplaySoundtrack): Boolean = !tracks.contains(track)

        /** A soundtrack's identity in a list: its id. */
        fun soundtrackIdentifier(track: GameplaySoundtrack): String = track.id

        internal fun randomCandidates(for_: GameMusicSlot): Array<GameplaySoundtrack> {
            // Filters the slot's cases through a SetMembershipPredicate built from off and
            // shuffle. The result is the pool that defaultShuffleSelection,
            // sanitizedShuffleSelection and effectiveRandomCandidates all start from.
            return cases(for_ = for_).filter(SetMembershipPredicate(setOf(GameplaySoundtrack.off, GameplaySoundtrack.shuffle), 11) as (GameplaySoundtrack) -> Boolean)
        }

        internal fun defaultShuffleSelection(for_: GameMusicSlot): Set<GameplaySoundtrack> {
            // With no user choice, the default selection is the slot's whole pool.
            return Set(randomCandidates(for_ = for_))
        }

        internal fun sanitizedShuffleSelection(selection: Set<GameplaySoundtrack>, for_: GameMusicSlot): Set<GameplaySoundtrack> {
            // Rebuilds the slot's pool as a set and filters the given selection through a
            // predicate over it, returning a new Set rather than changing the argument.
            val candidates = Set(randomCandidates(for_ = for_))
            return Set(selection.filter(SetMembershipPredicate(candidates, 10) as (GameplaySoundtrack) -> Boolean))
        }

        /// Falls back to all candidates when none of the selection applies.
        internal fun effectiveRandomCandidates(for_: GameMusicSlot, shuffleSelection: Set<GameplaySoundtrack>): Array<GameplaySoundtrack> {
            // Keeps pool order and uses the selection only as a filter, so selection entries
            // outside the pool have no effect.
            val full = randomCandidates(for_ = for_)
            val filtered = full.filter { it -> containsTrack(shuffleSelection, it) }
            // An empty result falls back to the full pool, so shuffle still has candidates. This
            // covers an empty selection, or a selection holding only backwater while resolving for
            // the frenzy slot, whose pool lacks it.
            return (if (filtered.isEmpty) full else filtered).sref()
        }

        /**
         * The getter builds a new array in declaration order on each access. A new case needs an
         * entry here and in init by hand, while the when expressions above fail to compile until
         * it is added.
         */
        override val allCases: Array<GameplaySoundtrack>
            get() = arrayOf(GameplaySoundtrack.off, GameplaySoundtrack.shuffle, GameplaySoundtrack.modern, GameplaySoundtrack.original, GameplaySoundtrack.anniversary30, GameplaySoundtrack.odysseyBossMines, GameplaySoundtrack.odysseyBossForest, GameplaySoundtrack.odysseyBossCastle, GameplaySoundtrack.tetrisPartyDeluxe, GameplaySoundtrack.snesThemeARemix, GameplaySoundtrack.blocKorobeinikiSNESRemix, GameplaySoundtrack.bradinskyGenesis, GameplaySoundtrack.tetrisAndroidGameplay1, GameplaySoundtrack.tetrisAndroidGameplay2, GameplaySoundtrack.tetrisAndroidGameplay3, GameplaySoundtrack.tengenLoginskaTraxenMix, GameplaySoundtrack.tetrisArcadeLoginska, GameplaySoundtrack.tetrisArcadeBradinsky, GameplaySoundtrack.tengenBradinskyTraxenMix, GameplaySoundtrack.tengenKarinkaTraxenMix, GameplaySoundtrack.tetrisArcadeTroika, GameplaySoundtrack.tetrisArcadeKalinka, GameplaySoundtrack.backwater, GameplaySoundtrack.burningHeart, GameplaySoundtrack.burningSpiritAwakeningSoul, GameplaySoundtrack.iceEyes, GameplaySoundtrack.mazeOfTheAbyss, GameplaySoundtrack.overTheHorizon, GameplaySoundtrack.riskyArea, GameplaySoundtrack.samuraiSword, GameplaySoundtrack.stormSpirit, GameplaySoundtrack.superMachineSoul, GameplaySoundtrack.theTimeIsNow, GameplaySoundtrack.ultraSuperHeroes, GameplaySoundtrack.universe5239, GameplaySoundtrack.battle99, GameplaySoundtrack.remaining50, GameplaySoundtrack.remaining10)

        /**
         * Matches the rawValue exactly and case-sensitively. Any string that names no case gives
         * null, leaving the caller to pick a default.
         */
        fun init(rawValue: String): GameplaySoundtrack? {
            return when (rawValue) {
                "off" -> GameplaySoundtrack.off
                "shuffle" -> GameplaySoundtrack.shuffle
                "modern" -> GameplaySoundtrack.modern
                "original" -> GameplaySoundtrack.original
                "anniversary30" -> GameplaySoundtrack.anniversary30
                "odysseyBossMines" -> GameplaySoundtrack.odysseyBossMines
                "odysseyBossForest" -> GameplaySoundtrack.odysseyBossForest
                "odysseyBossCastle" -> GameplaySoundtrack.odysseyBossCastle
                "tetrisPartyDeluxe" -> GameplaySoundtrack.tetrisPartyDeluxe
                "snesThemeARemix" -> GameplaySoundtrack.snesThemeARemix
                "blocKorobeinikiSNESRemix" -> GameplaySoundtrack.blocKorobeinikiSNESRemix
                "bradinskyGenesis" -> GameplaySoundtrack.bradinskyGenesis
                "tetrisAndroidGameplay1" -> GameplaySoundtrack.tetrisAndroidGameplay1
                "tetrisAndroidGameplay2" -> GameplaySoundtrack.tetrisAndroidGameplay2
                "tetrisAndroidGameplay3" -> GameplaySoundtrack.tetrisAndroidGameplay3
                "tengenLoginskaTraxenMix" -> GameplaySoundtrack.tengenLoginskaTraxenMix
                "tetrisArcadeLoginska" -> GameplaySoundtrack.tetrisArcadeLoginska
                "tetrisArcadeBradinsky" -> GameplaySoundtrack.tetrisArcadeBradinsky
                "tengenBradinskyTraxenMix" -> GameplaySoundtrack.tengenBradinskyTraxenMix
                "tengenKarinkaTraxenMix" -> GameplaySoundtrack.tengenKarinkaTraxenMix
                "tetrisArcadeTroika" -> GameplaySoundtrack.tetrisArcadeTroika
                "tetrisArcadeKalinka" -> GameplaySoundtrack.tetrisArcadeKalinka
                "backwater" -> GameplaySoundtrack.backwater
                "burningHeart" -> GameplaySoundtrack.burningHeart
                "burningSpiritAwakeningSoul" -> GameplaySoundtrack.burningSpiritAwakeningSoul
                "iceEyes" -> GameplaySoundtrack.iceEyes
                "mazeOfTheAbyss" -> GameplaySoundtrack.mazeOfTheAbyss
                "overTheHorizon" -> GameplaySoundtrack.overTheHorizon
                "riskyArea" -> GameplaySoundtrack.riskyArea
                "samuraiSword" -> GameplaySoundtrack.samuraiSword
                "stormSpirit" -> GameplaySoundtrack.stormSpirit
                "superMachineSoul" -> GameplaySoundtrack.superMachineSoul
                "theTimeIsNow" -> GameplaySoundtrack.theTimeIsNow
                "ultraSuperHeroes" -> GameplaySoundtrack.ultraSuperHeroes
                "universe5239" -> GameplaySoundtrack.universe5239
                "battle99" -> GameplaySoundtrack.battle99
                "remaining50" -> GameplaySoundtrack.remaining50
                "remaining10" -> GameplaySoundtrack.remaining10
                else -> null
            }
        }
    }
}
