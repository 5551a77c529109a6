/*
 * Two places play can go once a game ends: shop or summary.
 */
package tetris.blitz.android

internal enum class OdysseyPostGameDestination {
    shop,
    summary;
}
