/*
 * Builds and serves the chest-style menu that lists a player's homes. openHomeGUI fills one slot
 * per home with an icon from createHomeIcon. handleGUIClick performs the teleport for a chosen
 * home name, repeating the same not-found, cooldown and cross-world checks as HomeCommand and
 * closing the inventory on every outcome. Slot order follows the iteration order of the player's
 * home map, not creation order.
 */
package com.example.home;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HomeGUI {
    
    private final HomePlugin plugin;
    private final MessageUtils messageUtils;
    
    public HomeGUI(HomePlugin plugin) {
        this.plugin = plugin;
        this.messageUtils = new MessageUtils(plugin);
    }
    
    public void openHomeGUI(Player player) {
        Map<String, Home> homes = plugin.getHomeManager().getPlayerHomes(player);
        
        if (homes.isEmpty()) {
            messageUtils.sendConfigMessage(player, "home-no-homes");
            return;
        }
        
        // Rounds the home count up to whole rows of nine: 10 homes give ((10-1)/9+1)*9 = 18 slots.
        // The clamps keep the size within the 9 to 54 range that chest inventories allow, so 60
        // homes give 63, which is clamped to 54.
        int size = ((homes.size() - 1) / 9 + 1) * 9;
        if (size < 9) size = 9;
        if (size > 54) size = 54;
        
        Inventory gui = Bukkit.createInventory(null, size, 
            MessageUtils.colorize("&8选择要传送的家"));
        
        int slot = 0;
        for (Home home : homes.values()) {
            // Once the size has been capped, any homes past slot 53 are left out of the menu.
            if (slot >= size) break;
            
            ItemStack item = createHomeIcon(player, home);
            gui.setItem(slot, item);
            slot++;
        }
        
        player.openInventory(gui);
    }
    
    private ItemStack createHomeIcon(Player player, Home home) {
        // The icon is picked by a substring match on the lowercased world name, with nether
        // checked first. A name containing both a nether and an end keyword gets netherrack, and
        // any other name falls back to a grass block.
        String worldName = home.getWorldName().toLowerCase();
        
        // 根据世界类型选择图标
        Material material;
        if (worldName.contains("nether") || worldName.contains("地狱") || worldName.contains("下界")) {
            material = Material.NETHERRACK;
        } else if (worldName.contains("end") || worldName.contains("末地")) {
            material = Material.END_STONE;
        } else {
            material = Material.GRASS_BLOCK;
        }
        
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        
        if (meta != null) {
            meta.setDisplayName(MessageUtils.colorize("&e&l" + home.getName()));
            
            // Coordinates and yaw are truncated to int for display. The creation time is formatted
            // from the stored epoch milliseconds in the server's default time zone.
            meta.setLore(Arrays.asList(
                MessageUtils.colorize("&7世界: &f" + home.getWorldName()),
                MessageUtils.colorize("&7坐标: &fX:" + (int)home.getX() + 
                    " Y:" + (int)home.getY() + " Z:" + (int)home.getZ()),
                MessageUtils.colorize("&7朝向: &f" + (int)home.getYaw() + "°"),
                MessageUtils.colorize("&7创建时间: &f" + 
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(home.getCreatedTime()))),
                "",
                MessageUtils.colorize("&a点击传送到此家")
            ));
            
            item.setItemMeta(meta);
        }
        
        return item;
    }
    
    public void handleGUIClick(Player player, String homeName) {
        Home home = plugin.getHomeManager().getHome(player, homeName);
        
        // The home is looked up again by name at click time, so a home deleted after the menu
        // opened is reported as not found.
        if (home == null || home.getLocation() == null) {
            messageUtils.sendConfigMessage(player, "home-not-found", "name", homeName);
            player.closeInventory();
            return;
        }
        
        // 检查冷却
        if (plugin.getCooldownManager().isInCooldown(player)) {
            int remaining = plugin.getCooldownManager().getRemainingCooldown(player);
            messageUtils.sendConfigMessage(player, "home-cooldown", "time", String.valueOf(remaining));
            player.closeInventory();
            return;
        }
        
        // 检查世界跨越
        if (!plugin.isCrossWorldEnabled() && !home.getLocation().getWorld().equals(player.getWorld())) {
            messageUtils.sendConfigMessage(player, "cross-world-disabled");
            player.closeInventory();
            return;
        }
        
        // 执行传送
        player.teleport(home.getLocation());
        // The cooldown starts only after the teleport call, the same as in HomeCommand.
        plugin.getCooldownManager().setCooldown(player);
        
        messageUtils.sendConfigMessage(player, "home-teleport", "name", home.getName());
        player.closeInventory();
    }
}
