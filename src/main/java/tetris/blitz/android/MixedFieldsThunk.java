/*
 * Stores a boolean flag plus two loosely typed values, and on a no-argument invoke casts them back
 * to the types one of nine screen-content helpers expects. The four constructors differ in
 * argument order, and two of them store their object arguments into firstField and coordinate
 * crosswise. The field names therefore do not describe what each field holds; only the casts in
 * invoke define that.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.ui.View;

/**
 * Android thunk for SwiftUI body closures that capture a flag and two values
 * of unrelated types.
 */
public final class MixedFieldsThunk implements Function0 {
    private final Object firstField;
    private final boolean columnIndex;
    private final Object coordinate;
    private final int selector;

    /**
     * String-pair constructor for the spin label. The selector is fixed at 3, firstField keeps the
     * first string and coordinate the second, matching the chooseLabel call in case 3.
     */
    public MixedFieldsThunk(String firstField, String spinSide, boolean columnIndex) {
        this.firstField = firstField;
        this.columnIndex = columnIndex;
        this.coordinate = spinSide;
        selector = 3;
    }

    /**
     * The parameter named coordinate, a size proxy, is stored in firstField, and the parameter
     * named firstField is stored in coordinate. Cases 0, 2, 4, 5, 6 and 8 then cast firstField to
     * BlitzSizeProxy and coordinate to the screen view.
     */
    public MixedFieldsThunk(Object firstField, boolean columnIndex, BlitzSizeProxy coordinate, int selector) {
        this.firstField = coordinate;
        this.columnIndex = columnIndex;
        this.coordinate = firstField;
        this.selector = selector;
    }

    /**
     * Stores its arguments without crossing them, so the caller must put the value that invoke
     * reads from firstField in the second position, for example the BoosterType for case 1 or the
     * String for case 7.
     */
    public MixedFieldsThunk(boolean columnIndex, Object firstField, Object coordinate, int selector) {
        this.firstField = firstField;
        this.columnIndex = columnIndex;
        this.coordinate = coordinate;
        this.selector = selector;
    }

    /**
     * The View argument goes into coordinate and the trailing value into firstField, matching the
     * cases where coordinate is cast to the screen view.
     */
    public MixedFieldsThunk(View firstField, boolean columnIndex, int selector, Object coordinate) {
        this.firstField = coordinate;
        this.columnIndex = columnIndex;
        this.coordinate = firstField;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        // Every case passes the flag, but its position among the arguments differs between
        // helpers. A selector that does not fit the stored types throws ClassCastException at the
        // cast.
        switch (selector) {
            case 0:
                return BoosterShopView.sizedShopContent(columnIndex, (BlitzSizeProxy) firstField, (BoosterShopView) coordinate);
            case 1:
                return BoosterShopView.boosterCardContent(columnIndex, (BoosterShopView) coordinate,
                        (BoosterType) firstField);
            case 2:
                return AchievementsView.sizedAchievementsContent(columnIndex, (AchievementsView) coordinate,
                        (BlitzSizeProxy) firstField);
            case 3:
                return BlitzSpinView.chooseLabel((String) firstField, (String) coordinate,
                        columnIndex);
            case 4:
                return DailyChallengesView.sizedChallengesContent(columnIndex, (DailyChallengesView) coordinate,
                        (BlitzSizeProxy) firstField);
            case 5:
                return HelpWikiView.sizedWikiContent((HelpWikiView) coordinate, columnIndex, (BlitzSizeProxy) firstField);
            case 6:
                return OdysseyHomeView.sizedHomeContent((OdysseyHomeView) coordinate, columnIndex, (BlitzSizeProxy) firstField);
            case 7:
                return OptionsView.optionRowContent(columnIndex, (String) firstField, (OptionsView) coordinate);
            // Selector 8 and any value outside 0 to 7 build the replay library content.
            default:
                return ReplayLibraryView.sizedLibraryContent(columnIndex, (ReplayLibraryView) coordinate,
                        (BlitzSizeProxy) firstField);
        }
    }
}
