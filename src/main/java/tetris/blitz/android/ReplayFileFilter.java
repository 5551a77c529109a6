/*
 * Adapts TetrisBlitzReplayFiles.acceptFile to java.io.FileFilter, so File.listFiles can select
 * files with it.
 */
package tetris.blitz.android;

import java.io.File;
import java.io.FileFilter;

public final class ReplayFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return TetrisBlitzReplayFiles.acceptFile(file);
    }
}
