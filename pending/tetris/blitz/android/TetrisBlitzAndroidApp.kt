package tetris.blitz.android

import skip.foundation.SkipLogger

/**
 * One logger for the whole module; getLogger returns it.
 */
private val logger: SkipLogger = SkipLogger("example.blitzarcade2606210.android", "TetrisBlitzAndroid")

internal fun getLogger(): SkipLogger = logger
