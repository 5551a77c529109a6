/*
 * Lists every BoosterType in a scrollable list under a BOOSTERS title and above a BACK footer.
 * Each row shows the booster's name and description with either OWNED or a gold price button. The
 * view reads GameSettings through a Bindable and GoldStore from the environment. Evaluate fills
 * the GoldStore before the body is evaluated, and buy passes both to settings.purchaseBooster,
 * which decides whether gold is spent. A size reader drives the layout: shopContent writes the
 * landscape flag onto isLandscape, and z4 reads it back to lay the list out in one column or two.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Bindable
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.EnvironmentValues
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/** The booster shop: each booster is bought once with gold and stays on for every game after. */
internal class BoosterShopView(settings: GameSettings, internal val onClose: () -> Unit): View {
    /**
     * settings reads _settings.wrappedValue on every access, so each row build sees the value held
     * at that moment.
     */
    private var _settings: Bindable<GameSettings> = Bindable(settings)
    internal val settings: GameSettings
        get() = _settings.wrappedValue
    /**
     * goldStore is assigned from the environment in Evaluate on each evaluation; the buy button's
     * disabled check and buy both read it.
     */
    private val _goldStore = skip.ui.Environment<GoldStore>()
    internal val goldStore: GoldStore
        get() = _goldStore.wrappedValue

    override fun body(): View {
        // The size reader's proxy decides the layout, and the screen's accessibility identifier is
        // set on the whole content.
        return BlitzSizeReader { proxy -> sizedShopContent(this, proxy) }.accessibilityIdentifier("booster-shop-screen")
    }

