/*
 * Binds a flag, a SaveFilesView and a BlitzSizeProxy into a no-argument Kotlin function; the
 * constructor's parameter order decides the target, files before size giving mode 0 and
 * SaveFilesView.Q4, size before files giving mode 1 and SaveFilesView.R4.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class SaveFilesAction implements Function0 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final boolean flag;
    public final SaveFilesView files;
    public final BlitzSizeProxy size;

    public SaveFilesAction(boolean flag, SaveFilesView files, BlitzSizeProxy size) {
        this.mode = 0;
        this.flag = flag;
        this.files = files;
        this.size = size;
    }

    public SaveFilesAction(boolean flag, BlitzSizeProxy size, SaveFilesView files) {
        this.mode = 1;
        this.flag = flag;
        this.size = size;
        this.files = files;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        SaveFilesView files = this.files;
        BlitzSizeProxy size = this.size;
        boolean flag = this.flag;
        switch (mode) {
            case 0: {
                // Both targets receive the same three values in the order flag, size, files,
                // whatever order the constructor took them in.
                return SaveFilesView.Q4(flag, size, files);
            }
            default: {
                return SaveFilesView.R4(flag, size, files);
            }
        }
    }
}
