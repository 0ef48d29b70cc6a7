// 替身：非真实 Bukkit API
package org.bukkit;

public interface World {
    String getName();
}
