/*
 * Opens the home selection menu for players who hold home.use, the same permission /home requires,
 * after rejecting non-players. All menu building and click handling lives in HomeGUI.
 */
package com.example.home;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HomesCommand implements CommandExecutor {
    
    private final HomePlugin plugin;
    private final MessageUtils messageUtils;
    private final HomeGUI homeGUI;
    
    public HomesCommand(HomePlugin plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
        // One HomeGUI is created per command executor and reused for every invocation.
        this.homeGUI = new HomeGUI(plugin);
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
        
        // 打开家列表GUI
        homeGUI.openHomeGUI(player);
        
        return true;
    }
}
