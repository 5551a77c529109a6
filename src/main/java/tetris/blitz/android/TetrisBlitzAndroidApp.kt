/*
 * Exposes the package-wide logger to other files through getLogger.
 */
package tetris.blitz.android

import skip.foundation.SkipLogger

internal fun getLogger(): SkipLogger = logger
