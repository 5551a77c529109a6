package tetris.blitz.android

import skip.foundation.Bundle

/** This module's resources (the assets under tetris/blitz/android/Resources), as `Bundle.module` names them. */
internal val Bundle.Companion.module: Bundle
    get() = moduleBundle

private val moduleBundle = Bundle(locator = TetrisBlitzMenuSoundPool::class)
