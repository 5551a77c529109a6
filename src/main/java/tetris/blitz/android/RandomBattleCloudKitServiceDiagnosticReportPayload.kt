/*
 * Builds the diagnostic error used in diagnostic report payloads.
 */
package tetris.blitz.android

import skip.lib.Error

internal fun RandomBattleCloudKitService.diagnosticPayloadError(error: Error): RandomBattleDiagnosticError = this.diagnosticError(error)
