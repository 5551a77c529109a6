/*
 * A zero-argument action that captures one int index and, by branch, passes it to one of eleven
 * helpers. The helpers sit across the Odyssey inventory sheet, round HUD, shop and home views,
 * SaveFilesView, the Supernova slot symbol view, FinisherPageIndicator, GameView and
 * PowerupLevelUpgradeAlert.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class IntArgumentAction implements Function0 {
    public final int branch;
    /**
     * The index goes unchanged to whichever helper runs, and this class applies no range check of
     * its own.
     */
    public final int index;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return OdysseyInventorySheet.sellButtonView2(index);
            case 1:
                return OdysseyInventorySheet.sellButtonView(index);
            case 2:
                return OdysseyRoundHUD.roundIndexLabel(index);
            case 3:
                return OdysseyRoundHUD.roundIndexValue(index);
            case 4:
                return OdysseyShopView.powerupLevelLabel(index);
            case 5:
                return SaveFilesView.slotTitleKey(index);
            case 6:
                return SupernovaSlotSymbolView.symbolForIndex(index);
            case 7:
                return FinisherPageIndicator.selectPage(index);
            case 8:
                return GameView.selectIndexedItem(index);
            case 9:
                return OdysseyHomeView.powerupLevelLabel(index);
            default:
                // Any branch above 9 or below 0 reaches this case.
                return PowerupLevelUpgradeAlert.levelLabel(index);
        }
    }

    public IntArgumentAction(int index2, int branch2) {
        branch = branch2;
        this.index = index2;
    }
}
