/*
 * Sends a configured message by key. Placeholders are filled first, then the plugin prefix is
 * prepended and & codes are translated over the whole text, so codes inside placeholder values and
 * the prefix are translated too.
 */
package com.example.home;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class MessageUtils {
    
    private final HomePlugin plugin;
    
    public MessageUtils(HomePlugin plugin) {
        this.plugin = plugin;
    }
    
    // placeholders 为成对的 名称, 值，替换消息中的 {名称}
    public void sendConfigMessage(CommandSender sender, String key, String... placeholders) {
        String message = plugin.getMessage(key);
        // An unpaired last name is skipped: ("a", "1", "b") fills only {a}.
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            message = message.replace("{" + placeholders[i] + "}", placeholders[i + 1]);
        }
        sender.sendMessage(colorize(plugin.getPrefix() + message));
    }
    
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
