/*
 * Carries four untyped values and a kind so one three-argument compose function can call four
 * unrelated content methods. kind decides both the target and how each stored value is cast.
 * invoke passes them in stored order, followed by the cast context, composer and Integer.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.CGRect;
import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;

public final class FiveSlotComposeDispatcher implements Function3 {
    /**
     * The four slots have no fixed meaning. For kind 1, first must be a TimeWarpRewindOverlay,
     * second a Date, third a GeometryProxy and fourth a CGRect; any mismatch throws
     * ClassCastException inside invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public FiveSlotComposeDispatcher(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Object a = this.first;
        Object b = this.second;
        Object c = this.third;
        Object d = this.fourth;
        // Role order differs per kind. Kind 0 puts the alert second, kind 2 puts the presenter
        // third, and kind 1 puts the overlay first.
        switch (this.kind) {
            case 0:
                return BattleResultPreviewAlert.composeRankedResultPanel((BattleRankTransition)a, (BattleResultPreviewAlert)b, (BattleRankedParticipantSettlement)c, (BattleRankedDetails)d, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
            case 1:
                return TimeWarpRewindOverlay.rewindFrameContent((TimeWarpRewindOverlay)a, (Date)b, (GeometryProxy)c, (CGRect)d, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
            case 2:
                return AchievementToastPresenter.composeToastContent((GeometryProxy)a, (Date)b, (AchievementToastPresenter)c, (AchievementDefinition)d, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
        }
        // Kind 3 and any other unmatched value land here, which expects a String in the first slot
        // and an OptionsView in the second.
        return OptionsView.soundtrackChoiceRow3((String)a, (OptionsView)b, (GameMusicSlot)c, (GameplaySoundtrack)d, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
    }
}
