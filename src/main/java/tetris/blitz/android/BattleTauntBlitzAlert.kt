/*
 * Lets the player choose one taunt from BattleTaunt.allCases and send it. Tapping a row stores the
 * taunt in selectedTaunt, and both the row highlight and the SEND button's enabled state read it.
 * The buttons and the close action go through BattleTauntBlitzAlertThunk with indices 0, 1 and 2.
 * confirmAction hands the selection to onSelect, while cancelAction and dismissAction call
 * onDismiss. Evaluate replaces the State before the body is built, so the choice lasts across
 * recompositions.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** Lets the player pick one of the fixed taunts for an opponent and send it, or cancel. */
internal class BattleTauntBlitzAlert(internal val onSelect: (BattleTaunt) -> Unit, internal val onDismiss: () -> Unit): View {
    /**
     * Reads and writes go through the wrapper in _selectedTaunt, so they use whichever State
     * Evaluate installed most recently.
     */
    private var selectedTaunt: BattleTaunt?
        get() = _selectedTaunt.wrappedValue
        set(newValue) {
            _selectedTaunt.wrappedValue = newValue
        }
    /**
     * Starts as null, so no taunt is selected and SEND stays disabled until a row is tapped.
     */
    private var _selectedTaunt: State<BattleTaunt?> = State(null)

    override fun body(): View = BlitzAlert(title = "TAUNT", maxWidth = 430.0, onClose = { BattleTauntBlitzAlertThunk(this, 2).invoke() }) {
        VStack(spacing = 8.0) {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TauntAlertContent(this, 0)).Compose(composectx)
                ComposeBuilder(TauntAlertContent(this, 1)).Compose(composectx)
                // Rows are keyed by each taunt's raw value through handleTaunt, which lets ForEach
                // match rows across recompositions.
                ForEach(BattleTaunt.allCases, id = ::handleTaunt) { taunt -> tauntRow(this, taunt) }.Compose(composectx)
                ComposeBuilder(TauntAlertContent(this, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // rememberSaveable keeps the same State across recompositions and saves it through the
        // context's stateSaver, so the selection also comes back when saved state is restored.
        val rememberedSelectedTaunt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BattleTaunt?>, Any>) { mutableStateOf(_selectedTaunt) }
        // This must run before super.Evaluate builds the body. Otherwise the rows and SEND would
        // read the field's own State rather than the remembered one.
        _selectedTaunt = rememberedSelectedTaunt
        return super.Evaluate(context, options)
    }

    companion object {
        @JvmStatic
        fun composeTauntHeader(alert: BattleTauntBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = "SEND A TAUNT").font(Font.agencyBold(22.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)

        @JvmStatic
        fun composeTauntMessage(alert: BattleTauntBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = "YOUR OPPONENT SEES IT ON THEIR BATTLE.").font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.8)).Compose(composectx)

        @JvmStatic
        fun composeTauntButtons(alert: BattleTauntBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            HStack(spacing = 10.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    button("CANCEL", OriginalBlitzStandardButtonTone.orange) { BattleTauntBlitzAlertThunk(alert, 1).invoke() }.Compose(composectx)
                    // SEND is disabled while selectedTaunt is null, so it cannot be tapped before
                    // a row is chosen.
                    button("SEND", OriginalBlitzStandardButtonTone.green) { BattleTauntBlitzAlertThunk(alert, 0).invoke() }.disabled(alert.selectedTaunt == null).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The band behind a row, brighter for the selected taunt. */
        @JvmStatic
        fun composeTauntBackground(alert: BattleTauntBlitzAlert, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleListBackground().Compose(composectx)

        /**
         * Tapping a row only records the choice; nothing is sent until SEND. The selected row gets
         * a solid purple background, and every other row uses TauntAlertContent index 3.
         */
        @JvmStatic
        fun tauntRow(alert: BattleTauntBlitzAlert, taunt: BattleTaunt): View =
            Button(action = { alert.selectedTaunt = taunt }) { HStack(spacing = 6.0) { horizontalBuilder(alert, taunt) } }
                .background(if (alert.selectedTaunt == taunt) Color(red = 0.45, green = 0.15, blue = 0.7) as View else ComposeBuilder(TauntAlertContent(alert, 3)))
                .accessibilityIdentifier("taunt-${taunt.rawValue}")

        @JvmStatic
        fun horizontalBuilder(alert: BattleTauntBlitzAlert, taunt: BattleTaunt): View =
            ComposeBuilder { composectx: ComposeContext -> tauntContent(alert, taunt, composectx, null, 0) }

        @JvmStatic
        fun tauntContent(alert: BattleTauntBlitzAlert, taunt: BattleTaunt, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
            // The Spacer after the text pushes the taunt to the leading edge of the row's HStack.
            composeTauntRow(taunt, composectx)
            Spacer().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTauntRow(taunt: BattleTaunt, composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult =
            tauntContent(taunt).Compose(composectx)

        /** A taunt's text in quotes. */
        @JvmStatic
        fun tauntContent(taunt: BattleTaunt): View =
            Text(verbatim = "\u201C${taunt.text}\u201D").font(Font.agencyBold(17.0)).foregroundStyle(Color.white).padding(6.0)

        @JvmStatic
        fun handleTaunt(taunt: BattleTaunt): Any = taunt.rawValue

        @JvmStatic
        fun confirmAction(alert: BattleTauntBlitzAlert): Unit? {
            // With nothing selected, this returns null without calling onSelect. It never calls
            // onDismiss itself.
            val taunt = alert.selectedTaunt ?: return null
            alert.onSelect(taunt)
            return Unit
        }

        @JvmStatic
        fun cancelAction(alert: BattleTauntBlitzAlert): Unit? = alert.onDismiss()

        @JvmStatic
        fun dismissAction(alert: BattleTauntBlitzAlert): Unit? = alert.onDismiss()

        /**
         * CANCEL and SEND share a 130 by 44 label with black text on the tone's standard
         * background. The title is a LocalizedStringKey, so it is looked up for localization.
         */
        private fun button(title: String, tone: OriginalBlitzStandardButtonTone, action: () -> Unit): View =
            Button(action = action) {
                Text(LocalizedStringKey(title)).font(Font.agencyBold(20.0)).foregroundStyle(Color.black).frame(width = 130.0, height = 44.0)
                    .background(OriginalBlitzStandardButtonBackground(tone))
            }
    }
}
