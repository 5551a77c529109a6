/*
 * Pairs a BattlePlaceholderOpponent with its BattlesPlaceholderView, so that a no-argument
 * Function0 call runs one of nine static view routines on both. The opcode, opponent and view are
 * all fixed at construction and are read only by invoke.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattlesPlaceholderActionDispatcher implements Function0 {
    public final int opcode;
    public final BattlesPlaceholderView view;
    public final BattlePlaceholderOpponent opponent;

    /**
     * Fixes opcode 4, so invoke always runs onPlayerTurnSection.
     */
    public BattlesPlaceholderActionDispatcher(BattlePlaceholderOpponent opponent, BattlesPlaceholderView view) {
        this.opcode = 4;
        this.opponent = opponent;
        this.view = view;
    }

    /**
     * Unlike the two-argument form, this constructor takes the opcode first. The opponent still
     * comes before the view, which is the order every routine in invoke takes them.
     */
    public BattlesPlaceholderActionDispatcher(int opcode, BattlePlaceholderOpponent opponent, BattlesPlaceholderView view) {
        this.opcode = opcode;
        this.view = view;
        this.opponent = opponent;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            case 0:
                return BattlesPlaceholderView.battleHistoryOpponentAction2(this.opponent, this.view);
            case 1:
                return BattlesPlaceholderView.battleHistoryOpponentAction(this.opponent, this.view);
            case 2:
                return BattlesPlaceholderView.playerTurnSectionAction(this.opponent, this.view);
            case 3:
                return BattlesPlaceholderView.playerTurnAction(this.opponent, this.view);
            case 4:
                return BattlesPlaceholderView.onPlayerTurnSection(this.opponent, this.view);
            case 5:
                return BattlesPlaceholderView.opponentsTurnPanelAction(this.opponent, this.view);
            case 6:
                return BattlesPlaceholderView.tauntOpponent(this.opponent, this.view);
            case 7:
                return BattlesPlaceholderView.opponentSelectAction(this.opponent, this.view);
            // Opcode 8 and any value outside 0 to 7 run onOpponentTap.
            default:
                return BattlesPlaceholderView.onOpponentTap(this.opponent, this.view);
        }
    }
}
