/*
 * Captures an array and a battles placeholder view and, on invoke, passes both to one of five
 * section or panel builders picked by the index. The same array and view go to every builder, and
 * each target takes the array first and the view second.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;

/**
 * Runs one of the battles placeholder view's builders, chosen by index.
 */
@SuppressWarnings("all")
public final class PlaceholderViewRouter implements Function0 {
    public final int index;
    public final Array items;
    public final BattlesPlaceholderView view;

    public PlaceholderViewRouter(Array array, BattlesPlaceholderView view, int index) {
        this.index = index;
        this.items = array;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return BattlesPlaceholderView.opponentsTurnSection(this.items, this.view);
            case 1:
                return BattlesPlaceholderView.opponentsTurnPanelView(this.items, this.view);
            case 2:
                return BattlesPlaceholderView.playerTurnSection(this.items, this.view);
            case 3:
                return BattlesPlaceholderView.battleHistoryRow(this.items, this.view);
            // Index 4 and any unmatched index build the opponents' turn panel.
            default:
                return BattlesPlaceholderView.buildOpponentsTurnPanel(this.items, this.view);
        }
    }
}
