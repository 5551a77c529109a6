/*
 * Builds a run's shop screen inside a NavigationStack titled Bazaar. The screen holds an optional
 * Game Over header, a coin and reroll-price row with a Shuffle button, a list of items with price
 * buttons, an Ice Cube button and a closing Continue or Skip button. Data and callbacks arrive
 * through the constructor, and each button only calls the closure it was given; the only value the
 * view changes itself is viewingPowerup. ComposeContent swaps both State wrappers for saveable
 * remembered ones before the body runs. The helper functions below compose sections taken from an
 * OdysseyShopView in a fixed order.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.Array
import skip.lib.setOf
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Image
import skip.ui.Label
import skip.ui.LocalizedStringKey
import skip.ui.NavigationStack
import skip.ui.PresentationDetent
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View
import skip.ui.Visibility
import skip.ui.ZStack

/** OdysseyShopView's first-commit members that cannot compile inside it; out of the build. */
internal class OdysseyShopViewFragments: View {
    // A "Bazaar" screen on its own engine (shop items, ice cube, Powerup/PowerupView, a run state with coins and a reroll).
    internal var state: OdysseyRunState
        get() = _state.wrappedValue
        set(newValue) {
            _state.wrappedValue = newValue
        }
    /**
     * A var because ComposeContent replaces it with the remembered State on each composition; the
     * state getter and setter go through whichever wrapper is current.
     */
    internal var _state: skip.ui.State<OdysseyRunState>
    /**
     * Non-null means a round has ended: it adds the Game Over header and turns the bottom button
     * into Continue, which calls onContinue instead of onSkip.
     */
    internal val result: OdysseyRoundResult?
    internal val reward: OdysseyRCoinReward
    internal val items: Array<OdysseyShopItem>
    /**
     * Called with the item whose price button was pressed; the view never changes the coins or the
     * item list itself.
     */
    internal val onBuy: (OdysseyShopItem) -> Unit
    internal val onIceCube: () -> Unit
    internal val onShuffle: () -> Unit
    internal val onSkip: () -> Unit
    internal val onContinue: () -> Unit
    internal val levelStore: OdysseyLevelStore
    internal val powerupStore: PowerupLevelStore
    /**
     * Non-null while a power-up sheet is open: tapping an item row sets it to that item's type,
     * and the sheet binding clears it when the sheet is dismissed.
     */
    private var viewingPowerup: PowerupType?
        get() = _viewingPowerup.wrappedValue
        set(newValue) {
            _viewingPowerup.wrappedValue = newValue
        }
    private var _viewingPowerup: skip.ui.State<PowerupType?>

