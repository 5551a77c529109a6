/*
 * Adapts a content method of BattleResultPowerupStrip to the three-argument Kotlin function type
 * for one PowerupType. Both target methods are called through the strip's class and take no strip
 * instance, so only the type is captured.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// caseIndex selects which composable body of the strip is run for the powerup.
@SuppressWarnings("unchecked")
public final class BattleResultPowerupComposable implements Function3 {
    public final int caseIndex;
    public final PowerupType type;

    public BattleResultPowerupComposable(PowerupType type, int caseIndex) {
        this.caseIndex = caseIndex;
        this.type = type;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Index 0 draws the icon; any other index draws the label.
        switch (this.caseIndex) {
            case 0:
                return BattleResultPowerupStrip.powerupIconContent(this.type, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
            default:
                return BattleResultPowerupStrip.powerupLabelContent(this.type, (ComposeContext) arg1, (androidx.compose.runtime.Composer) arg2, (Integer) arg3);
        }
    }
}
