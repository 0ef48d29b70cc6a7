// 替身：非真实 Bukkit API
package org.bukkit.inventory;

public interface Inventory {
    void setItem(int index, ItemStack item);
}
