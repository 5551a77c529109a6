/*
 * Loads an image by name from this module's resource bundle for the results panel.
 */
package tetris.blitz.android

import skip.foundation.Bundle
import skip.ui.Image

internal fun resultsImage(name: String) = Image(name = name, bundle = Bundle.module)