    /**
     * The state and viewingPowerup arguments only seed new State wrappers; once ComposeContent has
     * remembered them, values passed in later compositions are not picked up.
     */
    constructor(state: OdysseyRunState, result: OdysseyRoundResult? = null, reward: OdysseyRCoinReward, items: Array<OdysseyShopItem>, onBuy: (OdysseyShopItem) -> Unit, onIceCube: () -> Unit, onShuffle: () -> Unit, onSkip: () -> Unit, onContinue: () -> Unit, levelStore: OdysseyLevelStore = OdysseyLevelStore.shared, powerupStore: PowerupLevelStore = PowerupLevelStore.odyssey, viewingPowerup: PowerupType? = null) {
        this._state = skip.ui.State(state)
        this.result = result
        this.reward = reward
        this.items = items
        this.onBuy = onBuy
        this.onIceCube = onIceCube
        this.onShuffle = onShuffle
        this.onSkip = onSkip
        this.onContinue = onContinue
        this.levelStore = levelStore
        this.powerupStore = powerupStore
        this._viewingPowerup = skip.ui.State(viewingPowerup)
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            NavigationStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 12.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Spacer().Compose(composectx)
                            if (result != null) {
                                VStack(spacing = 4.0) { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text(LocalizedStringKey(stringLiteral = "Game Over"))
                                            .font(Font.largeTitle).Compose(composectx)
                                        // Uses the run state's round counter, e.g. a round of 3
                                        // reads "3 Odyssey round(s)".
                                        Text(verbatim = "${state.round} Odyssey round(s)")
                                            .font(Font.headline).Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }.padding(Edge.Set.top).Compose(composectx)
                            }
                            Spacer().Compose(composectx)
                            VStack { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    HStack(spacing = 8.0) { ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            Label("${state.coins}", systemImage = "dollarsign.circle")
                                                .monospacedDigit().Compose(composectx)
                                            Spacer().Compose(composectx)
                                            // Shows the current reroll price next to the coin
                                            // count, which is the pair the Shuffle button's
                                            // enabled state depends on.
                                            Label("${state.reroll.price}", systemImage = "arrow.trianglehead.2.counterclockwise")
                                                .monospacedDigit().Compose(composectx)
                                            Spacer().Compose(composectx)
                                            // Shuffle is disabled only when coins are strictly
                                            // below the reroll price, e.g. 10 coins against a
                                            // price of 15 disables it, while 15 against 15 leaves
                                            // it enabled.
                                            Button(action = onShuffle) { ->
                                                ComposeBuilder { composectx: ComposeContext ->
                                                    Label(LocalizedStringKey(stringLiteral = "Shuffle"), systemImage = "arrow.2.squarepath")
                                                        .padding(Edge.Set.vertical, 4.0).Compose(composectx)
                                                    ComposeResult.ok
                                                }
                                            }
                                            .font(Font.callout)
                                            .buttonStyle(BlitzButtonStyle())
                                            .tint(Color.blitzAccent)
                                            .disabled(state.coins < state.reroll.price).Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }.Compose(composectx)
                                    // With no items, both the list and its power-up sheet are left
                                    // out, so viewingPowerup can only be set while items exist.
                                    if (!items.isEmpty) {
                                        // The sheet is attached to this stack and bound to
                                        // viewingPowerup's projected value. It shows a PowerupView
                                        // for the chosen type at the run's level for that type, in
                                        // a medium detent.
                                        VStack(spacing = 4.0) { ->
                                            ComposeBuilder { composectx: ComposeContext ->
                                                ForEach(items) { item ->
                                                    ComposeBuilder { composectx: ComposeContext ->
                                                        HStack(spacing = 4.0) { ->
                                                            ComposeBuilder { composectx: ComposeContext ->
                                                                Image(systemName = item.type.icon)
                                                                    .frame(width = 20.0).Compose(composectx)
                                                                Text(verbatim = item.type.name)
                                                                    .font(Font.caption)
                                                                    .lineLimit(1)
                                                                    .minimumScaleFactor(0.7).Compose(composectx)
                                                                Spacer().Compose(composectx)
                                                                // Pressing the price button calls onBuy, while
                                                                // tapping the row sets viewingPowerup through the
                                                                // tap gesture below.
                                                                Button(action = { onBuy(item) }) { ->
                                                                    ComposeBuilder { composectx: ComposeContext ->
                                                                        Text(verbatim = "$${item.price}")
                                                                            .font(Font.caption)
                                                                            .fontWeight(Font.Weight.semibold)
                                                                            .monospacedDigit().Compose(composectx)
                                                                        ComposeResult.ok
                                                                    }
                                                                }
                                                                .buttonStyle(BlitzButtonStyle())
                                                                .tint(Color.blitzAccent)
                                                                .disabled(state.coins < item.price).Compose(composectx)
                                                                ComposeResult.ok
                                                            }
                                                        }.padding(8.0)
                                                        .background(RoundedRectangle(cornerRadius = 4.0).foregroundStyle(Color.primary).opacity(0.08))
                                                        .onTapGesture { ->
                                                            viewingPowerup = item.type
                                                        }.Compose(composectx)
                                                        ComposeResult.ok
                                                    }
                                                }.Compose(composectx)
                                                ComposeResult.ok
                                            }
                                        }
                                        .sheet(item = _viewingPowerup.projectedValue, onDismiss = null) { type ->
                                            ComposeBuilder { composectx: ComposeContext ->
                                                PowerupView(powerup = Powerup(type = type), level = state.powerupLevel(type))
                                                    .padding()
                                                    .presentationDetents(setOf(PresentationDetent.medium)).Compose(composectx)
                                                ComposeResult.ok
                                            }
                                        }.Compose(composectx)
                                    }
                                    // Disabled whenever coins are below the run state's
                                    // iceCubePrice; pressing it only calls onIceCube.
                                    Button(action = onIceCube) { ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            VStack(spacing = 2.0) { ->
                                                ComposeBuilder { composectx: ComposeContext ->
                                                    Text(LocalizedStringKey(stringLiteral = "Ice Cube"))
                                                        .fontWeight(Font.Weight.semibold).Compose(composectx)
                                                    Text(LocalizedStringKey(stringLiteral = "$25 to roll the round without a miss"))
                                                        .font(Font.caption2)
                                                        .opacity(0.7).Compose(composectx)
                                                    ComposeResult.ok
                                                }
                                            }
                                            .multilineTextAlignment(TextAlignment.leading)
                                            .frame(maxWidth = Double.POSITIVE_INFINITY, alignment = Alignment.leading).Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }
                                    .buttonStyle(BlitzButtonStyle(prominent = true))
                                    .tint(Color.blitzLCD)
                                    .disabled(state.coins < state.iceCubePrice).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            // The same test on result picks both the action and the label below,
                            // so Continue always calls onContinue and Skip always calls onSkip.
                            Button(action = { ->
                                if (result != null) {
                                    onContinue()
                                } else {
                                    onSkip()
                                }
                            }) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(LocalizedStringKey(stringLiteral = if (result != null) "Continue" else "Skip"))
                                        .fontWeight(Font.Weight.semibold)
                                        .frame(maxWidth = Double.POSITIVE_INFINITY, alignment = Alignment.leading).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .buttonStyle(BlitzButtonStyle()).Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .navigationTitle(LocalizedStringKey(stringLiteral = "Bazaar"))
                    .toolbar(Visibility.hidden).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            ComposeResult.ok
        }
    }

