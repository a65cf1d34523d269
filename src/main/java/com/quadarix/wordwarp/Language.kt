/*
 * Supported languages, each pairing a flag drawable with its display-name string.
 */
package com.quadarix.wordwarp

enum class Language(val flagId: Int, val langId: Int) {
    EN(R.drawable.flag_en, R.string.lang_en),
    ES(R.drawable.flag_es, R.string.lang_es),
    FR(R.drawable.flag_fr, R.string.lang_fr),
    IT(R.drawable.flag_it, R.string.lang_it)
}
