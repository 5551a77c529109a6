/*
 * Holds one help article: its id, title, category, summary, body text and icon. It also builds one
 * lower-cased string from title, category title, summary and details for case-insensitive
 * matching.
 */
package tetris.blitz.android

import skip.lib.Identifiable
import skip.lib.lowercased

internal class HelpWikiEntry(
    override val id: String, 
    internal val title: String, 
    internal val category: HelpWikiCategory, 
    internal val summary: String, 
    internal val details: String, 
    internal val icon: HelpWikiIcon): Identifiable<String> {

        internal val searchText: String
        get() = "$title ${category.title} $summary $details".lowercased()

}
