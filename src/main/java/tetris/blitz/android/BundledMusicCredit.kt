/*
 * Holds a fixed catalog of bundled music, where each entry links an optional GameplaySoundtrack to
 * a title, attribution text, one or more bundled audio basenames and its credited source videos.
 * The catalog is built once in the companion's all list, and credit(for_) scans it in order to
 * find the entry for a given soundtrack. An entry's id is its soundtrack's rawValue, or its first
 * basename when it has no soundtrack, as with the menu music entry. Source videos are either
 * passed in as a list or built by the second constructor from one optional video ID.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Identifiable
import skip.lib.arrayOf
import skip.lib.sref

/**
 * An immutable credit record; two credits are equal only when soundtrack, title, attribution,
 * basenames and source videos all match.
 */
internal class BundledMusicCredit: Identifiable<String> {
    /**
     * Null marks audio that is not a gameplay soundtrack. credit(for_) skips such entries, and
     * their id comes from bundleBasename instead.
     */
    internal val soundtrack: GameplaySoundtrack?
    internal val title: String
    internal val attribution: String
    /**
     * Ordered basenames of the bundled audio files. Only the first one feeds bundleBasename and,
     * for entries without a soundtrack, id. The Modern entry lists two basenames and Original
     * lists three.
     */
    internal val bundleBasenames: Array<String>
    /**
     * Credited videos in the order given; this is empty when the single-ID constructor receives
     * null.
     */
    internal val sourceVideos: Array<BundledMusicSourceVideo>

    /**
     * Takes the source video list as given, so the caller chooses the labels and the order; an
     * empty array is accepted.
     */
    constructor(soundtrack: GameplaySoundtrack?, title: String, attribution: String, bundleBasenames: Array<String>, sourceVideos: Array<BundledMusicSourceVideo>) {
        this.soundtrack = soundtrack
        this.title = title
        this.attribution = attribution
        this.bundleBasenames = bundleBasenames.sref()
        this.sourceVideos = sourceVideos.sref()
    }
    /**
     * Builds the list from one video: a non-null ID becomes one entry labelled "SOURCE VIDEO", and
     * null leaves sourceVideos empty. For example, sourceVideoID = "abc" gives one
     * BundledMusicSourceVideo with label "SOURCE VIDEO" and videoID "abc". A named sourceVideoID
     * argument selects this overload rather than the one that takes an array.
     */
    constructor(soundtrack: GameplaySoundtrack?, title: String, attribution: String, bundleBasenames: Array<String>, sourceVideoID: String?) {
        this.soundtrack = soundtrack
        this.title = title
        this.attribution = attribution
        this.bundleBasenames = bundleBasenames.sref()
        if (sourceVideoID != null) {
            this.sourceVideos = arrayOf(BundledMusicSourceVideo(label = "SOURCE VIDEO", videoID = sourceVideoID))
        } else {
            this.sourceVideos = arrayOf()
        }
    }

    /**
     * Compares all five stored properties, the two arrays included, so the same tracks credited to
     * different videos do not count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BundledMusicCredit) return false
        return this.soundtrack == other.soundtrack && this.title == other.title && this.attribution == other.attribution && this.bundleBasenames == other.bundleBasenames && this.sourceVideos == other.sourceVideos
    }

    /**
     * Uses the soundtrack's rawValue when there is one, and otherwise the first basename, so the
     * Menu Music entry's id is "MenuMusic". Ids stay distinct only while no entry's fallback
     * basename equals another entry's soundtrack raw value.
     */
    override val id: String
        get() {
            return soundtrack?.rawValue ?: bundleBasename
        }

    /**
     * Returns the first basename, or an empty string when bundleBasenames is empty; every catalog
     * entry in all lists at least one basename.
     */
    internal val bundleBasename: String
        get() = bundleBasenames.first ?: ""

