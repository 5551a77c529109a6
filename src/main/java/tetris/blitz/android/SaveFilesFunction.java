/*
 * Defers one of four SaveFilesView builders for a save slot. It captures the slot index, the
 * selection flag, the selected index and the slot count. Three constructors are told apart by
 * parameter order: two fix the kind, and one takes it from the caller.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class SaveFilesFunction implements Function0 {

    public final int kind;
    public final SaveFilesView view;
    public final int slotIndex;
    public final boolean isSelected;
    public final int selectedIndex;
    public final int slotCount;

    /**
     * Parameter order (view, slotIndex, isSelected) fixes kind 0, which builds the slot row.
     */
    public SaveFilesFunction(SaveFilesView view, int slotIndex, boolean isSelected, int selectedIndex, int slotCount) {
        this.kind = 0;
        this.view = view;
        this.slotIndex = slotIndex;
        this.isSelected = isSelected;
        this.selectedIndex = selectedIndex;
        this.slotCount = slotCount;
    }

    /**
     * The only constructor that accepts a kind. Kind 1, and any value outside 0 to 2, can only be
     * reached through it, and values outside that range build the radio button.
     */
    public SaveFilesFunction(boolean isSelected, int slotIndex, SaveFilesView view, int selectedIndex, int slotCount, int kind) {
        this.kind = kind;
        this.isSelected = isSelected;
        this.slotIndex = slotIndex;
        this.view = view;
        this.selectedIndex = selectedIndex;
        this.slotCount = slotCount;
    }

    public SaveFilesFunction(int slotIndex, SaveFilesView view, boolean isSelected, int selectedIndex, int slotCount) {
        this.kind = 2;
        this.slotIndex = slotIndex;
        this.view = view;
        this.isSelected = isSelected;
        this.selectedIndex = selectedIndex;
        this.slotCount = slotCount;
    }

    @Override
    public final Object invoke() {
        // Every builder receives the same five values in one fixed order, whichever constructor
        // stored them.
        switch (kind) {
            case 0: return SaveFilesView.makeSlotRowBuilder(slotIndex, view, isSelected, selectedIndex, slotCount);
            case 1: return SaveFilesView.makeSlotCellBuilder(slotIndex, view, isSelected, selectedIndex, slotCount);
            case 2: return SaveFilesView.makeSlotSummaryBuilder(slotIndex, view, isSelected, selectedIndex, slotCount);
            default: return SaveFilesView.makeRadioButtonBuilder(slotIndex, view, isSelected, selectedIndex, slotCount);
        }
    }
}
