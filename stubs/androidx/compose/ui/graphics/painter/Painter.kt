// Stand-in for Jetpack Compose's painters.
package androidx.compose.ui.graphics.painter

import androidx.compose.ui.graphics.ImageBitmap

/** Something that can be drawn. */
abstract class Painter

class BitmapPainter(val image: ImageBitmap) : Painter()