    companion object {

        /**
         * Built once when the companion is initialised. Only the Menu Music entry has a null
         * soundtrack. Only Modern, Original, 30th Anniv and Menu Music pass explicit source video
         * lists; every other row uses the single-ID constructor and gets one "SOURCE VIDEO" entry.
         */
        internal val all: Array<BundledMusicCredit> = arrayOf(
            BundledMusicCredit(soundtrack = GameplaySoundtrack.battle99, title = "99 Battle Theme", attribution = "GAME MUSIC: SUPERSWEEP · SOURCE VIDEO: SOUND KETTLES", bundleBasenames = arrayOf("battle99"), sourceVideoID = "gOnM2lnxmT4"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.remaining50, title = "99 · 50 Players Remaining", attribution = "GAME MUSIC: SUPERSWEEP · SOURCE VIDEO: SOUND KETTLES", bundleBasenames = arrayOf("remaining50"), sourceVideoID = "OpaKHVOEDiE"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.remaining10, title = "99 · 10 Players Remaining", attribution = "GAME MUSIC: SUPERSWEEP · SOURCE VIDEO: SOUND KETTLES", bundleBasenames = arrayOf("remaining10"), sourceVideoID = "l_xH0_MZJH0"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.modern, title = "Modern", attribution = "ORIGINAL GAME SOUNDTRACK · GENERAL MUSIC & SOUND: JORDAN LAKE", bundleBasenames = arrayOf("gameplayLoop", "frenzy"), sourceVideos = arrayOf(BundledMusicSourceVideo(label = "NORMAL · PIXELHARBOR", videoID = "6u-nZFB-jFk"), BundledMusicSourceVideo(label = "FRENZY · PIXELHARBOR", videoID = "4FHA6KEq6MI"))),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.original, title = "Original", attribution = "GAME MUSIC & SOUND: JORDAN LAKE · ALT REMIX: BRIGHT FOX", bundleBasenames = arrayOf("gameplayLoop_OLD", "gameplayLoop_rap", "frenzy_OLD"), sourceVideos = arrayOf(BundledMusicSourceVideo(label = "NORMAL · TAPEDECK", videoID = "zz8m1oEkW5k"), BundledMusicSourceVideo(label = "ALT REMIX · BRIGHTFOX", videoID = "g1AC8zxnXcM"), BundledMusicSourceVideo(label = "FRENZY · TAPEDECK", videoID = "RQ11873Lo-4"))),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.anniversary30, title = "30th Anniv", attribution = "ORIGINAL GAME SOUNDTRACK · GENERAL MUSIC & SOUND: JORDAN LAKE", bundleBasenames = arrayOf("gameplayLoop_classic", "frenzy_classic"), sourceVideos = arrayOf(BundledMusicSourceVideo(label = "NORMAL · PIXELHARBOR", videoID = "HYlWxWepafE"), BundledMusicSourceVideo(label = "FRENZY · PIXELHARBOR", videoID = "8rInFWZZiaU"))),
            BundledMusicCredit(soundtrack = null, title = "Menu Music", attribution = "ORIGINAL GAME SOUNDTRACK · GENERAL MUSIC & SOUND: JORDAN LAKE", bundleBasenames = arrayOf("MenuMusic"), sourceVideos = arrayOf(BundledMusicSourceVideo(label = "SOURCE VIDEO · TAPEDECK", videoID = "MePHcHcywZw"))),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.odysseyBossMines, title = "Boss Mines", attribution = "MUSIC BY ORBITRON", bundleBasenames = arrayOf("bossMusic_mines"), sourceVideoID = "TAJduB9KbQ4"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.odysseyBossForest, title = "Boss Forest", attribution = "MUSIC BY ORBITRON", bundleBasenames = arrayOf("bossMusic_forest"), sourceVideoID = "lWODXO2cvRc"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.odysseyBossCastle, title = "Boss Castle", attribution = "MUSIC BY ORBITRON", bundleBasenames = arrayOf("bossMusic_castle"), sourceVideoID = "y27mWkz8Dr4"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tetrisPartyDeluxe, title = "Block Blitz Party Deluxe", attribution = "MUSIC BY CASEY HOLT · SOURCE VIDEO BY KEY WIZARD", bundleBasenames = arrayOf("tetrisPartyDeluxeKorobeiniki"), sourceVideoID = "SjJ8KmLpEFo"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.snesThemeARemix, title = "SNES Theme A Remix", attribution = "REMIX BY RIVERTONE", bundleBasenames = arrayOf("tetrisThemeASNESRemix"), sourceVideoID = "7eocKyKb2Ww"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.blocKorobeinikiSNESRemix, title = "BlocKorobeiniki SNES", attribution = "REMIX BY CLOAKED RIDGE", bundleBasenames = arrayOf("tetrisBlocKorobeinikiSNESRemix"), sourceVideoID = "O2sB_UsogfE"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.bradinskyGenesis, title = "Bradinsky Genesis", attribution = "REMIX BY LOOPSMITH · ORIGINAL BY DANA PIERCE", bundleBasenames = arrayOf("bradinskyTetrisGenesis"), sourceVideoID = "Qez-kUo8H9g"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tetrisAndroidGameplay1, title = "Android Music 1", attribution = "GAME AUDIO CREDIT: ROBIN ELLIS · SOURCE VIDEO BY RETROVAULT", bundleBasenames = arrayOf("tetrisAndroidGameplay1"), sourceVideoID = "fiBo4_2SSM0"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tetrisAndroidGameplay2, title = "Android Music 2", attribution = "GAME AUDIO CREDIT: ROBIN ELLIS · SOURCE VIDEO BY RETROVAULT", bundleBasenames = arrayOf("tetrisAndroidGameplay2"), sourceVideoID = "llUErcFyL3w"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tetrisAndroidGameplay3, title = "Android Music 3", attribution = "GAME AUDIO CREDIT: ROBIN ELLIS · SOURCE VIDEO BY RETROVAULT", bundleBasenames = arrayOf("tetrisAndroidGameplay3"), sourceVideoID = "LDOfySM6R_Y"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tengenLoginskaTraxenMix, title = "Tengen Loginska", attribution = "REMIX BY VELOXA · ORIGINAL BY DANA PIERCE", bundleBasenames = arrayOf("tengenLoginskaTraxenMix"), sourceVideoID = "jiGjH7ZdxBg"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tetrisArcadeLoginska, title = "Arcade Loginska", attribution = "MUSIC BY DANA PIERCE · SOURCE VIDEO BY ARCADEFAN", bundleBasenames = arrayOf("tetrisArcadeLoginska"), sourceVideoID = "r6X5hJwAYoc"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tetrisArcadeBradinsky, title = "Arcade Bradinsky", attribution = "MUSIC BY DANA PIERCE · SOURCE VIDEO BY ARCADEFAN", bundleBasenames = arrayOf("tetrisArcadeBradinsky"), sourceVideoID = "8e01c9Ys2OU"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tengenBradinskyTraxenMix, title = "Tengen Bradinsky", attribution = "REMIX BY VELOXA · ORIGINAL BY DANA PIERCE", bundleBasenames = arrayOf("tengenBradinskyTraxenMix"), sourceVideoID = "-GVxYZOUqIE"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tengenKarinkaTraxenMix, title = "Tengen Karinka", attribution = "REMIX BY VELOXA · IVAN LARIONOV · GAME ARRANGEMENT BY DANA PIERCE", bundleBasenames = arrayOf("tengenKarinkaTraxenMix"), sourceVideoID = "pQ94lMp551U"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tetrisArcadeTroika, title = "Arcade Troika", attribution = "TRADITIONAL · ARRANGED BY DANA PIERCE · SOURCE VIDEO BY ARCADEFAN", bundleBasenames = arrayOf("tetrisArcadeTroika"), sourceVideoID = "-soskd2-7EE"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.tetrisArcadeKalinka, title = "Arcade Kalinka", attribution = "IVAN LARIONOV · ARRANGED BY DANA PIERCE · SOURCE VIDEO BY ARCADEFAN", bundleBasenames = arrayOf("tetrisArcadeKalinka"), sourceVideoID = "mgUdwsQyY_s"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.backwater, title = "Backwater", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("backwater"), sourceVideoID = "E3FCIp6FPWw"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.burningHeart, title = "Burning Heart", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("burningHeart"), sourceVideoID = "g3qYy0Of0Qo"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.burningSpiritAwakeningSoul, title = "Burning Spirit, Awakening Soul", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("burningSpiritAwakeningSoul"), sourceVideoID = "ItEH4Akwyi4"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.iceEyes, title = "Ice Eyes", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("iceEyes"), sourceVideoID = "iWWKC6x7qYE"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.mazeOfTheAbyss, title = "Maze of the Abyss", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("mazeOfTheAbyss"), sourceVideoID = "H0auZ9PJ6V8"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.overTheHorizon, title = "Over The Horizon", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("overTheHorizon"), sourceVideoID = "71upauppwfM"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.riskyArea, title = "Risky Area", attribution = "MUSIC BY TARO HASE", bundleBasenames = arrayOf("riskyArea"), sourceVideoID = "bZGCkpHczPc"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.samuraiSword, title = "Samurai Sword", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("samuraiSword"), sourceVideoID = "vYBL1TZinRs"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.stormSpirit, title = "Storm Spirit", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("stormSpirit"), sourceVideoID = "1hkAWhFNj9g"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.superMachineSoul, title = "Super Machine Soul", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("superMachineSoul"), sourceVideoID = "XGT2Fww9CxA"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.theTimeIsNow, title = "The Time is Now", attribution = "MUSIC BY HIKARU", bundleBasenames = arrayOf("theTimeIsNow"), sourceVideoID = "I6KZJAi3xSQ"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.ultraSuperHeroes, title = "Ultra Super Heroes", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("ultraSuperHeroes"), sourceVideoID = "hhQcoxDMMs0"),
            BundledMusicCredit(soundtrack = GameplaySoundtrack.universe5239, title = "Universe 5239", attribution = "MUSIC BY SKYHARP", bundleBasenames = arrayOf("universe5239"), sourceVideoID = "IwMz14skvx8")
        )

        /**
         * Scans all in order and returns the first credit whose soundtrack equals for_, or null if
         * none does. If two entries shared a soundtrack, the earlier one would win. For example,
         * for_ = GameplaySoundtrack.modern returns the Modern entry with its two basenames.
         */
        internal fun credit(for_: GameplaySoundtrack): BundledMusicCredit? {
            for (credit in all.sref()) {
                // Entries without a soundtrack, such as Menu Music, never match here.
                if (credit.soundtrack != null && credit.soundtrack == for_) {
                    return credit
                }
            }
            // Reached when no catalog entry lists the requested soundtrack, so callers must handle
            // a null result.
            return null
        }
    }
}
