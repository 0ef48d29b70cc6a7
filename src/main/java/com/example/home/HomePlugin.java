/*
 * Main plugin class that wires everything together at startup. It loads the config, caches the
 * message texts, creates HomeManager and CooldownManager, binds the five command executors and the
 * GUI listener, and registers the placeholder expansion when PlaceholderAPI is present. Other
 * classes reach shared state through its getters. Message texts and the prefix are cached once by
 * loadConfig, while the cross-world, cooldown and home-limit getters read the live configuration
 * on every call.
 */
package com.example.home;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class HomePlugin extends JavaPlugin {
    
    /**
     * Set in onEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static HomePlugin instance;
    private HomeManager homeManager;
    private CooldownManager cooldownManager;
    private FileConfiguration config;
    private String prefix;
    private Map<String, String> messages = new HashMap<>();
    
    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        // reloadConfig must run before loadConfig, because loadConfig reads the config field that
        // the override below assigns.
        reloadConfig();
        loadConfig();
        
        homeManager = new HomeManager(this);
        cooldownManager = new CooldownManager(this);
        
        // Each command name must be declared in plugin.yml; otherwise getCommand returns null.
        getCommand("sethome").setExecutor(new SetHomeCommand(this));
        getCommand("home").setExecutor(new HomeCommand(this));
        getCommand("delhome").setExecutor(new DelHomeCommand(this));
        getCommand("homelist").setExecutor(new HomeListCommand(this));
        getCommand("homes").setExecutor(new HomesCommand(this));
        
        getServer().getPluginManager().registerEvents(new GUIListener(this), this);
        
        // The expansion is registered only when PlaceholderAPI is loaded, which makes it an
        // optional dependency.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            getLogger().info("检测到PlaceholderAPI，已集成支持！");
            new HomePlaceholderExpansion(this).register();
        }
        
        getLogger().info("Home插件已启用！");
    }
    
    @Override
    public void onDisable() {
        getLogger().info("Home插件已禁用！");
    }
    
    @Override
    public void reloadConfig() {
        super.reloadConfig();
        config = getConfig();
    }
    
    private void loadConfig() {
        // Every message falls back to a built-in default when its key under messages is missing
        // from config.yml.
        prefix = config.getString("messages.prefix", "&8[&aHome&8] &r");
        
        messages.put("no-permission", config.getString("messages.no-permission", "&c你没有权限执行此命令！"));
        messages.put("player-only", config.getString("messages.player-only", "&c此命令只能由玩家执行！"));
        messages.put("home-set", config.getString("messages.home-set", "&a成功设置家 &e{name} &a在当前位置！"));
        messages.put("home-set-default", config.getString("messages.home-set-default", "&a成功设置默认家在当前位置！"));
        messages.put("home-teleport", config.getString("messages.home-teleport", "&a正在传送到家 &e{name}&a..."));
        messages.put("home-cooldown", config.getString("messages.home-cooldown", "&c传送冷却中，请等待 &e{time} &c秒"));
        messages.put("home-not-found", config.getString("messages.home-not-found", "&c找不到名为 &e{name} &c的家！"));
        messages.put("home-no-homes", config.getString("messages.home-no-homes", "&c你还没有设置任何家！"));
        messages.put("home-deleted", config.getString("messages.home-deleted", "&a成功删除家 &e{name}&a！"));
        messages.put("home-exists", config.getString("messages.home-exists", "&c名为 &e{name} &c的家已存在！"));
        messages.put("home-limit-reached", config.getString("messages.home-limit-reached", "&c你已达到家的数量上限！"));
        messages.put("home-list-header", config.getString("messages.home-list-header", "&6=== 你的家的列表 (&e{count}&6) ==="));
        messages.put("home-list-entry", config.getString("messages.home-list-entry", "&8{index}. &e{name} &7(世界: {world}, &7X:{x}, Y:{y}, Z:{z})"));
        messages.put("home-list-footer", config.getString("messages.home-list-footer", "&6================================="));
        messages.put("cross-world-disabled", config.getString("messages.cross-world-disabled", "&c服务器已禁用跨世界传送！"));
        messages.put("home-gui-title", config.getString("messages.home-gui-title", "&8选择要传送的家"));
        messages.put("home-gui-no-homes", config.getString("messages.home-gui-no-homes", "&c你还没有任何家，请先用 /sethome 设置一个"));
        messages.put("home-gui-click", config.getString("messages.home-gui-click", "&a点击传送到此家"));
        messages.put("plugin-reloaded", config.getString("messages.plugin-reloaded", "&a插件配置已重载！"));
    }
    
    public static HomePlugin getInstance() {
        return instance;
    }
    
    public HomeManager getHomeManager() {
        return homeManager;
    }
    
    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }
    
    public String getMessage(String key) {
        // An unknown key yields visible text naming that key instead of null.
        return messages.getOrDefault(key, "&c消息未配置: " + key);
    }
    
    public String getPrefix() {
        return prefix;
    }
    
    public boolean isCrossWorldEnabled() {
        return config.getBoolean("cross-world.enabled", true);
    }
    
    public boolean isCooldownEnabled() {
        return config.getBoolean("cooldown.enabled", true);
    }
    
    public int getCooldownTime() {
        // Falls back to 3 when cooldown.time is absent; how the value is applied is up to
        // CooldownManager.
        return config.getInt("cooldown.time", 3);
    }
    
    public int getHomeLimit() {
        // Defaults to -1, which HomeManager, SetHomeCommand and the placeholder expansion all
        // treat as no limit.
        return config.getInt("home-limit", -1);
    }
}
