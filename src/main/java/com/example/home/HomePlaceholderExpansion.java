/*
 * Exposes home data to PlaceholderAPI under the identifier "home", so placeholders take the form
 * %home_<params>%. onPlaceholderRequest answers count, limit, cooldown and has_<name> using
 * HomeManager, HomePlugin and CooldownManager. It returns null for anything else, which
 * PlaceholderAPI treats as an unknown placeholder.
 */
package com.example.home;

import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomePlaceholderExpansion extends PlaceholderExpansion {
    
    private final HomePlugin plugin;
    
    public HomePlaceholderExpansion(HomePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public @NotNull String getIdentifier() {
        return "home";
    }
    
    @Override
    public @NotNull String getAuthor() {
        return "YourName";
    }
    
    @Override
    public @NotNull String getVersion() {
        return "1.0.0";
    }
    
    @Override
    public boolean persist() {
        // Returning true keeps this expansion registered when PlaceholderAPI reloads its own
        // expansions.
        return true;
    }
    
    @Override
    public @Nullable String onPlaceholderRequest(Player player, @NotNull String params) {
        if (player == null) {
            return "";
        }
        
        if (params.equalsIgnoreCase("count")) {
            Map<String, Home> homes = plugin.getHomeManager().getPlayerHomes(player);
            return String.valueOf(homes.size());
        }
        
        if (params.equalsIgnoreCase("limit")) {
            int limit = plugin.getHomeLimit();
            // Any limit of zero or below is shown as the infinity sign, the same cases HomeManager
            // treats as unlimited.
            return limit > 0 ? String.valueOf(limit) : "∞";
        }
        
        if (params.equalsIgnoreCase("cooldown")) {
            return String.valueOf(plugin.getCooldownManager().getRemainingCooldown(player));
        }
        
        // This prefix check is case-sensitive, unlike the other keys. The text after has_ is
        // looked up as an exact home name, so has_base checks for a home named base.
        if (params.startsWith("has_")) {
            String homeName = params.substring(4);
            Home home = plugin.getHomeManager().getHome(player, homeName);
            return home != null ? "true" : "false";
        }
        
        return null;
    }
}
