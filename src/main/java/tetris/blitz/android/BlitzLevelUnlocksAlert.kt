/*
 * Shows a modal alert that lists every level that unlocks something, under a head with the
 * player's level and XP progress. body puts three routed builder steps in a 12-point VStack inside
 * BlitzAlert, and the companion holds the header, the scrolling list and the OK footer. progress
 * and progressText turn xpIntoLevel and xpToNextLevel into a clamped fraction and a label, and a
 * null xpToNextLevel means the top level. dismissAction and continueAction both end by calling
 * onClose; only continueAction plays the tap sound.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.formatted
import skip.lib.Double
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.RoundedRectangle
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** Lists what every level unlocks, below the player's level and the XP toward the next one. */
internal class BlitzLevelUnlocksAlert(internal val level: Int, internal val xpIntoLevel: Int, internal val xpToNextLevel: Int?, internal val onClose: () -> Unit): View {
    override fun body(): View {
        // The alert is capped at 460 points wide. The close action goes through
        // DeferredLevelUnlocksCall instead of calling onClose inline.
        return BlitzAlert(title = "LEVEL UNLOCKS", maxWidth = 460.0, onClose = { DeferredLevelUnlocksCall(this, 0).invoke() }) { ->
            VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(LevelUnlocksRouter(this, 0)).Compose(composectx)
                    ComposeBuilder(LevelUnlocksRouter(this, 1)).Compose(composectx)
                    ComposeBuilder(LevelUnlocksRouter(this, 2)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
    }

    /** For example "1,250 / 2,000 XP", or "MAX LEVEL" at the top level. */
    internal val progressText: String
        get() {
            // A null xpToNextLevel stands for the top level, where no ratio exists to show.
            val needed = xpToNextLevel ?: return "MAX LEVEL"
            return "${xpIntoLevel.formatted()} / ${needed.formatted()} XP"
        }

    internal val progress: Double
        get() {
            // The bar is full at the top level, and also when needed is zero or negative, which
            // avoids dividing by zero.
            val needed = xpToNextLevel ?: return 1.0
            // Otherwise the ratio is clamped to 0...1. For example, 1,250 of 2,000 gives 0.625,
            // and 2,500 of 2,000 gives 1.0 instead of 1.25.
            return if (needed <= 0) 1.0 else minOf(1.0, maxOf(0.0, Double(xpIntoLevel) / Double(needed)))
        }

    companion object {
        @JvmStatic
        fun composeUnlocksHeader(alert: BlitzLevelUnlocksAlert, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The header is built from the alert's own level and its two derived values, so the
            // head and the faded rows judge progress by the same level.
            return BlitzLevelUnlocksProgressSummary(alert.level, alert.progress, alert.progressText).Compose(context)
        }

        /** One row per level that unlocks something; rows above the player's level are faded. */
        @JvmStatic
        fun composeUnlocksList(alert: BlitzLevelUnlocksAlert, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The list scrolls within a maximum height of 300 points. ForEach identifies each
            // element by its guide row's level, so two rows with the same level would share one
            // identity.
            return ScrollView { ->
                VStack(spacing = 8.0) { ->
                    ForEach(OriginalBlitzEconomy.levelUnlockGuideRows.map { handleGuideRow(it) }) { level -> BlitzLevelUnlocksAlertLambda(alert, 1).invoke(level) as View }
                }
            }.frame(maxHeight = 300.0).Compose(context)
        }

        @JvmStatic
        fun composeUnlocksFooter(alert: BlitzLevelUnlocksAlert, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A tap goes through DeferredLevelUnlocksCall. The label is black 22-point Agency Bold
            // in a 142×48 frame with the orange button style.
            return Button(action = { DeferredLevelUnlocksCall(alert, 1).invoke() }) { ->
                Text(LocalizedStringKey("OK")).font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 142.0, height = 48.0)
            }.originalBlitzOrangeButtonCompat().Compose(context)
        }

        /** A row's key in the list: its level. */
        @JvmStatic
        fun handleGuideRow(row: OriginalBlitzEconomy.LevelUnlockGuideRow): Int = row.level

        /** The close button's action. */
        @JvmStatic
        fun dismissAction(alert: BlitzLevelUnlocksAlert): Unit? {
            // Closes without a sound and always returns Unit, never null.
            alert.onClose()
            return Unit
        }

        /** OK: the tap sound, then close. */
        @JvmStatic
        fun continueAction(alert: BlitzLevelUnlocksAlert): Unit? {
            MenuSoundManager.shared.playButtonTap()
            alert.onClose()
            return Unit
        }

        /** The row of the level that unlocks something. */
        @JvmStatic
        fun unlockLevelContent(alert: BlitzLevelUnlocksAlert, level: Int): View =
            ComposeBuilder { composectx: ComposeContext -> unlockRowContent(alert, level, composectx, currentComposer, 0) }

        @JvmStatic
        fun unlockRowContent(alert: BlitzLevelUnlocksAlert, level: Int, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each list element carries only a level, so the row is found again by searching for
            // the first guide row with that level. A level without a row composes nothing.
            val index = OriginalBlitzEconomy.levelUnlockGuideRows.firstIndex { it.level == level }
            // unlockAtIndex indexes levelUnlockGuideRows directly, so it only receives an index
            // this search has found.
            if (index != null) unlockAtIndex(alert, index).Compose(composectx)
            return ComposeResult.ok
        }

        /** The guide row at [index] in the list of levels that unlock something. */
        @JvmStatic
        fun unlockAtIndex(alert: BlitzLevelUnlocksAlert, index: Int): View =
            BlitzLevelUnlocksAlertLambda(alert, 0).invoke(OriginalBlitzEconomy.levelUnlockGuideRows[index]) as View

        @JvmStatic
        fun unlockGuideRowContent(alert: BlitzLevelUnlocksAlert, row: OriginalBlitzEconomy.LevelUnlockGuideRow): View {
            // A row counts as reached when its level is at or below the player's level. For a
            // player at level 5, rows up to 5 are reached and row 6 onward is not.
            return BlitzLevelUnlockGuideRowView(row, row.level <= alert.level)
        }
    }
}
