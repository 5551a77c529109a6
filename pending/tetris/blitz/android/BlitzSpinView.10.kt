package tetris.blitz.android

import skip.ui.View

/**
 * View takes no constructor call, so it is an interface; defaults supply every member.
 */
class BlitzSpinView : View