    // Keeps the view's state across recompositions.
    @Composable
    override fun ComposeContent(composectx: ComposeContext) {
        // rememberSaveable stores this composition's _state the first time and returns the saved
        // wrapper afterwards, using the context's saver cast to the wrapper's type.
        val rememberedstate by rememberSaveable(stateSaver = composectx.stateSaver as Saver<skip.ui.State<OdysseyRunState>, Any>) { mutableStateOf(_state) }
        // Reassigning before super.ComposeContent runs means the body, the getter and the setter
        // all use the remembered wrapper rather than the one the constructor just made.
        _state = rememberedstate
        // The selected power-up is kept the same way, so an open sheet survives recomposition.
        val rememberedviewingPowerup by rememberSaveable(stateSaver = composectx.stateSaver as Saver<skip.ui.State<PowerupType?>, Any>) { mutableStateOf(_viewingPowerup) }
        _viewingPowerup = rememberedviewingPowerup
        super.ComposeContent(composectx)
    }

    // Shop members that name pieces of the shop the first commit lacks (its offer sections, reroll button and body stack).
    private fun shopOffersScrollFactory(view: OdysseyShopView): View {
        // Wraps the content function in a ComposeBuilder so the scroll content can be passed
        // around as a View.
        return ComposeBuilder { composectx: ComposeContext -> shopOffersScrollContent(view, composectx) }
    }

    /**
     * Composes into the given context and always reports ComposeResult.ok.
     */
    @Composable
    private fun shopOffersScrollContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // The whole offers section sits in one twelve-point stack with fourteen points of
        // horizontal padding and two of vertical padding.
        VStack(spacing = 12.0) { shopOffersSectionFactory(view) }.padding(Edge.Set.horizontal, 14.0).padding(Edge.Set.vertical, 2.0).Compose(composectx)
        return ComposeResult.ok
    }

    private fun shopOffersSectionFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopOffersSectionContent(view, composectx) }
    }

    /**
     * Reads every section view from the OdysseyShopView passed in, not from this view's own
     * fields.
     */
    @Composable
    private fun shopOffersSectionContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // The power-up level strip only shows once the run owns a levelable power-up.
        if (!view.ownedLevelablePowerups.isEmpty) {
            view.shopPowerupLevelStrip.Compose(composectx)
            view.shopSectionDivider.Compose(composectx)
        }
        // Combat offers, perk offers and the reroll button always follow in this order, with a
        // divider between each pair.
        view.combatOffersSection.Compose(composectx)
        view.shopSectionDivider.Compose(composectx)
        view.perkOffersSection.Compose(composectx)
        view.shopSectionDivider.Compose(composectx)
        view.rerollButton.Compose(composectx)
        return ComposeResult.ok
    }

    @Composable
    private fun bodyContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // The body stack is wrapped in a ZStack and gets the menu scaling and interaction sounds
        // before being composed.
        return ZStack { bodyStackFactory(view) }.originalBlitzMenuScaled().menuInteractionSounds().Compose(composectx)
    }
}
