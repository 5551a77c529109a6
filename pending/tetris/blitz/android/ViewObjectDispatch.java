/*
 * Wraps one stored object and one selector so that a single Kotlin Function0 instance can run any
 * of eighteen different builders that take no arguments. The constructor fixes both values.
 * invoke() switches on classId, casts target to the type that branch expects, and passes it to a
 * static method on a view or model class, returning that method's result. Nothing is cached, so
 * every invoke() call runs the chosen method again.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;

public final class ViewObjectDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    /**
     * Typed only as Object because its real type depends on classId: a view, a model value, an
     * Array or an Integer. A mismatch is not caught here; it surfaces as a ClassCastException when
     * invoke() casts the value.
     */
    public final Object target;

    public ViewObjectDispatch(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (classId) {
            case 0:
                return OdysseyHomeView.almanacRowSection((OdysseyPerkType) target);
            case 1:
                return OptionsView.shuffleSoundtracksLabel((GameMusicSlot) target);
            case 2:
                return OriginalBlitzNavigationFooter.footerContent((OriginalBlitzNavigationFooter) target);
            case 3:
                return OriginalBlitzSegmentedControl.makeOptionsBuilder((OriginalBlitzSegmentedControl) target);
            case 4:
                return OriginalBlitzSlider.editingStateHolder((OriginalBlitzSlider) target);
            case 5:
                return OriginalBlitzStandardButtonBackground.backgroundContent((OriginalBlitzStandardButtonBackground) target);
            case 6:
                return OriginalBlitzStandardRadioButtonIcon.iconContent((OriginalBlitzStandardRadioButtonIcon) target);
            case 7:
                return OriginalBlitzTournamentLeaderboardTopper.topperContent((OriginalBlitzTournamentLeaderboardTopper) target);
            case 8:
                return OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome.chromeContent((OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome) target);
            case 9:
                return OriginalBlitzUINavigationCompactLandscapeTitleChrome.titleChromeContent((OriginalBlitzUINavigationCompactLandscapeTitleChrome) target);
            case 10:
                return OriginalBlitzUINavigationHeader.headerContent((OriginalBlitzUINavigationHeader) target);
            case 11:
                // Branches 11 and 14 take plain values rather than a view: an Array here, and a
                // boxed Integer in branch 14.
                return OriginalResultsBitmapScore.digitRow((Array) target);
            case 12:
                return OriginalResultsBitmapScore.scoreContent((OriginalResultsBitmapScore) target);
            case 13:
                return PowerupIconView.iconImage((PowerupIconView) target);
            case 14:
                return PowerupLevelUpgradeAlert.levelLabel((Integer) target);
            case 15:
                return ReplayLibraryView.replayRowTitle((MatchReplayLibraryEntry) target);
            case 16:
                return TournamentLeaderboardAvatarFallback.fallbackContent((TournamentLeaderboardAvatarFallback) target);
            // Any classId not listed above, including 17, negative values or larger ones, lands
            // here and casts target to TournamentLeaderboardAvatarView.
            default:
                return TournamentLeaderboardAvatarView.avatarContent((TournamentLeaderboardAvatarView) target);
        }
    }
}
