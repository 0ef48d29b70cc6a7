/*
 * Menu clicks flow from the server event to HomeGUI.handleGUIClick. Views with any other title are
 * left alone. For this menu each click is cancelled before the item and the clicker are checked,
 * so even clicks on empty slots are blocked.
 */
package com.example.home;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class GUIListener implements Listener {
    
    private final HomeGUI homeGUI;
    
    public GUIListener(HomePlugin plugin) {
        this.homeGUI = new HomeGUI(plugin);
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // 只处理家的选择界面（标题与 HomeGUI 相同）
        if (!event.getView().getTitle().equals(MessageUtils.colorize("&8选择要传送的家"))) {
            return;
        }
        
        // 图标不能被拿走
        event.setCancelled(true);
        
        ItemStack item = event.getCurrentItem();
        // An empty slot, an item without meta or a clicker that is not a player ends handling
        // here, and nothing reaches HomeGUI.
        if (item == null || item.getItemMeta() == null || !(event.getWhoClicked() instanceof Player)) {
            return;
        }
        
        // 图标的显示名去掉颜色即为家名
        String homeName = ChatColor.stripColor(item.getItemMeta().getDisplayName());
        homeGUI.handleGUIClick((Player) event.getWhoClicked(), homeName);
    }
}
