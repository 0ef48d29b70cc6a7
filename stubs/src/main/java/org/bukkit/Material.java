// 替身：非真实 Bukkit API
package org.bukkit;

public enum Material {
    /**
     * Only three constants, unlike Bukkit's full list.
     */
    GRASS_BLOCK, NETHERRACK, END_STONE
}
