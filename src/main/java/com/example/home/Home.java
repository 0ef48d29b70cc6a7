/*
 * Holds one named home as plain values: world name, x, y, z, yaw, pitch and creation time, copied
 * out of a Location when the home is made and never changed after. Because only the world's name
 * is kept, getLocation looks the world up through Bukkit on each call. serialize and deserialize
 * turn a home into a flat map with fixed keys and back.
 */
package com.example.home;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Home {
    
    private final String name;
    private final String worldName;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;
    private final long createdTime;
    
    /**
     * location and its world must be non-null, since the world name is read here; createdTime is
     * the current time in milliseconds.
     */
    public Home(String name, Player player, Location location) {
        this(name, location.getWorld().getName(), location.getX(), location.getY(), location.getZ(),
            location.getYaw(), location.getPitch(), System.currentTimeMillis());
    }
    
    private Home(String name, String worldName, double x, double y, double z, float yaw, float pitch, long createdTime) {
        this.name = name;
        this.worldName = worldName;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.createdTime = createdTime;
    }
    
    public String getName() {
        return name;
    }
    
    public String getWorldName() {
        return worldName;
    }
    
    public double getX() {
        return x;
    }
    
    public double getY() {
        return y;
    }
    
    public double getZ() {
        return z;
    }
    
    public float getYaw() {
        return yaw;
    }
    
    public long getCreatedTime() {
        return createdTime;
    }
    
    // 世界未加载时返回 null
    public Location getLocation() {
        World world = Bukkit.getWorld(worldName);
        if (world == null) {
            return null;
        }
        return new Location(world, x, y, z, yaw, pitch);
    }
    
    /**
     * Keys and value types here must match what deserialize reads; LinkedHashMap keeps this key
     * order when the map is written out.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name);
        data.put("world", worldName);
        data.put("x", x);
        data.put("y", y);
        data.put("z", z);
        data.put("yaw", yaw);
        data.put("pitch", pitch);
        data.put("created-time", createdTime);
        return data;
    }
    
    // YAML 读回的数字可能是 Integer、Long 或 Double
    public static Home deserialize(Map<String, Object> data) {
        // A missing number key throws NullPointerException and a non-number throws
        // ClassCastException; e.g. x read back as Integer 5 becomes 5.0.
        return new Home((String) data.get("name"), (String) data.get("world"),
            ((Number) data.get("x")).doubleValue(), ((Number) data.get("y")).doubleValue(),
            ((Number) data.get("z")).doubleValue(), ((Number) data.get("yaw")).floatValue(),
            ((Number) data.get("pitch")).floatValue(), ((Number) data.get("created-time")).longValue());
    }
}
