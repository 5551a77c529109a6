/*
 * Wraps a BattleResultPowerupStrip as a Compose Function3 content lambda with two possible bodies.
 * Kind 0 composes the strip items through the fall-through after the switch, and every other kind
 * composes the strip background. The Compose context, composer and changed flags are cast and
 * forwarded unchanged.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Composable content lambda for {@link BattleResultPowerupStrip}; {@code kind} selects the body.
 */
public final class BattleResultPowerupStripLambda
implements Function3 {
    public final int kind;
    public final BattleResultPowerupStrip strip;

    public BattleResultPowerupStripLambda(BattleResultPowerupStrip battleResultPowerupStrip, int kind) {
        this.kind = kind;
        this.strip = battleResultPowerupStrip;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        BattleResultPowerupStrip battleResultPowerupStrip = this.strip;
        ComposeContext composeContext = (ComposeContext)contextArg;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // Any non-zero kind, including negatives, goes to the background body. Only the empty case
        // 0 label leads to the items.
        switch (kind) {
            default: {
                return BattleResultPowerupStrip.composePowerupStripBackground(battleResultPowerupStrip, composeContext, composer, changed);
            }
            case 0: 
        }
        return BattleResultPowerupStrip.composePowerupStripItems(battleResultPowerupStrip, composeContext, composer, changed);
    }
}
