/*
 * Runs one of thirty no-argument methods on a single stored target, chosen by caseIndex. The
 * branches call static methods on many different classes, so the index is the only link between a
 * target and its method. The target is held as a plain Object and cast to the type the selected
 * method needs only when invoked. A mismatch between caseIndex and the target's class is therefore
 * not caught at construction; it throws ClassCastException on invoke. The called method's result
 * is returned unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Action bound to a single target; caseIndex selects which body runs.
public final class SingleObjectAction implements Function0<Object> {
    public final int caseIndex;
    public final Object target;

    /**
     * The caller must pair caseIndex with a target of the matching class; nothing here checks it.
     */
    public SingleObjectAction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public Object invoke() {
        int caseIndex = this.caseIndex;
        Object target = this.target;
        // Cases 0 to 28 are explicit; index 29 and any out-of-range value fall to the
        // TimeWarpMatrixFrameView branch.
        switch (caseIndex) {
            case 0:
                return BattleAvatarView.avatarContent((BattleAvatarView) target);
            case 1:
                return BattleEmptyBattleRow.emptyRowContent((BattleEmptyBattleRow) target);
            case 2:
                return BattleLoadingAvatar.loadingAvatarContent((BattleLoadingAvatar) target);
            case 3:
                return BattleLoadingPlayerPlate.loadingPlateContent((BattleLoadingPlayerPlate) target);
            case 4:
                return BattleMatchupPlayerPlate.matchupPlateContent((BattleMatchupPlayerPlate) target);
            case 5:
                return BattleResultIconSlot.iconSlotContent((BattleResultIconSlot) target);
            case 6:
                return BattleResultPlayerPlate.resultPlateContent((BattleResultPlayerPlate) target);
            case 7:
                return BattleResultPowerupStrip.powerupStripContent((BattleResultPowerupStrip) target);
            case 8:
                return BattleResultPurpleRow.purpleRowContent((BattleResultPurpleRow) target);
            case 9:
                return BattleShieldBadge.shieldBadgeContent((BattleShieldBadge) target);
            case 10:
                return BonusBlitz2013BoardFrame.boardFrameContent((BonusBlitz2013BoardFrame) target);
            case 11:
                return BonusBlitz2013CellLayer.cellLayerContent((BonusBlitz2013CellLayer) target);
            case 12:
                // Here the target is a BoosterType rather than a view, and the method belongs to
                // BoosterShopView.
                return BoosterShopView.boosterTypeAction((BoosterType) target);
            case 13:
                return BundledCreditsRow.creditsRowContent((BundledCreditsRow) target);
            case 14:
                return BundledMusicCreditsAlert.musicCreditsContent((BundledMusicCreditsAlert) target);
            case 15:
                return GameStartSequenceOverlay.startSequenceContent((GameStartSequenceOverlay) target);
            case 16:
                // The target here is a DispatchWorkItem, handed to GameView.performWorkItem.
                return GameView.performWorkItem((DispatchWorkItem) target);
            case 17:
                return HelpWikiIconView.wikiIconContent((HelpWikiIconView) target);
            case 18:
                // HelpWikiIconView also supplies this method, but the target must be a
                // HelpTournamentIcon, not a HelpWikiIconView.
                return HelpWikiIconView.tournamentIconContent((HelpTournamentIcon) target);
            case 19:
                return MatchReplayPlaybackControls.playbackControlsContent((MatchReplayPlaybackControls) target);
            case 20:
                return OdysseyRoundHUD.roundHudContent((OdysseyRoundHUD) target);
            case 21:
                // Cases 21 and 22 route values to OptionsView, cast to ControllerBindAction and
                // ClassicHandlingHelpTopic respectively.
                return OptionsView.bindActionSelected((ControllerBindAction) target);
            case 22:
                return OptionsView.helpTopicSelected((ClassicHandlingHelpTopic) target);
            case 23:
                return OriginalBlitzActionCalloutView.calloutContent((OriginalBlitzActionCalloutView) target);
            case 24:
                return OriginalBlitzSettingsSection.settingsSectionContent((OriginalBlitzSettingsSection) target);
            case 25:
                return OutlinedGameplayTimerText.outlinedTimerContent((OutlinedGameplayTimerText) target);
            case 26:
                return ReplayLibraryActionLabel.actionLabelContent((ReplayLibraryActionLabel) target);
            case 27:
                return SupernovaMultiplierSymbolView.multiplierSymbolContent((SupernovaMultiplierSymbolView) target);
            case 28:
                return SupernovaSlotSymbolView.slotSymbolContent((SupernovaSlotSymbolView) target);
            default:
                return TimeWarpMatrixFrameView.matrixFrameContent((TimeWarpMatrixFrameView) target);
        }
    }
}
