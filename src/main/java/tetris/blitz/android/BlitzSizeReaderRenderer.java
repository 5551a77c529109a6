/*
 * Binds a BlitzSizeReader to a kind code so it can be passed as composable content; invoke casts
 * and unboxes the three arguments and routes them, with the reader, to one of the reader's two
 * content methods.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda of {@link BlitzSizeReader}; {@code kind} selects which body runs. */
public final class BlitzSizeReaderRenderer implements Function3 {
    public final int kind;
    public final BlitzSizeReader reader;

    public BlitzSizeReaderRenderer(BlitzSizeReader reader, int kind) {
        this.kind = kind;
        this.reader = reader;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        BlitzSizeReader readerView = this.reader;
        ComposeContext composeContext2 = (ComposeContext) composeContext;
        Composer mVar = (Composer) composer;
        int intValue = (Integer) changed;
        // Kind 0 gives composeFirstContent; any other value gives composeSecondContent.
        if (i != 0) {
            return BlitzSizeReader.composeSecondContent(readerView, composeContext2, mVar, intValue);
        }
        return BlitzSizeReader.composeFirstContent(readerView, composeContext2, mVar, intValue);
    }
}
