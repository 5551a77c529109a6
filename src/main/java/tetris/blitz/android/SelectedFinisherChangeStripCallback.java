/*
 * Turns either of two SelectedFinisherChangeStrip parts into a no-argument callback by storing the
 * strip and an index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of SelectedFinisherChangeStrip's callback bodies, chosen by index. */
public final class SelectedFinisherChangeStripCallback implements Function0 {

    public final int index;

    public SelectedFinisherChangeStripCallback(SelectedFinisherChangeStrip Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final SelectedFinisherChangeStrip Companion;

    @Override
    public final Object invoke() {
                // Index 0 gives the section title; every other value gives the background card.
                switch (index) {
            case 0:
                return SelectedFinisherChangeStrip.sectionTitle(Companion);
            default:
                return SelectedFinisherChangeStrip.backgroundCard(Companion);
        }
    }
}
