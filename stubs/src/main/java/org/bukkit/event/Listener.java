// 替身：非真实 Bukkit API
package org.bukkit.event;

public interface Listener {
}
