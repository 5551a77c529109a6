package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Renderable
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

/**
 * One finisher's page of the chooser: its icon, name and description, then where it stands (the
 * unlock level while locked, always available, or the count owned and the price, green when the
 * gold covers it), the button that picks it (equips one owned, or buys one) and the arrows to the
 * pages beside it. A locked finisher cannot be picked.
 */
@Suppress("UNCHECKED_CAST")
internal class FinisherChooserPage(internal val finisher: FinisherType, internal val usesRetroAssets: Boolean, internal val isSelected: Boolean, internal val isUnlocked: Boolean, internal val unlockLevel: Int?, internal val isAlwaysAvailable: Boolean, internal val quantity: Int, internal val price: Int, internal val canAfford: Boolean, internal val onPrevious: (() -> Unit)? = null, internal val onNext: (() -> Unit)? = null, internal val onClose: () -> Unit = {}, internal val onReset: () -> Unit = {}, internal val onSelect: () -> Unit) : View {
    /** Whether the page reads out the help's full text for the finisher rather than its summary; kept while paging. */
    private var showsDetails: Boolean
        get() = _showsDetails.wrappedValue
        set(newValue) = run { _showsDetails.wrappedValue = newValue }
    private var _showsDetails: State<Boolean> = State(false)

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        _showsDetails = remember { State(false) }
        return super.Evaluate(context = context, options = options)
    }


    /** Owned or always available: picking it equips it rather than buying one. */
    private val isOwned: Boolean
        get() = isAlwaysAvailable || quantity > 0

    override fun body(): View {
        return VStack(spacing = 10.0, content = { ComposeBuilder(FinisherChooserPageContent(this, 0)) }).accessibilityIdentifier("finisherPage.${finisher.rawValue}")
    }

    companion object {
        /** The page's parts, top to bottom. */
        @JvmStatic
        fun m0(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(FinisherChooserPageContent(page, 1)).Compose(context)
            ComposeBuilder(FinisherChooserPageContent(page, 2)).Compose(context)
            ComposeBuilder(FinisherChooserPageContent(page, 3)).Compose(context)
            Spacer(minLength = 0.0).Compose(context)
            ComposeBuilder(FinisherChooserPageContent(page, 4)).Compose(context)
            Button(action = FinisherChooserThunk2(page, 0) as () -> Unit, label = { ComposeBuilder(FinisherChooserPageContent(page, 5)) }).originalBlitzOrangeButtonCompat().disabled(!page.isUnlocked).accessibilityIdentifier("button.finisher.select").Compose(context)
            ComposeBuilder(FinisherChooserPageContent(page, 6)).Compose(context)
            return ComposeResult.ok
        }

        /** The finisher's icon. */
        @JvmStatic
        fun C4(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            FinisherIconView(page.finisher).frame(width = 84.0, height = 84.0).Compose(context)
            return ComposeResult.ok
        }

        /** Its name, in its colour. */
        @JvmStatic
        fun J4(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(page.finisher.displayName.uppercase()).font(Font.agencyBold(26.0)).foregroundStyle(page.finisher.color).Compose(context)
            return ComposeResult.ok
        }

        /** What it does: the summary, or the help's full text for it. */
        @JvmStatic
        fun A4(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val details = if (page.showsDetails) HelpWikiCatalog.entries.first { it.id == "finisher-${page.finisher.rawValue}" }?.details else null
            Text(details ?: page.finisher.description).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.86)).multilineTextAlignment(TextAlignment.center).Compose(context)
            return ComposeResult.ok
        }

        /** Where it stands: locked (with its level), always available, owned, or its price. */
        @JvmStatic
        fun K4(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val level = page.unlockLevel
            when {
                !page.isUnlocked -> Text(if (level != null) "UNLOCKS AT LEVEL $level" else "LOCKED").font(Font.agencyBold(18.0)).foregroundStyle(Color.red)
                page.isAlwaysAvailable -> Text("ALWAYS AVAILABLE").font(Font.agencyBold(18.0)).foregroundStyle(Color.green)
                page.quantity > 0 -> Text("OWNED: ${page.quantity}").font(Font.agencyBold(18.0)).foregroundStyle(Color.white)
                else -> Text("PRICE: ${page.price}").font(Font.agencyBold(18.0)).foregroundStyle(if (page.canAfford) Color.green else Color.red)
            }.Compose(context)
            return ComposeResult.ok
        }

        /** The pick button's label. */
        @JvmStatic
        fun G4(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(if (page.isSelected) "SELECTED" else if (page.isUnlocked) "SELECT" else "LOCKED").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).originalBlitzStandardButtonLabelInsetCompat().frame(width = 170.0, height = 48.0).Compose(context)
            return ComposeResult.ok
        }

        /** The arrows to the pages beside this one, where there are such pages. */
        @JvmStatic
        fun N4(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 24.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = FinisherChooserThunk2(page, 2) as () -> Unit, label = { ComposeBuilder(FinisherChooserPageContent(page, 7)) }).disabled(page.onPrevious == null).accessibilityIdentifier("button.finisher.previous").Compose(composectx)
                    if (page.showsDetails) Button(action = FinisherChooserThunk2(page, 5) as () -> Unit, label = { Text("SUMMARY").font(Font.agencyBold(18.0)).foregroundStyle(Color.white) }).accessibilityIdentifier("button.finisher.summary").Compose(composectx)
                    else Button(action = FinisherChooserThunk2(page, 7) as () -> Unit, label = { Text("DETAILS").font(Font.agencyBold(18.0)).foregroundStyle(Color.white) }).accessibilityIdentifier("button.finisher.details").Compose(composectx)
                    Button(action = FinisherChooserThunk2(page, 3) as () -> Unit, label = { ComposeBuilder(FinisherChooserPageContent(page, 8)) }).disabled(page.onNext == null).accessibilityIdentifier("button.finisher.next").Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun I4(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("<").font(Font.agencyBold(26.0)).foregroundStyle(Color.white.opacity(if (page.onPrevious == null) 0.3 else 1.0)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun E4(page: FinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(">").font(Font.agencyBold(26.0)).foregroundStyle(Color.white.opacity(if (page.onNext == null) 0.3 else 1.0)).Compose(context)
            return ComposeResult.ok
        }

        /** The pick button: equips an owned finisher, or buys one. A locked one is not picked. */
        @JvmStatic
        fun selectAction(page: FinisherChooserPage): Unit? {
            if (!page.isUnlocked) return Unit
            return if (page.isOwned) equipAction(page) else purchaseAction(page)
        }

        @JvmStatic
        fun equipAction(page: FinisherChooserPage): Unit? {
            MenuSoundManager.shared.playButtonTap()
            page.onSelect()
            return Unit
        }

        /** The pick of a finisher not owned: its chooser spends the gold, or says that there is too little. */
        @JvmStatic
        fun purchaseAction(page: FinisherChooserPage): Unit? {
            if (page.canAfford) MenuSoundManager.shared.playButtonTap()
            page.onSelect()
            return Unit
        }

        @JvmStatic
        fun previousAction(page: FinisherChooserPage): Unit? {
            page.onPrevious?.invoke()
            return Unit
        }

        @JvmStatic
        fun nextAction(page: FinisherChooserPage): Unit? {
            page.onNext?.invoke()
            return Unit
        }

        /** Back to the summary. */
        @JvmStatic
        fun previewAction(page: FinisherChooserPage): Unit? {
            page.showsDetails = false
            return Unit
        }

        /** The help's full text for the finisher. */
        @JvmStatic
        fun infoAction(page: FinisherChooserPage): Unit? {
            page.showsDetails = true
            return Unit
        }

        @JvmStatic
        fun closeAction(page: FinisherChooserPage): Unit? {
            page.onClose()
            return Unit
        }

        /** Back to the page of the finisher that is equipped (the last page when none is). */
        @JvmStatic
        fun resetAction(page: FinisherChooserPage): Unit? {
            page.showsDetails = false
            page.onReset()
            return Unit
        }
    }
}
