/*
 * Keeps every player's homes in memory and mirrors them to one YAML file per player under the
 * plugin's homes folder. All files are read once at construction and again by reloadAll. After
 * that, reads come only from memory, and each successful set or delete rewrites that player's
 * whole file. The outer map is keyed by player UUID and each inner map by the exact,
 * case-sensitive home name; both are concurrent maps.
 */
package com.example.home;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class HomeManager {
    
    private final HomePlugin plugin;
    private final Map<UUID, Map<String, Home>> playerHomes;
    private final File dataFolder;
    
    public HomeManager(HomePlugin plugin) {
        this.plugin = plugin;
        this.playerHomes = new ConcurrentHashMap<>();
        this.dataFolder = new File(plugin.getDataFolder(), "homes");
        
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
        
        loadAllHomes();
    }
    
    /**
     * 设置玩家的家
     * @param player 玩家
     * @param name 家名
     * @param home 家对象
     * @return 是否设置成功（如果同名家已存在或已达到家数量上限则失败）
     */
    public boolean setHome(Player player, String name, Home home) {
        // computeIfAbsent creates the player's inner map before the checks below run, so even a
        // rejected call leaves an empty map for that player.
        Map<String, Home> homes = playerHomes.computeIfAbsent(player.getUniqueId(), k -> new ConcurrentHashMap<>());
        
        // 不允许覆盖已存在的家
        if (homes.containsKey(name)) {
            return false;
        }
        
        // 检查家数量上限
        int limit = plugin.getHomeLimit();
        // A limit of zero or below means unlimited, matching the -1 default in HomePlugin. With a
        // limit of 3 and 3 homes stored, a fourth name is refused.
        if (limit > 0 && homes.size() >= limit) {
            return false;
        }
        
        homes.put(name, home);
        savePlayerHomes(player.getUniqueId());
        return true;
    }
    
    public Home getHome(Player player, String name) {
        Map<String, Home> homes = playerHomes.get(player.getUniqueId());
        if (homes == null) {
            return null;
        }
        return homes.get(name);
    }
    
    public Home getFirstHome(Player player) {
        Map<String, Home> homes = playerHomes.get(player.getUniqueId());
        if (homes == null || homes.isEmpty()) {
            return null;
        }
        // Which home counts as first depends on the concurrent map's iteration order, not on when
        // the home was created.
        return homes.values().iterator().next();
    }
    
    public Map<String, Home> getPlayerHomes(Player player) {
        // The stored inner map itself is returned, not a copy, so callers see later changes.
        // Players with no entry get an immutable empty map.
        return playerHomes.getOrDefault(player.getUniqueId(), Collections.emptyMap());
    }
    
    public boolean deleteHome(Player player, String name) {
        Map<String, Home> homes = playerHomes.get(player.getUniqueId());
        if (homes == null) {
            return false;
        }
        
        boolean removed = homes.remove(name) != null;
        if (removed) {
            savePlayerHomes(player.getUniqueId());
        }
        return removed;
    }
    
    private void savePlayerHomes(UUID playerUUID) {
        File playerFile = new File(dataFolder, playerUUID.toString() + ".yml");
        YamlConfiguration config = new YamlConfiguration();
        
        Map<String, Home> homes = playerHomes.get(playerUUID);
        // When the player's last home is deleted, an empty configuration is still saved, which
        // leaves an empty file rather than removing it.
        if (homes != null && !homes.isEmpty()) {
            for (Map.Entry<String, Home> entry : homes.entrySet()) {
                config.set(entry.getKey(), entry.getValue().serialize());
            }
        }
        
        try {
            // A failed save is only logged. The in-memory change stays, so memory and disk differ
            // until the next successful save.
            config.save(playerFile);
        } catch (IOException e) {
            plugin.getLogger().severe("无法保存玩家 " + playerUUID + " 的家数据: " + e.getMessage());
        }
    }
    
    private void loadPlayerHomes(UUID playerUUID) {
        File playerFile = new File(dataFolder, playerUUID.toString() + ".yml");
        if (!playerFile.exists()) {
            return;
        }
        
        YamlConfiguration config = YamlConfiguration.loadConfiguration(playerFile);
        Map<String, Home> homes = new ConcurrentHashMap<>();
        
        for (String key : config.getKeys(false)) {
            // Only top-level sections are read as homes. A home whose data fails Home.deserialize
            // is logged and skipped, and the rest still load.
            if (config.isConfigurationSection(key)) {
                Map<String, Object> homeData = config.getConfigurationSection(key).getValues(true);
                try {
                    Home home = Home.deserialize(homeData);
                    homes.put(key, home);
                } catch (Exception e) {
                    plugin.getLogger().warning("无法加载家数据 " + key + " 对于玩家 " + playerUUID);
                }
            }
        }
        
        // A file with no loadable homes adds no entry, so getHome treats that player like one who
        // never set a home.
        if (!homes.isEmpty()) {
            playerHomes.put(playerUUID, homes);
        }
    }
    
    private void loadAllHomes() {
        File[] files = dataFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null) {
            return;
        }
        
        for (File file : files) {
            String fileName = file.getName();
            // Strips the four-character ".yml" suffix that the filter guarantees. A file name such
            // as abc.yml then fails UUID parsing and is logged and skipped.
            String uuidStr = fileName.substring(0, fileName.length() - 4);
            try {
                UUID playerUUID = UUID.fromString(uuidStr);
                loadPlayerHomes(playerUUID);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("无效的玩家UUID文件名: " + fileName);
            }
        }
    }
    
    /**
     * 重载所有玩家家数据
     */
    public void reloadAll() {
        // Clearing first drops homes whose files were removed, but lookups made between the clear
        // and the reload find nothing.
        playerHomes.clear();
        loadAllHomes();
    }
}
