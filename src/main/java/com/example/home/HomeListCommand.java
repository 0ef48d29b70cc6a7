/*
 * Lists the sender's homes as configured messages. Non-players get player-only, players lacking
 * home.use get no-permission, and an empty list gets home-no-homes; otherwise a header with the
 * count, one entry per home and a footer are sent. Every path returns true, so the server never
 * shows the command's usage.
 */
package com.example.home;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HomeListCommand implements CommandExecutor {
    
    private final HomePlugin plugin;
    private final MessageUtils messageUtils;
    
    public HomeListCommand(HomePlugin plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            messageUtils.sendConfigMessage(sender, "player-only");
            return true;
        }
        
        Player player = (Player) sender;
        
        if (!player.hasPermission("home.use")) {
            messageUtils.sendConfigMessage(player, "no-permission");
            return true;
        }
        
        Map<String, Home> homes = plugin.getHomeManager().getPlayerHomes(player);
        
        if (homes.isEmpty()) {
            messageUtils.sendConfigMessage(player, "home-no-homes");
            return true;
        }
        
        messageUtils.sendConfigMessage(player, "home-list-header", "count", String.valueOf(homes.size()));
        
        // Numbering starts at 1 and follows the iteration order of the returned map.
        int index = 1;
        for (Home home : homes.values()) {
            // Coordinates are cast to int, which drops the fraction toward zero: 5.7 shows as 5
            // and -5.2 as -5.
            messageUtils.sendConfigMessage(player, "home-list-entry",
                "index", String.valueOf(index++),
                "name", home.getName(),
                "world", home.getWorldName(),
                "x", String.valueOf((int) home.getX()),
                "y", String.valueOf((int) home.getY()),
                "z", String.valueOf((int) home.getZ()));
        }
        
        messageUtils.sendConfigMessage(player, "home-list-footer");
        
        return true;
    }
}
