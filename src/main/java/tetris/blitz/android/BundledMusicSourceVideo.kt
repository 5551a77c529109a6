/*
 * Pairs a display label with a video ID for a music credit. Equality and hashing use both fields,
 * while identity comes from the ID alone.
 */
package tetris.blitz.android

import skip.lib.Identifiable

internal class BundledMusicSourceVideo: Identifiable<String> {
    internal val label: String
    internal val videoID: String

    constructor(label: String, videoID: String) {
        this.label = label
        this.videoID = videoID
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BundledMusicSourceVideo) return false
        return this.label == other.label && this.videoID == other.videoID
    }

    /**
     * Hashes both fields, so the hash agrees with equals.
     */
    override fun hashCode(): Int {
        return 31 * label.hashCode() + videoID.hashCode()
    }

    override val id: String
        get() = videoID
}
