package tetris.blitz.android

/** The boss themes of Odyssey: one track for each of the three boss soundtracks. */
internal class OdysseyBossMusic {
    internal companion object {
        internal val minesTrackName = "bossMusic_mines"
        internal val forestTrackName = "bossMusic_forest"
        internal val castleTrackName = "bossMusic_castle"

        /** The boss soundtracks in turn: mines, forest, castle, then mines again. */
        fun bossMusicForValue(value: Int): GameplaySoundtrack {
            return when (Math.floorMod(value, 3)) {
                0 -> GameplaySoundtrack.odysseyBossMines
                1 -> GameplaySoundtrack.odysseyBossForest
                else -> GameplaySoundtrack.odysseyBossCastle
            }
        }
    }
}
