/*
 * Shows the tournaments loading screen, laid out from the size a BlitzSizeReader reports: the size
 * picks between the compact landscape title chrome and the large one, followed by a centred
 * spinner and message and then a footer with two orange buttons. contentForSize reads the size
 * once per pass and passes the compact flag, the proxy and the view through composeLoadingContent
 * and buildLoadingLayout as plain arguments, so no state is kept between passes. The buttons end
 * in cancelLoading and retryLoading, which play a menu sound when asked and then call the closure
 * the screen was built with.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** The tournaments screen until the first catalog refresh settles: title, a spinner, BACK and RETRY. */
@Suppress("UNCHECKED_CAST")
internal class TournamentCatalogLoadingView(internal val onBack: () -> Unit, internal val onRetry: () -> Unit): View {
    override fun body(): View = BlitzSizeReader(SwitchedUnaryLambda(this, 13) as (BlitzSizeProxy) -> View)

    companion object {
        // Both flags are derived from proxy.size on each pass, so any new size the reader reports
        // recomputes them before layout.
        @JvmStatic
        fun contentForSize(view: TournamentCatalogLoadingView, proxy: BlitzSizeProxy): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeLoadingContent(OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size), proxy, view, OriginalBlitzResponsiveLayout.isLandscape(proxy.size), composectx, composer, changed) }

        @JvmStatic
        fun composeLoadingContent(compactLandscape: Boolean, proxy: BlitzSizeProxy, view: TournamentCatalogLoadingView, isLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The background ignores safe areas so it extends under the system bars, and the
            // zero-spacing VStack keeps the header, body and footer flush against each other.
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzUINavigationBackground().ignoresSafeArea().Compose(composectx)
                    VStack(spacing = 0.0, content = { buildLoadingLayout(compactLandscape, proxy, view, isLandscape) }).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buildLoadingLayout(compactLandscape: Boolean, proxy: BlitzSizeProxy, view: TournamentCatalogLoadingView, isLandscape: Boolean): View = ComposeBuilder { composectx: ComposeContext ->
            loadingState(compactLandscape).Compose(composectx)
            // The middle piece receives the proxy so it can take the full reported width and
            // whatever height is left between header and footer.
            ComposeBuilder(ComposeViewBuilder(1, proxy, view)).Compose(composectx)
            // 74 is the footer height; the two buttons sit inside it with 18 points of padding on
            // each side.
            OriginalBlitzNavigationFooter(74.0) { ->
                HStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Button(action = TournamentCatalogLoadingThunk(view, true, 1) as () -> Unit, label = { -> ComposeBuilder(TournamentCatalogLoadingComposeLambda(view, true, 0)) })
                            .originalBlitzOrangeButtonCompat().Compose(composectx)
                        // A Spacer with zero minimum length takes all the slack between the two
                        // buttons, pushing one to each edge of the footer.
                        Spacer(0.0).Compose(composectx)
                        Button(action = TournamentCatalogLoadingThunk(view, true, 0) as () -> Unit, label = { -> ComposeBuilder(TournamentCatalogLoadingComposeLambda(view, true, 1)) })
                            .originalBlitzOrangeButtonCompat().Compose(composectx)
                        ComposeResult.ok
                    }
                }.padding(Edge.Set.horizontal, 18.0)
            }.Compose(composectx)
            ComposeResult.ok
        }

        /** The TOURNAMENTS title, in the compact chrome in a compact landscape. */
        @JvmStatic
        fun loadingState(compactLandscape: Boolean): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> loadingContent(compactLandscape, composectx, composer, changed) }

        @JvmStatic
        fun loadingContent(compactLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // In compact landscape the shorter chrome is used, at the shared compact header
            // height, which leaves more vertical room for the body in a short window.
            if (compactLandscape) {
                OriginalBlitzUINavigationCompactLandscapeTitleChrome("TOURNAMENTS", OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight).Compose(composectx)
            } else {
                OriginalBlitzUINavigationTitleChrome("TOURNAMENTS", OriginalBlitzUINavigationHeaderVariant.large).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun loadingContent(proxy: BlitzSizeProxy, view: TournamentCatalogLoadingView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Equal spacers above and below share the spare height, so the two pieces between them
            // sit vertically centred, 14 points apart.
            VStack(spacing = 14.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Spacer(0.0).Compose(composectx)
                    ComposeBuilder(TournamentCatalogLoadingViewInvoker(view, 0)).Compose(composectx)
                    ComposeBuilder(TournamentCatalogLoadingViewInvoker(view, 1)).Compose(composectx)
                    Spacer(0.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = proxy.size.width).frame(maxHeight = Double.POSITIVE_INFINITY).Compose(composectx)
            return ComposeResult.ok
        }

        // A plainer stack of two pieces, with none of the size-driven frame or centring spacers of
        // the overload above.
        @JvmStatic
        fun loadingContent(view: TournamentCatalogLoadingView): View = VStack(spacing = 14.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                (TournamentCatalogLoadingDispatch(view, 0)() as View).Compose(composectx)
                ComposeBuilder(TournamentCatalogLoadingViewInvoker(view, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun loadingIndicator(view: TournamentCatalogLoadingView): View = F4()

        /** The spinner. */
        @JvmStatic
        fun F4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        @JvmStatic
        fun composeLoadingIndicator(view: TournamentCatalogLoadingView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            loadingIndicator(view).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeLoadingMessage(view: TournamentCatalogLoadingView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("LOADING TOURNAMENTS...").font(Font.agencyBold(20.0)).foregroundStyle(Color.white.opacity(0.85)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ProgressView().Compose(composectx)
            return ComposeResult.ok
        }

        /** The BACK label, dimmed while the button is disabled. */
        @JvmStatic
        fun composeContent(view: TournamentCatalogLoadingView, enabled: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label drops to 40 percent opacity when enabled is false, and the fixed 140 by 48
            // frame gives BACK and RETRY labels the same size whatever the word length.
            Text("BACK").font(Font.agencyBold(22.0)).foregroundStyle(Color.black.opacity(if (enabled) 1.0 else 0.4)).frame(width = 140.0, height = 48.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The RETRY label, dimmed while the button is disabled. */
        @JvmStatic
        fun composePlaceholder(view: TournamentCatalogLoadingView, enabled: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("RETRY").font(Font.agencyBold(22.0)).foregroundStyle(Color.black.opacity(if (enabled) 1.0 else 0.4)).frame(width = 140.0, height = 48.0).Compose(composectx)
            return ComposeResult.ok
        }

        // With playsSound false the tap is silent but onBack still runs; the method returns
        // whatever onBack returns.
        @JvmStatic
        fun cancelLoading(view: TournamentCatalogLoadingView, playsSound: Boolean): Unit? {
            if (playsSound) MenuSoundManager.shared.playBackButton()
            return view.onBack()
        }

        /** Starts the catalog refresh again while the first one has not settled. */
        @JvmStatic
        fun retryLoading(view: TournamentCatalogLoadingView, playsSound: Boolean): Unit? {
            // Same shape as cancelLoading but with the tap sound instead of the back sound;
            // onRetry is called whether or not a sound plays.
            if (playsSound) MenuSoundManager.shared.playButtonTap()
            return view.onRetry()
        }
    }
}
