/*
 * Supplies initial values for screen and game state through one no-argument Kotlin function class.
 * The tag chosen at construction selects one of thirty static initializer calls spread over eight
 * owners, from the spin manager and top bar to GameState, the help wiki and the main menu. No
 * state besides the tag is kept, so each call simply returns whatever the selected initializer
 * returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class StaticValueSupplier implements Function0 {
    /**
     * Selector fixed for the object's lifetime: 0 to 28 map to named initializers, and anything
     * else reaches the MainMenuView transition default.
     */
    public final int tag;

    public StaticValueSupplier(int i) {
        this.tag = i;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by owner: 0-1 spin manager, 2 spin view, 3 top bar, 4-5 daily
        // challenge, 6-19 GameState, 20-23 help wiki, and 24-28 plus the default main menu.
        // Renumbering a case changes what every existing tag value returns.
        switch (this.tag) {
            case 0:
                return BlitzSpinManager.initialSpinCount();
            case 1:
                return BlitzSpinManager.initialSpinState();
            case 2:
                return BlitzSpinView.initialWheelRotation();
            case 3:
                return BlitzTopBar.initialTopBarState();
            case 4:
                return DailyChallengeManager.initialChallengeState();
            case 5:
                return DailyChallengeResultView.initialResultState();
            case 6:
                return GameState.initialBoardState();
            case 7:
                return GameState.initialPieceQueue();
            case 8:
                return GameState.initialHoldPiece();
            case 9:
                return GameState.initialActivePiece();
            case 10:
                return GameState.initialLevel();
            case 11:
                return GameState.initialPowerups();
            case 12:
                return GameState.initialPlacedBlocks();
            case 13:
                return GameState.initialClearedRows();
            case 14:
                return GameState.initialBonusState();
            case 15:
                return GameState.initialLinesCleared();
            case 16:
                return GameState.initialFallingBlocks();
            case 17:
                return GameState.initialSupernovaSlots();
            case 18:
                return GameState.initialMultiplier();
            case 19:
                return GameState.initialScoreEvents();
            case 20:
                return HelpWikiView.initialSelectedEntry();
            case 21:
                return HelpWikiView.initialSearchText();
            case 22:
                return HelpWikiView.initialExpandedSections();
            case 23:
                return HelpWikiView.initialScrollTarget();
            case 24:
                return MainMenuView.initialMenuSelection();
            case 25:
                return MainMenuView.initialHamburgerOpen();
            case 26:
                return MainMenuView.initialSheetState();
            case 27:
                return MainMenuView.initialAlertState();
            case 28:
                return MainMenuView.initialNavigationPath();
            // Tag 29, and any out-of-range value such as -1 or 30, lands here.
            default:
                return MainMenuView.initialTransitionState();
        }
    }
}
