/*
 * Records when each player's cooldown ends and answers how much of it is left. setCooldown stores
 * now plus the plugin's cooldown seconds times 1000, and isInCooldown holds only while the plugin
 * reports cooldowns enabled and some time remains.
 */
package com.example.home;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class CooldownManager {
    
    private final HomePlugin plugin;
    // 玩家UUID -> 冷却结束的时间（毫秒）
    private final Map<UUID, Long> cooldowns = new ConcurrentHashMap<>();
    
    public CooldownManager(HomePlugin plugin) {
        this.plugin = plugin;
    }
    
    public void setCooldown(Player player) {
        cooldowns.put(player.getUniqueId(), System.currentTimeMillis() + plugin.getCooldownTime() * 1000L);
    }
    
    public boolean isInCooldown(Player player) {
        return plugin.isCooldownEnabled() && getRemainingCooldown(player) > 0;
    }
    
    // 剩余秒数，不足一秒按一秒算
    public int getRemainingCooldown(Player player) {
        long remaining = cooldowns.getOrDefault(player.getUniqueId(), 0L) - System.currentTimeMillis();
        // E.g. 2001 ms left: (2001 + 999) / 1000 = 3.
        return remaining > 0 ? (int) ((remaining + 999) / 1000) : 0;
    }
}
