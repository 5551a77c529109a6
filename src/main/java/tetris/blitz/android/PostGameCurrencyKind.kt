/*
 * Gives each currency kind the label shown beside its earned amount and the accessibility name for
 * its total.
 */
package tetris.blitz.android

enum class PostGameCurrencyKind {
    gold,
    odysseyCoin;

    internal val earnedLabel: String
        get() = when (this) {
        PostGameCurrencyKind.gold -> "Coins Earned:"
        PostGameCurrencyKind.odysseyCoin -> "Odyssey Coins:"
        }

    /**
     * Unlike earnedLabel, it has no trailing colon or "Earned", so it reads as just the currency
     * name.
     */
    internal val totalAccessibilityLabel: String
        get() = when (this) {
        PostGameCurrencyKind.gold -> "Coins"
        PostGameCurrencyKind.odysseyCoin -> "Odyssey Coins"
        }
}
