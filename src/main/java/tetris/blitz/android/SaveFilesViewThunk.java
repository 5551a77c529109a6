/*
 * Defers one SaveFilesView helper until invoked as a Kotlin Function0. Together the cases cover
 * the rename alert, its title and its confirmation, plus the parts of the save slot list: header,
 * footer, summary, state, divider, title, body and empty state.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the SaveFilesView helper selected by caseIndex.
public final class SaveFilesViewThunk implements Function0 {
    public final int caseIndex;
    public final SaveFilesView view;

    /**
     * Takes caseIndex before the view, while most wrappers here take the captured value first.
     */
    public SaveFilesViewThunk(int caseIndex, SaveFilesView view) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return SaveFilesView.makeRenameAlert(this.view);
            case 1:
                return SaveFilesView.makeSaveSlotsBody(this.view);
            case 2:
                return SaveFilesView.saveSlotsHeader(this.view);
            case 3:
                return SaveFilesView.saveSlotsFooter(this.view);
            case 4:
                return SaveFilesView.saveSlotsSummary(this.view);
            case 5:
                return SaveFilesView.saveSlotsState(this.view);
            case 6:
                return SaveFilesView.saveSlotsDivider(this.view);
            case 7:
                return SaveFilesView.confirmRenameSave(this.view);
            case 8:
                return SaveFilesView.saveSlotsTitle(this.view);
            case 9:
                return SaveFilesView.getRenameAlertTitle(this.view);
            // Index 10 and any value outside 0 to 9 build the empty state.
            default:
                return SaveFilesView.saveSlotsEmptyState(this.view);
        }
    }
}
