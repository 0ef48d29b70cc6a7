/*
 * Teleports a player to one of their saved homes. The command runs permission, cooldown, lookup
 * and cross-world checks in that order, and each failed check sends a configured message and ends
 * early. Only a completed teleport starts a new cooldown through CooldownManager. With no
 * argument, the home named "home" is used, the same default name SetHomeCommand stores.
 */
package com.example.home;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor {
    
    private final HomePlugin plugin;
    private final MessageUtils messageUtils;
    
    public HomeCommand(HomePlugin plugin) {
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
        
        // 检查冷却
        if (plugin.getCooldownManager().isInCooldown(player)) {
            // The cooldown is checked before the home is looked up, so a player who is still
            // cooling down gets the wait message even for a name that does not exist.
            int remaining = plugin.getCooldownManager().getRemainingCooldown(player);
            messageUtils.sendConfigMessage(player, "home-cooldown", "time", String.valueOf(remaining));
            return true;
        }
        
        String homeName;
        
        if (args.length > 0) {
            // 指定家名
            homeName = args[0];
        } else {
            // 没有指定家名，使用名为"home"的家
            homeName = "home";
        }
        
        Home home = plugin.getHomeManager().getHome(player, homeName);
        
        if (home == null) {
            messageUtils.sendConfigMessage(player, "home-not-found", "name", homeName);
            return true;
        }
        
        // 获取目标位置
        Location targetLoc = home.getLocation();
        // Home.getLocation can return null for a stored home, and that case reuses the not-found
        // message instead of teleporting.
        if (targetLoc == null) {
            messageUtils.sendConfigMessage(player, "home-not-found", "name", home.getName());
            return true;
        }
        
        // 跨世界检查
        if (!plugin.isCrossWorldEnabled() && !targetLoc.getWorld().equals(player.getWorld())) {
            messageUtils.sendConfigMessage(player, "cross-world-disabled");
            return true;
        }
        
        // 执行传送
        player.teleport(targetLoc);
        
        // 设置冷却
        plugin.getCooldownManager().setCooldown(player);
        
        // 发送消息
        messageUtils.sendConfigMessage(player, "home-teleport", "name", home.getName());
        
        return true;
    }
}
