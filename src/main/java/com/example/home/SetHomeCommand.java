/*
 * Saves the player's current location as a named home, defaulting to the name "home".
 * HomeManager.setHome decides whether the save succeeds. On failure, this class works out which of
 * the two refusal reasons applies; on success, it sends a separate message for the default name.
 */
package com.example.home;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHomeCommand implements CommandExecutor {
    
    private final HomePlugin plugin;
    private final MessageUtils messageUtils;
    
    public SetHomeCommand(HomePlugin plugin) {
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
        
        if (!player.hasPermission("home.set")) {
            messageUtils.sendConfigMessage(player, "no-permission");
            return true;
        }
        
        String homeName;
        
        if (args.length > 0) {
            // 指定家名
            homeName = args[0];
        } else {
            // 没有指定家名，使用默认
            homeName = "home";
        }
        
        // The location is taken at the moment of the command, so the home records exactly where
        // the player is standing.
        Home home = new Home(homeName, player, player.getLocation());
        
        boolean success = plugin.getHomeManager().setHome(player, homeName, home);
        
        if (!success) {
            // setHome returns only a boolean, so the reason is worked out again here. With a limit
            // of 3 and 3 homes, the limit message is sent even if the name also already exists.
            if (plugin.getHomeLimit() > 0 && plugin.getHomeManager().getPlayerHomes(player).size() >= plugin.getHomeLimit()) {
                messageUtils.sendConfigMessage(player, "home-limit-reached");
            } else {
                messageUtils.sendConfigMessage(player, "home-exists", "name", homeName);
            }
            return true;
        }
        
        if (homeName.equals("home")) {
            messageUtils.sendConfigMessage(player, "home-set-default");
        } else {
            messageUtils.sendConfigMessage(player, "home-set", "name", homeName);
        }
        
        return true;
    }
}
