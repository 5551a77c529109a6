package tetris.blitz.android

/**
 * Constructor-style lookup that returns null for an unknown raw value.
 */
private fun HelpMinoVisual(rawValue: String): HelpMinoVisual? {
    return HelpMinoVisual.init(rawValue)
}

private fun HelpWikiCategory(rawValue: String): HelpWikiCategory? {
    return HelpWikiCategory.init(rawValue)
}
