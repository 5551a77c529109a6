/*
 * Binds one BattleRankBadge to a numbered composable body, so it can be passed wherever a Compose
 * Function3 content lambda is expected. invoke casts the Compose context, composer and
 * changed-flags arguments and calls the static badge body picked by kind: 0 base, 1 frame, 2
 * emblem, 3 label, and any other value the overlay.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Composable content lambda for {@link BattleRankBadge}; {@code kind} selects the body.
 */
public final class BattleRankBadgeLambda
implements Function3 {
    public final int kind;
    public final BattleRankBadge badge;

    public BattleRankBadgeLambda(BattleRankBadge battleRankBadge, int kind) {
        this.kind = kind;
        this.badge = battleRankBadge;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        BattleRankBadge battleRankBadge = this.badge;
        ComposeContext composeContext = (ComposeContext)contextArg;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // Default is used only after no label matches, so it covers kinds below 0 and above 3
        // regardless of where it is written.
        switch (kind) {
            default: {
                return BattleRankBadge.composeBadgeOverlay(battleRankBadge, composeContext, composer, changed);
            }
            case 3: {
                return BattleRankBadge.composeBadgeLabel(battleRankBadge, composeContext, composer, changed);
            }
            case 2: {
                return BattleRankBadge.composeBadgeEmblem(battleRankBadge, composeContext, composer, changed);
            }
            case 1: {
                return BattleRankBadge.composeBadgeFrame(battleRankBadge, composeContext, composer, changed);
            }
            // The empty label falls out of the switch, so kind 0 reaches the base body below.
            case 0: 
        }
        return BattleRankBadge.composeBadgeBase(battleRankBadge, composeContext, composer, changed);
    }
}
