package tetris.blitz.android

import skip.lib.CGSize
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * The cover of a menu transition, laid over everything while one runs: two panels close from the
 * top and bottom, the loader fills while the next screen prepares, and the panels open again.
 */
internal class MenuTransitionOverlay: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val coordinator = MenuTransitionCoordinator.shared
            if (coordinator.isActive) {
                BlitzSizeReader { proxy -> cover(proxy.size, coordinator) }
                    .ignoresSafeArea()
                    .accessibilityIdentifier("menuTransition")
                    .Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    private fun cover(size: CGSize, coordinator: MenuTransitionCoordinator): View {
        val half = size.height / 2.0
        val shift = (1.0 - coordinator.coverProgress) * half
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                // Touches stop here while the cover is up.
                Rectangle().fill(Color.clear).contentShape(Rectangle()).onTapGesture { }.Compose(composectx)
                originalBlitzMenuImage("menuTransition_top").resizable().frame(width = size.width, height = half)
                    .position(x = size.width / 2.0, y = half / 2.0 - shift).Compose(composectx)
                originalBlitzMenuImage("menuTransition_bottom").resizable().frame(width = size.width, height = half)
                    .position(x = size.width / 2.0, y = half * 1.5 + shift).Compose(composectx)
                if (coordinator.phase == MenuTransitionCoordinator.Phase.loading) {
                    loader(coordinator.loadProgress, coordinator.usesRetroPresentation).position(x = size.width / 2.0, y = half).Compose(composectx)
                }
                ComposeResult.ok
            }
        }
    }

    /** The loader bar; the retro presentation draws it square and green. */
    private fun loader(progress: Double, retro: Boolean): View {
        val width = 220.0
        val fill = if (retro) Color.green else Color.orange
        return ZStack(alignment = Alignment.leading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                if (retro) {
                    Rectangle().fill(Color.black).frame(width = width, height = 12.0).Compose(composectx)
                    Rectangle().fill(fill).frame(width = width * progress, height = 12.0).Compose(composectx)
                } else {
                    Capsule().fill(Color.black.opacity(0.7)).frame(width = width, height = 12.0).Compose(composectx)
                    Capsule().fill(fill).frame(width = width * progress, height = 12.0).Compose(composectx)
                }
                ComposeResult.ok
            }
        }.accessibilityLabel("LOADING")
    }
}
