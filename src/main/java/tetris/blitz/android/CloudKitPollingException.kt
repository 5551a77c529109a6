/*
 * An IOException from polling that carries a flag saying whether retrying is allowed.
 */
package tetris.blitz.android

import java.io.IOException

internal class CloudKitPollingException(message: String, val retryable: Boolean) : IOException(message)
