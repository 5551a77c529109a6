package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import skip.lib.*
import skip.ui.*

class DailyChallengesView: View {
    // Builds the whole scrolling screen on each evaluation. Only challenges and history survive
    // between recompositions, via remember.
    @Composable
    override fun Evaluate(context: RenderContext, options: Int): List<Renderable> {
        // Loaded once and kept across recompositions. It is only reloaded after a successful
        // claim, so the list does not update on its own when the day rolls over while this screen
        // is open.
        var challenges by remember { mutableStateOf(DailyChallenge.todaysChallenges()) }
        // The shown code never reassigns this, so the streak figures stay as they were when the
        // screen first composed, even after a claim.
        var history by remember { mutableStateOf(DailyChallenge.history()) }

        var body: ComposeBuilder = ComposeBuilder.from {
            ScrollView {
                VStack(spacing = 24.0) {

                    // Header
                    HStack {
                        Button(action = onBack) {
                            HStack(spacing = 4.0) {
                                Image(systemName = "chevron.left")
                                    .font(Font.body)
                                Text("Back")
                                    .font(Font.body)
                            }
                            .foregroundColor(DesignSystem.accent)
                        }
                        Spacer()
                    }
                    .padding(EdgeInsets(top = 16.0, leading = 16.0, bottom = 0.0, trailing = 16.0))

                    VStack(spacing = 8.0) {
                        HStack(spacing = 8.0) {
                            Image(systemName = "calendar")
                                .font(Font.system(size = 18.0))
                                .foregroundColor(DesignSystem.accent)
                            Text("DAILY CHALLENGES")
                                .font(Font.title.weight(Font.Weight.heavy))
                                .tracking(3.0)
                                .foregroundStyle(
                                    LinearGradient(gradient = Gradient(colors = arrayOf(
                                        DesignSystem.accent,
                                        Color(red = 0.6, green = 0.7, blue = 1.0),
                                    )), startPoint = UnitPoint.leading, endPoint = UnitPoint.trailing))
                        }
                        Text("NEW CHALLENGES DAILY — COMPLETE ALL 3 TO EARN TOKENS")
                            .font(Font.caption.weight(Font.Weight.bold))
                            .tracking(1.5)
                            .foregroundColor(DesignSystem.subtle)
                            .frame(maxWidth = Double.infinity)
                            .multilineTextAlignment(TextAlignment.center)
                    }
                    .padding(EdgeInsets(top = 0.0, leading = 16.0, bottom = 0.0, trailing = 16.0))

                    // Streak + Token Balance Row
                    HStack(spacing = 8.0) {
                        // Streak card
                        HStack(spacing = 8.0) {
                            Text("🔥")
                                .font(Font.system(size = 24.0))
                            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                                Text("${history.currentStreak} DAY STREAK")
                                    .font(Font.caption.weight(Font.Weight.black))
                                    .tracking(1.0)
                                    .foregroundColor(Color.white)
                                // The best-streak line is hidden while it is 0, so a first-time
                                // player sees only the current streak.
                                if (history.bestStreak > 0) {
                                    Text("BEST: ${history.bestStreak}")
                                        .font(Font.system(size = 9.0).weight(Font.Weight.bold))
                                        .tracking(1.0)
                                        .foregroundColor(DesignSystem.textSecondary)
                                }
                            }
                        }
                        .padding(10.0)
                        .background(RoundedRectangle(cornerRadius = 12.0).fill(DesignSystem.panel)
                            .strokeBorder(DesignSystem.cellBorder, lineWidth = 1.0))

                        Spacer()

                        // Token balance
                        HStack(spacing = 6.0) {
                            Circle()
                                .fill(DesignSystem.gold)
                                .frame(width = 10.0, height = 10.0)
                                .overlay {
                                    Circle()
                                        .fill(DesignSystem.gold.opacity(0.5))
                                        .blur(radius = 3.0)
                                }
                            // Read through the settings binding, so a balance changed by a claim
                            // or a shop purchase shows the model's current value on the next
                            // render.
                            Text("${settings.coinBalance}")
                                .font(Font.headline.weight(Font.Weight.black))
                                .foregroundColor(DesignSystem.gold)
                                .monospacedDigit()
                        }
                        .padding(10.0)
                        .background(RoundedRectangle(cornerRadius = 12.0).fill(DesignSystem.panel)
                            .strokeBorder(DesignSystem.cellBorder, lineWidth = 1.0))
                    }
                    .padding(EdgeInsets(top = 0.0, leading = 16.0, bottom = 0.0, trailing = 16.0))

                    // Challenge cards
                    VStack(spacing = 10.0) {
                        // The index counts from 0 in list order and goes to ChallengeCard
                        // alongside the challenge.
                        for ((index, challenge) in challenges.enumerated()) {
                            ChallengeCard(
                                challenge = challenge,
                                index = index,
                                onClaim = {
                                    if (challenge.claimReward(settings = settings)) {
                                        // Reloaded only when claimReward reports success, so the
                                        // card reflects its claimed state. A failed claim leaves
                                        // the list untouched.
                                        challenges = DailyChallenge.todaysChallenges()
                                    }
                                }
                            )
                        }
                    }
                    .padding(EdgeInsets(top = 0.0, leading = 16.0, bottom = 0.0, trailing = 16.0))

                    // All Complete banner
                    if (DailyChallenge.allCompleted()) {
                        // allCompleted() is called on every render rather than held in remembered
                        // state. Reassigning challenges after a claim causes the re-render that
                        // lets this banner appear.
                        HStack(spacing = 10.0) {
                            Image(systemName = "trophy.fill")
                                .font(Font.system(size = 20.0))
                                .foregroundColor(DesignSystem.gold)
                            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                                Text("DAILY WARRIOR")
                                    .font(Font.caption.weight(Font.Weight.black))
                                    .tracking(2.0)
                                    .foregroundColor(Color.white)
                                Text("All challenges complete! Come back tomorrow for new ones.")
                                    .font(Font.caption.weight(Font.Weight.bold))
                                    .tracking(1.0)
                                    .foregroundColor(DesignSystem.gold)
                            }
                            Spacer()
                        }
                        .padding(14.0)
                        .background(RoundedRectangle(cornerRadius = 14.0).fill(DesignSystem.gold.opacity(0.08))
                            .strokeBorder(DesignSystem.gold.opacity(0.3), lineWidth = 1.0))
                        .padding(EdgeInsets(top = 0.0, leading = 16.0, bottom = 0.0, trailing = 16.0))
                    }

                    // Token Shop
                    VStack(spacing = 10.0) {
                        HStack(spacing = 6.0) {
                            Image(systemName = "bolt.fill")
                                .font(Font.system(size = 12.0))
                                .foregroundColor(DesignSystem.magenta)
                            Text("POWER-UP SHOP")
                                .font(Font.caption.weight(Font.Weight.bold))
                                .tracking(2.0)
                                .foregroundColor(DesignSystem.textSecondary)
                            Spacer()
                            Text("Tokens instantly included in your next game")
                                .font(Font.system(size = 9.0).weight(Font.Weight.bold))
                                .tracking(1.0)
                                .foregroundColor(DesignSystem.textMuted)
                        }

                        // Two rows of 3
                        HStack(spacing = 6.0) {
                            // The first row grants 1000 of each of these three types. They carry
                            // no label, unlike the 50-quantity buttons for the same types further
                            // down.
                            TokenShopButton(type = ChallengeType.dealShuffle, qty = 1000, settings = settings)
                            TokenShopButton(type = ChallengeType.boltRemove, qty = 1000, settings = settings)
                            TokenShopButton(type = ChallengeType.ghostScan, qty = 1000, settings = settings)
                        }
                        HStack(spacing = 6.0) {
                            // The second row grants 50 each of the remaining three types.
                            TokenShopButton(type = ChallengeType.colorClear, qty = 50, settings = settings)
                            TokenShopButton(type = ChallengeType.comboStreak, qty = 50, settings = settings)
                            TokenShopButton(type = ChallengeType.perfectBonus, qty = 50, settings = settings)
                        }

                        // Extra Power-up Row
                        HStack(spacing = 6.0) {
                            // These are the same types as the first row but in quantity 50, with
                            // explicit labels so they can be told apart from the 1000 buttons. The
                            // row holds four buttons, not three.
                            TokenShopButton(type = ChallengeType.dealShuffle, qty = 50, settings = settings, label = "DEAL 50")
                            TokenShopButton(type = ChallengeType.boltRemove, qty = 50, settings = settings, label = "BOLT 50")
                            TokenShopButton(type = ChallengeType.ghostScan, qty = 50, settings = settings, label = "GHOST 50")
                            // colorClear appears here with quantity 100, alongside the 50 offered
                            // in the row above.
                            TokenShopButton(type = ChallengeType.colorClear, qty = 100, settings = settings, label = "CLEAR 100")
                        }
                    }
                    .padding(EdgeInsets(top = 0.0, leading = 16.0, bottom = 0.0, trailing = 16.0))

                    // Hour Plover
                    VStack(spacing = 8.0) {
                        Image(systemName = "clock.fill")
                            .font(Font.system(size = 24.0))
                            .foregroundColor(DesignSystem.cyan)
                        Text("Come back each hour for free plovers!")
                            .font(Font.caption.weight(Font.Weight.bold))
                            .tracking(1.0)
                            .foregroundColor(DesignSystem.textSecondary)
                            .multilineTextAlignment(TextAlignment.center)
                    }
                    .frame(maxWidth = Double.infinity)
                    .padding(16.0)
                    .background(RoundedRectangle(cornerRadius = 14.0).fill(DesignSystem.panel)
                        .strokeBorder(DesignSystem.cellBorder, lineWidth = 1.0))
                    .padding(EdgeInsets(top = 0.0, leading = 16.0, bottom = 0.0, trailing = 16.0))

                    Divider()
                        .background(DesignSystem.cellBorder)
                        .padding(EdgeInsets(top = 0.0, leading = 0.0, bottom = 0.0, trailing = 0.0))
                        .padding(EdgeInsets(top = 0.0, leading = 16.0, bottom = 0.0, trailing = 16.0))
                }
                .padding(EdgeInsets(top = 0.0, leading = 0.0, bottom = 40.0, trailing = 0.0))
            }
        }
        // The built content is evaluated with the same context and options this view received.
        return body.Evaluate(context = context, options = options)
    }

    // Holds the caller's model. The settings property below reads and writes through wrappedValue,
    // so assignments here update the caller's model instead of a local copy.
    internal var `_settings`: Bindable<GameSettings>
    internal var settings: GameSettings
        get() = `_settings`.wrappedValue
        set(newValue) { `_settings`.wrappedValue = newValue}

    // Called by the Back button. This view does not dismiss itself, so the caller decides what
    // going back does.
    internal val onBack: () -> Unit

    constructor(settings: GameSettings, onBack: () -> Unit) {
        // Wraps the settings so changes made here reach the caller's model
        this.`_settings` = Bindable(settings)
        this.onBack = onBack
    }
}
