/*
 * Keeps one OriginalPostGameResultsPanel and composes one of its sections when invoked as a Kotlin
 * Function3 with a ComposeContext, Composer and Integer. caseIndex chooses among the XP transfers,
 * whole content, finisher equipment, final score, body, currency row, equipment and currency icon,
 * so several callbacks built from the same panel can each render a different part.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Composable section of the post-game results panel, selected by caseIndex.
public final class OriginalPostGameResultsPanelComposable implements Function3 {
    public final int caseIndex;
    public final OriginalPostGameResultsPanel panel;

    public OriginalPostGameResultsPanelComposable(OriginalPostGameResultsPanel panel, int caseIndex) {
        this.panel = panel;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Each branch passes the same panel and the same three cast arguments; only the helper
        // differs.
        switch (this.caseIndex) {
            case 0:
                return OriginalPostGameResultsPanel.composeXpTransfers(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 1:
                return OriginalPostGameResultsPanel.composeContent(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 2:
                return OriginalPostGameResultsPanel.composeFinisherEquipment(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 3:
                return OriginalPostGameResultsPanel.composeFinalScore(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 4:
                return OriginalPostGameResultsPanel.composeBody(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 5:
                return OriginalPostGameResultsPanel.composeCurrencyRow(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 6:
                return OriginalPostGameResultsPanel.composeEquipment(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            // Index 7 and any value outside 0 to 6 compose the currency icon.
            default:
                return OriginalPostGameResultsPanel.composeCurrencyIcon(this.panel, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
