// 替身：非真实 Bukkit API
package org.bukkit.command;

public abstract class Command {
}
