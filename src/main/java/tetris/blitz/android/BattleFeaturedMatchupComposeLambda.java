/*
 * Adapts one BattleFeaturedMatchupCard to a three-argument compose function, so a single part of
 * the card can be handed to code that expects a lambda. Branch selects the part: header (0),
 * opponent row (1), player row (2), stake row (3), versus badge (4), background (5) or footer (any
 * other value). Each case passes the card first, then the context and composer cast to their
 * types, then the third argument unboxed to int.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleFeaturedMatchupComposeLambda implements Function3 {
    public final int branch;
    public final BattleFeaturedMatchupCard card;

    @Override
    public final Object invoke(Object context, Object composer, Object token) {
        // Branch is final and set in the constructor, so an instance always renders the same part.
        // Each part of one card needs its own instance.
        switch (branch) {
            case 0:
                return BattleFeaturedMatchupCard.composeHeader(card, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 1:
                return BattleFeaturedMatchupCard.composeOpponentRow(card, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 2:
                return BattleFeaturedMatchupCard.composePlayerRow(card, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 3:
                return BattleFeaturedMatchupCard.composeStakeRow(card, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 4:
                return BattleFeaturedMatchupCard.composeVersusBadge(card, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            case 5:
                return BattleFeaturedMatchupCard.composeBackground(card, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
            default:
                // Any value outside 0 to 5, negatives included, renders the footer rather than
                // failing.
                return BattleFeaturedMatchupCard.composeFooter(card, (ComposeContext) context, (androidx.compose.runtime.Composer) composer, ((Integer) token).intValue());
        }
    }

    public BattleFeaturedMatchupComposeLambda(BattleFeaturedMatchupCard card2, int branch2) {
        branch = branch2;
        this.card = card2;
    }
}
