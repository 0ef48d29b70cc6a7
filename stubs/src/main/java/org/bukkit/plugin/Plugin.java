// 替身：非真实 Bukkit API
package org.bukkit.plugin;

public interface Plugin {
}
