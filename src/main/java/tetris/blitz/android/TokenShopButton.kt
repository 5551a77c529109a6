/*
 * Shows a shop button that sells qty tokens of one challenge type for coins. The button shows the
 * label, or the type's title and quantity, over the price, and it is disabled while the gold
 * balance is below the price. buy spends the gold first. Only if that succeeds does it add qty to
 * the token count stored under a key for the active save slot, then flag the slot for syncing.
 */
package tetris.blitz.android

import skip.foundation.UserDefaults
import skip.foundation.formatted
import skip.lib.infinity
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.RoundedRectangle
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** Buys [qty] tokens of [type] with coins; the tokens are kept per save slot for the next game. */
internal class TokenShopButton(internal val type: ChallengeType, internal val qty: Int, internal val goldStore: GoldStore, internal val label: String? = null): View {
    /**
     * The price scales with quantity: qty 5 at a tokenPrice of 40 costs 200.
     */
    internal val price: Int
        get() = qty * type.tokenPrice

    override fun body(): View {
        return Button(action = { -> buy() }) { ->
            VStack(spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(label ?: "${type.title} ${qty.formatted()}").font(Font.agencyBold(13.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
                    Text("${price.formatted()} COINS").font(Font.agencyBold(11.0)).foregroundStyle(DesignSystem.gold).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .frame(maxWidth = Double.infinity)
            .padding(8.0)
            .background(RoundedRectangle(cornerRadius = 10.0).fill(DesignSystem.panel))
        }
        .disabled(goldStore.gold < price)
        .accessibilityIdentifier("token-shop-${type.rawValue}-$qty")
    }

    /** Takes the coins and adds the tokens; nothing happens when the balance is short. */
    internal fun buy() {
        // When spendGold reports false, no token count is written and the slot is not flagged.
        if (!goldStore.spendGold(price)) return
        val key = SaveSlotManager.shared.key("challengeTokens.${type.rawValue}")
        // A missing key reads as 0, so the first purchase stores exactly qty. Later purchases add
        // to the stored count.
        UserDefaults.standard.set(UserDefaults.standard.integer(forKey = key) + qty, forKey = key)
        // The slot is flagged after the count is written, so a sync picks up the new value.
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }
}
