/*
 * Builds custom fonts by resolving the Android font resource name and passing it, with the size,
 * to Font.custom; the font registration entry point does nothing here.
 */
package tetris.blitz.android

import skip.ui.Font

fun Font.Companion.agencyBold(size: Double): Font = Font.custom(blitzFontName(iOS = "BriemAkademiStd-Bold", android = "briemakademistd_bold"), size = size)

fun Font.Companion.agencyReg(size: Double): Font = Font.custom(blitzFontName(iOS = "AgencyFB-Reg", android = "agencyfb_reg"), size = size)

private fun Font.Companion.blitzFontName(iOS: String, android: String): String {
        return android
    }

fun Font.Companion.briemBold(size: Double): Font = Font.custom(blitzFontName(iOS = "BriemAkademiStd-Bold", android = "briemakademistd_bold"), size = size)

fun registerCustomFonts() {
        // No-op on Android.
    }
