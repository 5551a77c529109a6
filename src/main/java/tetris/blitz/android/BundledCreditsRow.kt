/*
 * Lays out one music credit as a left-aligned column that stretches to full width: the title in
 * upper case, the attribution, and a row of link buttons with one button per source video whose ID
 * forms a watch address. The companion holds the pieces as static functions that take the row
 * explicitly. The view tree reaches several of them through numbered dispatch objects rather than
 * direct calls. Tapping a link plays the menu tap sound, then asks Android to open the address
 * with a VIEW intent.
 */
package tetris.blitz.android

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composer
import skip.foundation.ProcessInfo
import skip.foundation.URL
import skip.lib.Array
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** One soundtrack's credit: its title, who made it, and a link to each source video. */
internal class BundledCreditsRow(internal val credit: BundledMusicCredit): View {
    /**
     * Delegates to the one-argument overload. The no-argument creditsRowContent returns the
     * divider bar instead.
     */
    override fun body(): View = creditsRowContent(this)

    companion object {
        @JvmStatic
        fun creditsRowContent(row: BundledCreditsRow): View {
            // Stacks dispatch parts 0 and 1 with 4 points between them. The frame widens the
            // column to all available width while keeping the text on the leading edge.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BundledCreditsRowComposeFunction(row, 0)).Compose(composectx)
                    ComposeBuilder(BundledCreditsRowComposeFunction(row, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.infinity, alignment = Alignment.leading)
        }

        /** The rule drawn between two credits. */
        @JvmStatic
        fun creditsRowContent(): View = OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity)

        // Composes whatever NoArgRouter(27) returns. A result that is not a View throws a
        // ClassCastException at the cast.
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (NoArgRouter(27).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeCreditsLabel(row: BundledCreditsRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title is upper-cased at draw time, so the stored title keeps its own casing.
            Text(row.credit.title.uppercase()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeCreditsBody(row: BundledCreditsRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // fixedSize(vertical = true) lets a long attribution wrap to as many lines as it needs
            // instead of being cut short. The links follow, built from the credit's sourceVideos.
            Text(row.credit.attribution).font(Font.agencyReg(17.0)).foregroundStyle(Color.white.opacity(0.75)).fixedSize(horizontal = false, vertical = true).Compose(composectx)
            (BundledCreditsRowAction(row, 1).invoke(row.credit.sourceVideos) as View).Compose(composectx)
            return ComposeResult.ok
        }

        // Each element is cast to BundledMusicSourceVideo, so an array holding anything else fails
        // when mapped. The links sit in one row, 14 points apart, keyed by video id, and they
        // never wrap.
        @JvmStatic
        fun onSourceVideosLoaded(row: BundledCreditsRow, videos: Array<*>): View {
            return HStack(spacing = 14.0) { ->
                ForEach(videos.map { it as BundledMusicSourceVideo }, id = { it.id }) { video -> BundledCreditsRowAction(row, 0).invoke(video) as View }
            }
        }

        @JvmStatic
        fun onSourceVideoSelected(row: BundledCreditsRow, video: BundledMusicSourceVideo): View = ComposeBuilder(TripleArgRouter(5, video, row))

        @JvmStatic
        fun composeSourceVideo(video: BundledMusicSourceVideo, row: BundledCreditsRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A video whose ID gives no address composes nothing and gets no button, while the
            // other videos still show theirs.
            val url = console(row, video) as URL? ?: return ComposeResult.ok
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeSourceVideoLink(video, row, url, composectx, composer, changed) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSourceVideoLink(video: BundledMusicSourceVideo, row: BundledCreditsRow, url: URL, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The button captures the url already built, so a tap does not build it again.
            Button(action = { onSourceVideoTap(video, row, url) }, label = {
                Text(video.label).font(Font.agencyBold(16.0)).foregroundStyle(Color.cyan)
            }).Compose(composectx)
            return ComposeResult.ok
        }

        /** The video's watch page, or null for an ID that makes no address. */
        @JvmStatic
        fun console(row: BundledCreditsRow, video: BundledMusicSourceVideo): URL? {
            // Any Throwable from URL(string:) is caught and turned into null, which
            // composeSourceVideo reads as "skip this video".
            return try {
                URL(string = "https://www.youtube.com/watch?v=" + video.videoID)
            } catch (_: Throwable) {
                null
            }
        }

        @JvmStatic
        fun onSourceVideoTap(video: BundledMusicSourceVideo, row: BundledCreditsRow, url: URL): Unit? {
            // The sound plays before the link opens, so it plays even when no app can open the
            // link.
            MenuSoundManager.shared.playButtonTap()
            return openLink(row, url) as Unit?
        }

        /** Opens the address in the browser. */
        @JvmStatic
        fun openLink(row: BundledCreditsRow, url: URL): Unit? {
            val context = ProcessInfo.processInfo.androidContext
            // FLAG_ACTIVITY_NEW_TASK lets startActivity launch from a context that is not an
            // Activity, which Android otherwise refuses.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.absoluteString)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // With no app that can handle VIEW for the address, the ActivityNotFoundException
                // is swallowed and the tap has no further effect. Other exceptions still
                // propagate.
                context.startActivity(intent)
            } catch (_: android.content.ActivityNotFoundException) {
            }
            // Returns Unit whatever the outcome, never null.
            return Unit
        }
    }
}
