// 替身：非真实 Bukkit API
package org.bukkit.inventory;

public interface InventoryView {
    String getTitle();
}
