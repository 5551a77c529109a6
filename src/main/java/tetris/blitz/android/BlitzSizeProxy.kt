/*
 * Holds a single CGSize inside a class, taken through sref() when stored.
 */
package tetris.blitz.android

import skip.lib.CGSize
import skip.lib.sref

internal class BlitzSizeProxy {
    internal val size: CGSize

    internal constructor(size: CGSize) {
        this.size = size.sref()
    }
}
