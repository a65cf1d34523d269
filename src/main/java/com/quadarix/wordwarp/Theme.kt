/*
 * Visual themes, each pairing an options-menu item id with the style resource applied.
 */
package com.quadarix.wordwarp

enum class Theme(val menuId: Int, val themeId: Int) {
    CLASSIC(R.id.classic_theme, R.style.AppTheme),
    FIRE(R.id.fire_theme, R.style.AppTheme_Fire),
    ICE(R.id.ice_theme, R.style.AppTheme_Ice),
    SPRING(R.id.spring_theme, R.style.AppTheme_Spring);
}