    /** Name, effect and either OWNED or the price to buy it. */
    private fun boosterRow(booster: BoosterType): View {
        // owned is read once per row build and passed to every part, so the title, the price and
        // the button agree within one pass.
        val owned = settings.purchasedBoosters.contains(booster)
        return HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                (BoosterShopThunk(booster, owned, 2).invoke() as View).Compose(composectx)
                if (owned) {
                    (BoosterShopThunk(booster, owned, 1).invoke() as View).Compose(composectx)
                } else {
                    // An unowned booster gets a button that calls buy. It is disabled while gold
                    // is below the price: 300 gold against a price of 500 disables it, and exactly
                    // 500 enables it, since the test is a strict less-than.
                    Button(action = { -> buy(booster) }) { -> BoosterShopThunk(booster, owned, 1).invoke() as View }
                    .originalBlitzOrangeButtonCompat()
                    .disabled(goldStore.gold < booster.price)
                    .accessibilityIdentifier(boosterTypeAction(booster)).Compose(composectx)
                }
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, 12.0)
        .frame(height = 70.0)
        .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.52)))
    }

    /**
     * Built fresh on each read and padded 18 points on each side; z4 places it in the 74-point
     * footer.
     */
    private val closeButton: View
        get() = HStack { ComposeBuilder(BoosterShopViewContent(this, 2)) }.padding(Edge.Set.horizontal, 18.0)

    /** Gold is spent only when the booster is not owned yet and the balance covers it. */
    internal fun buy(booster: BoosterType) {
        // The tap sound plays only when purchaseBooster reports success, so a purchase that is
        // refused makes no sound.
        if (settings.purchaseBooster(booster, using = goldStore)) MenuSoundManager.shared.playButtonTap()
    }

    internal fun closeShop() {
        // The back sound plays first, then onClose, which leaves the closing itself to the caller.
        MenuSoundManager.shared.playBackButton()
        onClose()
    }

    /** Whether the size offered is landscape, as the size reader last read it. */
    private var isLandscape = false

    companion object {
        // The shop's parts, as BoosterShopViewContent and BoosterShopThunk call them.

        /** The shop laid out for the size offered. */
        @JvmStatic
        fun sizedShopContent(view: BoosterShopView, proxy: BlitzSizeProxy): View =
            ComposeBuilder(TripleArgRouter(4, proxy, view))

        /**
         * The landscape test runs on the proxy's size on every composition, so a new size can
         * switch the layout. OriginalBlitzResponsiveLayout decides what counts as landscape.
         */
        @JvmStatic
        fun composeShopLayout(proxy: BlitzSizeProxy, view: BoosterShopView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult =
            (MixedFieldsThunk(view, OriginalBlitzResponsiveLayout.isLandscape(proxy.size), proxy, 0).invoke() as View).Compose(composectx)

        @JvmStatic
        fun sizedShopContent(isLandscape: Boolean, proxy: BlitzSizeProxy, view: BoosterShopView): View =
            ComposeBuilder(BlitzSizeProxyContent(isLandscape, view, proxy, 0))

        /** The background, then the title, the boosters and the footer. */
        @JvmStatic
        fun shopContent(isLandscape: Boolean, proxy: BlitzSizeProxy, view: BoosterShopView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The flag is written onto the view before the content composes, because z4 reads
            // view.isLandscape. Until this first runs, the flag is false.
            view.isLandscape = isLandscape
            return ZStack(alignment = Alignment.top) { ComposeBuilder(BoosterShopViewContent(view, 0)) }.Compose(composectx)
        }

        /** The boosters' list: one column, two side by side in landscape. */
        @JvmStatic
        fun shopContent(isLandscape: Boolean, view: BoosterShopView): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> shopContent(isLandscape, view, composectx, composer, changed) }

        @JvmStatic
        fun shopContent(isLandscape: Boolean, view: BoosterShopView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val boosters = BoosterType.allCases
            // The row count is the booster count divided by columns, rounded up. With 5 boosters
            // in landscape, (5 + 1) / 2 = 3 rows: drop(row * 2).take(2) gives boosters 0–1, 2–3
            // and then 4 alone. In portrait each row holds one booster.
            val columns = if (isLandscape) 2 else 1
            ScrollView { ->
                VStack(spacing = 8.0) { ->
                    ForEach((0 until (boosters.size + columns - 1) / columns).toList()) { row ->
                        HStack(spacing = 8.0) { ->
                            ForEach(boosters.drop(row * columns).take(columns)) { booster -> MixedFieldsThunk(view, isLandscape, 1, booster).invoke() as View }
                        }
                    }
                }.padding(10.0)
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * In landscape each card is capped at 520 points wide; in portrait it may take the full
         * width.
         */
        @JvmStatic
        fun boosterCardContent(isLandscape: Boolean, view: BoosterShopView, booster: BoosterType): View =
            view.boosterRow(booster).frame(maxWidth = if (isLandscape) 520.0 else Double.POSITIVE_INFINITY)

        /** The buy button's accessibility identifier. */
        @JvmStatic
        fun boosterTypeAction(booster: BoosterType): String = "buy-booster-${booster.name}"

        /** The screen's backdrop. */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult =
            OriginalBlitzUINavigationBackground().ignoresSafeArea().Compose(composectx)

        @JvmStatic
        fun buildClearBackground(): View = Color.clear

        /** The price on the buy button: a coin and the amount. */
        @JvmStatic
        fun composeBoosterContent(booster: BoosterType, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // A 20 by 20 coin, then the price formatted for the current locale, with its digit
            // grouping.
            OriginalBlitzStandardCoinIcon().frame(width = 20.0, height = 20.0).Compose(composectx)
            Text(booster.price.formatted()).font(Font.agencyBold(18.0)).foregroundStyle(Color.black).Compose(composectx)
            return ComposeResult.ok
        }

        /** The background, then the title, the boosters and the footer. */
        @JvmStatic
        fun S4(view: BoosterShopView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The backdrop is composed first, so it lies behind the stacked title, list and
            // footer.
            composeContent(composectx, composer, changed)
            VStack(spacing = 0.0) { ComposeBuilder(BoosterShopViewContent(view, 1)) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun z4(view: BoosterShopView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composes the title, the list, a spacer and then the 74-point footer that holds
            // closeButton, in that order.
            OriginalBlitzUINavigationTitleChrome("BOOSTERS", OriginalBlitzUINavigationHeaderVariant.large).Compose(composectx)
            shopContent(view.isLandscape, view).Compose(composectx)
            Spacer(0.0).Compose(composectx)
            OriginalBlitzNavigationFooter(74.0) { -> view.closeButton }.Compose(composectx)
            return ComposeResult.ok
        }

        /** BACK at the footer's leading edge. */
        @JvmStatic
        fun C4(view: BoosterShopView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // BACK runs BoosterShopCloseAction for this view, and the spacer after it pushes the
            // button to the leading edge.
            Button(action = BoosterShopCloseAction(view)) { ->
                Text(LocalizedStringKey("BACK")).font(Font.agencyBold(20.0)).foregroundStyle(Color.black).frame(width = 150.0, height = 48.0)
            }.Compose(composectx)
            Spacer(0.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The booster's name and what it does. */
        @JvmStatic
        fun buildBoosterTitle(booster: BoosterType, owned: Boolean): View {
            // The title is the booster's raw value in upper case. Below it, the description uses
            // the same font at 14 in 72% white.
            return ComposeBuilder { composectx: ComposeContext ->
                Text(booster.rawValue.uppercased()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                Text(booster.description).font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.72)).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** OWNED, or the price that the buy button shows. */
        @JvmStatic
        fun buildBoosterRowContent(booster: BoosterType, owned: Boolean): View {
            // An owned booster gets a green OWNED label in place of a price, and boosterRow shows
            // it without a button, so it cannot be bought again here.
            if (owned) {
                return Text("OWNED").font(Font.agencyBold(18.0)).foregroundStyle(Color.green)
            }
            return HStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeBoosterContent(booster, composectx, composer, changed) }
            }.frame(width = 110.0, height = 40.0)
        }

        /** The row's leading part: the title block, filling the width that the price leaves. */
        @JvmStatic
        fun buildRowLayout(booster: BoosterType, owned: Boolean): View =
            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { BoosterShopThunk(booster, owned, 0).invoke() as View }
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
    }

    /**
     * The GoldStore is read from the environment before super.Evaluate runs, so goldStore is set
     * by the time the body and the buttons read it. The !! throws if no GoldStore has been placed
     * in the environment above this view.
     */
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!
        return super.Evaluate(context, options)
    }
}
