// 替身：代替真实 Bukkit 服务器的最小宿主，只做本插件用到的部分
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    private final File pluginsFolder;
    private final PrintStream out;
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final Sender console = new Sender("CONSOLE");

    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        for (String name : List.of("world", "world_nether", "world_the_end")) {
            worlds.put(name, () -> name);
        }
        plugins.put("PlaceholderAPI", new Plugin() { });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        for (Handler handler : Logger.getLogger("").getHandlers()) {
            handler.setEncoding("UTF-8");
        }
        StandInServer server = new StandInServer(new File("plugins"),
            new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.run(line);
        }
        server.stop();
    }

    // 按 plugin.yml 加载插件：主类、名称、命令；数据目录为 plugins/<名称>
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        // Only usage is taken from each plugin.yml command; Bukkit also applies aliases and checks
        // the command's permission before calling the executor.
        Map<String, PluginCommand> own = new HashMap<>();
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach(
            (command, options) -> own.put(command, new PluginCommand(String.valueOf(options.get("usage")))));
        commands.putAll(own);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name), own);
        plugins.put(name, plugin);
        // onEnable follows construction at once; Bukkit calls onLoad first.
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        // Only onDisable runs and listeners stay registered; Bukkit's disabling also unregisters
        // the plugin's listeners.
        for (Plugin plugin : plugins.values()) {
            if (plugin instanceof JavaPlugin javaPlugin) {
                javaPlugin.onDisable();
            }
        }
    }

    // 执行一行输入：控制台命令，或某个玩家的命令、移动、点击、占位符、去权限
    public void run(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" +");
        if (words[0].startsWith("/")) {
            dispatch(console, line.substring(1));
            return;
        }
        StandInPlayer player = players.computeIfAbsent(words[0], StandInPlayer::new);
        String rest = line.substring(words[0].length()).trim();
        if (rest.startsWith("/")) {
            dispatch(player, rest.substring(1));
            return;
        }
        switch (words[1]) {
            case "tp" -> player.location = new Location(worlds.get(words[2]), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0);
            case "click" -> click(player, Integer.parseInt(words[2]));
            case "papi" -> out.println(PlaceholderAPI.setPlaceholders(player, rest.substring(4).trim()));
            case "deny" -> player.denied.add(words[2]);
            default -> out.println("未知输入: " + line);
        }
    }

    private void dispatch(Sender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("未知命令: " + words[0]);
        } else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    // 点击玩家打开的界面中的格子；事件未被取消时物品被拿出界面
    private void click(StandInPlayer player, int slot) throws Exception {
        StandInInventory inventory = player.open;
        if (inventory == null) {
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(inventory, player, inventory.items[slot]);
        // Handlers run in registration order, and only those taking exactly one
        // InventoryClickEvent; Bukkit also orders by priority and honours ignoreCancelled.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)
                        && Arrays.equals(method.getParameterTypes(), new Class<?>[] {InventoryClickEvent.class})) {
                    method.invoke(listener, event);
                }
            }
        }
        if (!event.isCancelled() && inventory.items[slot] != null) {
            player.sendMessage("拿出 " + inventory.items[slot].getType());
            inventory.items[slot] = null;
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped; Bukkit keeps it as the inventory's holder.
        return new StandInInventory(title, size);
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored; Bukkit ties each listener to its plugin.
        listeners.add(listener);
    }

    private class Sender implements CommandSender {
        final String name;
        final Set<String> denied = new HashSet<>();

        Sender(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            // Anything not denied is granted; Bukkit gives a permission not otherwise set only to
            // operators.
            return !denied.contains(permission);
        }
    }

    // UUID 由名字得出，与离线模式的服务器相同
    private class StandInPlayer extends Sender implements Player {
        final UUID uuid;
        Location location = new Location(worlds.get("world"), 0, 64, 0, 0, 0);
        StandInInventory open;

        StandInPlayer(String name) {
            super(name);
            uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        @Override
        public boolean teleport(Location to) {
            // Always succeeds here; Bukkit's teleport can fail or be cancelled and then returns
            // false.
            location = to;
            out.println("[" + name + "] 传送到 " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
            return true;
        }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            // A view already open is replaced without closing it; Bukkit closes it first.
            open = (StandInInventory) inventory;
            out.println(ChatColor.stripColor("[" + name + "] 打开界面 " + open.title + " (" + open.items.length + " 格)"));
            for (int slot = 0; slot < open.items.length; slot++) {
                ItemStack item = open.items[slot];
                if (item != null) {
                    out.println(ChatColor.stripColor("  " + slot + ": " + item.getType() + " "
                        + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore()));
                }
            }
            return open;
        }

        @Override
        public void closeInventory() {
            if (open != null) {
                open = null;
                out.println("[" + name + "] 关闭界面");
            }
        }
    }

    private static class StandInInventory implements Inventory, InventoryView {
        final String title;
        final ItemStack[] items;

        StandInInventory(String title, int size) {
            this.title = title;
            this.items = new ItemStack[size];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
