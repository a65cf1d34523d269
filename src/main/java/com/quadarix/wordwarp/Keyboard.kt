/*
 * Keyboard layouts pairing an options-menu item id with a key-row array resource.
 */
package com.quadarix.wordwarp

enum class Keyboard(val menuId: Int, val arrayId: Int) {
    ABCDEF(R.id.abcdef_kb, R.array.abcdef_rows),
    QWERTY(R.id.qwerty_kb, R.array.qwerty_rows),
    AZERTY(R.id.azerty_kb, R.array.azerty_rows);
}
