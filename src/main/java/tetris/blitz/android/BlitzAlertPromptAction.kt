/*
 * Pairs an alert button title with its action. When no id is given, the title doubles as the id,
 * so two actions with equal titles and no ids share an id.
 */
package tetris.blitz.android

import skip.lib.Identifiable

class BlitzAlertPromptAction: Identifiable<String> {
    override val id: String
    internal val title: String
    internal val action: () -> Unit

    constructor(id: String? = null, title: String, action: () -> Unit) {
        this.id = id ?: title
        this.title = title
        this.action = action
    }
}
