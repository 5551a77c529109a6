package tetris.blitz.android

import skip.lib.Array
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** The hold slots; tapping a slot holds the current piece there. */
internal class HeldPieceView(internal val infos: Array<GameState.HeldPieceInfo>, internal val blockSize: Double, internal val onTapSlot: (Int) -> Unit) : View {
    override fun body(): View {
        return VStack(spacing = 6.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                for (info in infos) {
                    VStack(spacing = 2.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(if (info.slot == 0) "HOLD" else "HOLD ${info.slot + 1}").font(Font.caption).foregroundColor(if (info.isAvailable) Color.white else Color.gray).Compose(composectx)
                            PieceBlocksGroupView(piece = info.piece, blockSize = blockSize).Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .onTapGesture { onTapSlot(info.slot) }
                    .accessibilityIdentifier("holdSlot${info.slot}")
                    .Compose(composectx)
                }
                ComposeResult.ok
            }
        }
    }
}
