/*
 * Handles the delete-home command for players. It rejects non-players and senders without
 * home.delete, and it requires a home name argument. It then asks HomeManager to remove that home
 * and reports either the deletion or a not-found message through MessageUtils.
 */
package com.example.home;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelHomeCommand implements CommandExecutor {
    
    private final HomePlugin plugin;
    private final MessageUtils messageUtils;
    
    public DelHomeCommand(HomePlugin plugin) {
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
        
        if (!player.hasPermission("home.delete")) {
            messageUtils.sendConfigMessage(player, "no-permission");
            return true;
        }
        
        // Unlike the teleport and set commands, this one has no default name, so an empty argument
        // list only shows the hard-coded usage line.
        if (args.length == 0) {
            // 没有指定家名，提示玩家
            player.sendMessage(MessageUtils.colorize("&c用法: /delhome <名称>"));
            return true;
        }
        
        String homeName = args[0];
        
        // 删除家
        boolean deleted = plugin.getHomeManager().deleteHome(player, homeName);
        
        // deleteHome returns false both when the player has no homes at all and when no home has
        // this exact name, so both cases share one message.
        if (!deleted) {
            messageUtils.sendConfigMessage(player, "home-not-found", "name", homeName);
            return true;
        }
        
        messageUtils.sendConfigMessage(player, "home-deleted", "name", homeName);
        
        return true;
    }
}
