/*
 * Shares one callback class among nine badge, trail and list-row content builders, each of which
 * takes a target object, an int, a ComposeContext, a Composer and an int. The constructor stores
 * the target as an Object along with the int. Invoke casts the target back to the type its kind
 * expects and then calls that type's static content method. The stored int is passed before the
 * target for the badge and trail builders (kinds 0 to 2) and after it for the row builders (kinds
 * 3 to 8).
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.ui.ComposeContext;
import skip.ui.View;

public final class ComposeBadgeAlertFunction implements Function3 {
    /**
     * Int handed to the content builder together with the target; what it means depends on the
     * builder that kind selects.
     */
    public final int extra;
    public final int kind;
    /**
     * Held as Object because its real type varies by kind. It must match the cast in invoke, for
     * example a SaveFilesView for kind 3 or an Array for kind 6, or invoke throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Parameters arrive as the extra int, then the kind, then the target, so for example (2, 6,
     * entries) builds a help-entry callback with extra 2.
     */
    public ComposeBadgeAlertFunction(int p0, int p1, Object obj) {
        this.kind = p1;
        this.target = obj;
        this.extra = p0;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Kind 6 is the only case whose target is an Array rather than a view type. Any kind above
        // 7 or below 0 is treated as a replay row and its target is cast to ReplayLibraryView.
        switch (this.kind) {
            case 0:
                BattleLoadingRankBadge battleLoadingRankBadge = (BattleLoadingRankBadge) this.target;
                ComposeContext context = (ComposeContext) p0;
                Composer view = (Composer) p1;
                int intValue = (Integer) p2;
                return BattleLoadingRankBadge.loadingBadgeContent(this.extra, battleLoadingRankBadge, context, view, intValue);
            case 1:
                BattleRankBadge battleRankBadge = (BattleRankBadge) this.target;
                ComposeContext context2 = (ComposeContext) p0;
                Composer view2 = (Composer) p1;
                int intValue2 = (Integer) p2;
                return BattleRankBadge.rankBadgeContent(this.extra, battleRankBadge, context2, view2, intValue2);
            case 2:
                BlitzAmorCupidTrail blitzAmorCupidTrail = (BlitzAmorCupidTrail) this.target;
                ComposeContext context3 = (ComposeContext) p0;
                Composer view3 = (Composer) p1;
                int intValue3 = (Integer) p2;
                return BlitzAmorCupidTrail.trailContent(this.extra, blitzAmorCupidTrail, context3, view3, intValue3);
            case 3:
                SaveFilesView saveFilesView = (SaveFilesView) this.target;
                ComposeContext context4 = (ComposeContext) p0;
                Composer view4 = (Composer) p1;
                int intValue4 = (Integer) p2;
                return SaveFilesView.saveFileRowContent(saveFilesView, this.extra, context4, view4, intValue4);
            case 4:
                SupernovaSlotSymbolView supernovaSlotSymbolView = (SupernovaSlotSymbolView) this.target;
                ComposeContext context5 = (ComposeContext) p0;
                Composer view5 = (Composer) p1;
                int intValue5 = (Integer) p2;
                return SupernovaSlotSymbolView.symbolContent(supernovaSlotSymbolView, this.extra, context5, view5, intValue5);
            case 5:
                BlitzLevelUnlocksAlert blitzLevelUnlocksAlert = (BlitzLevelUnlocksAlert) this.target;
                ComposeContext context6 = (ComposeContext) p0;
                Composer view6 = (Composer) p1;
                int intValue6 = (Integer) p2;
                return BlitzLevelUnlocksAlert.unlockRowContent(blitzLevelUnlocksAlert, this.extra, context6, view6, intValue6);
            case 6:
                Array array = (Array) this.target;
                ComposeContext context7 = (ComposeContext) p0;
                Composer view7 = (Composer) p1;
                int intValue7 = (Integer) p2;
                return HelpWikiView.entryContent(array, this.extra, context7, view7, intValue7);
            case 7:
                PowerupLevelUpgradeAlert powerupLevelUpgradeAlert = (PowerupLevelUpgradeAlert) this.target;
                ComposeContext context8 = (ComposeContext) p0;
                Composer view8 = (Composer) p1;
                int intValue8 = (Integer) p2;
                return PowerupLevelUpgradeAlert.levelRowContent(powerupLevelUpgradeAlert, this.extra, context8, view8, intValue8);
            default:
                ReplayLibraryView replayLibraryView = (ReplayLibraryView) this.target;
                ComposeContext context9 = (ComposeContext) p0;
                Composer view9 = (Composer) p1;
                int intValue9 = (Integer) p2;
                return ReplayLibraryView.replayRowContent(replayLibraryView, this.extra, context9, view9, intValue9);
        }
    }

    /**
     * Stores the same three fields as the first constructor, but takes the target typed as View
     * and places it first; p0 is again the extra int and p1 the kind.
     */
    public ComposeBadgeAlertFunction(View view, int p0, int p1) {
        this.kind = p1;
        this.extra = p0;
        this.target = view;
    }
}
