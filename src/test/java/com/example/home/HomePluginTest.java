/*
 * Each test starts a fresh StandInServer writing to one output buffer and loads the plugin from
 * the test class path. run clears that buffer, feeds its lines in order and returns only what they
 * printed. Restarts stop the server and call start again on the same temporary folder, so saved
 * files and config.yml carry over while in-memory state does not.
 */
package com.example.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

// 通过替身服务器按 plugin.yml 启用插件，像玩家和控制台那样输入
class HomePluginTest {
    
    /**
     * JUnit gives each test its own empty folder, so no saved homes or config pass between tests.
     */
    @TempDir
    File plugins;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;
    private HomePlugin plugin;
    
    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(plugins, new PrintStream(output, true, StandardCharsets.UTF_8));
        plugin = (HomePlugin) server.load(getClass().getClassLoader());
    }
    
    private String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }
    
    @Test
    void enablesAndBindsEveryCommand() throws Exception {
        assertTrue(new File(plugins, "Home/config.yml").isFile());
        String out = run("/sethome", "/home", "/delhome", "/homelist", "/homes");
        // The console gets player-only once per command, showing that each of the five commands
        // has an executor.
        assertEquals("[CONSOLE] [Home] 此命令只能由玩家执行！\n".repeat(5), out);
    }
    
    @Test
    void setHome() throws Exception {
        assertEquals("[alice] [Home] 成功设置默认家在当前位置！\n", run("alice /sethome"));
        assertTrue(run("alice /sethome").contains("名为 home 的家已存在！"));
        // The new limit applies to the next command without a reload: alice, holding one home, is
        // refused, while bob, holding none, still succeeds.
        plugin.getConfig().set("home-limit", 1);
        assertTrue(run("alice /sethome base").contains("你已达到家的数量上限！"));
        assertTrue(run("bob /sethome base").contains("成功设置家 base 在当前位置！"));
    }
    
    @Test
    void homeTeleportsWithCooldownAndWorldRule() throws Exception {
        run("alice /sethome base", "alice tp world_nether 5 70 5");
        // base was saved at the default position world 0 64 0, so the teleport returns there from
        // the nether.
        assertEquals("[alice] 传送到 world 0.0 64.0 0.0\n[alice] [Home] 正在传送到家 base...\n", run("alice /home base"));
        // Right after a teleport the remaining time rounds up to the full cooldown, which is
        // expected to be 3 seconds.
        assertTrue(run("alice /home base").contains("传送冷却中，请等待 3 秒"));
        plugin.getConfig().set("cooldown.enabled", false);
        assertTrue(run("alice /home nope").contains("找不到名为 nope 的家！"));
        plugin.getConfig().set("cross-world.enabled", false);
        // With cross-world off, the refusal is the only line, so no teleport is printed.
        assertEquals("[alice] [Home] 服务器已禁用跨世界传送！\n", run("alice tp world_nether 5 70 5", "alice /home base"));
    }
    
    @Test
    void delHomeRemovesHomeAndItsEntry() throws Exception {
        run("alice /sethome base", "alice /sethome mine");
        assertTrue(run("alice /delhome base").contains("成功删除家 base！"));
        String saved = Files.readString(new File(plugins, "Home/homes").listFiles()[0].toPath());
        assertTrue(saved.contains("mine:") && !saved.contains("base"));
        assertEquals("[alice] 用法: /delhome <名称>\n", run("alice /delhome"));
        assertTrue(run("alice /delhome base").contains("找不到名为 base 的家！"));
    }
    
    @Test
    void savedHomesComeBackAfterRestart() throws Exception {
        run("alice tp world_the_end 1.5 80 -2", "alice /sethome base");
        server.stop();
        // A new server and plugin instance start on the same folder, so the home has to be read
        // back from its saved file.
        start();
        // 1.5 and -2 come back as 1.5 and -2.0, so coordinates survive saving exactly.
        assertTrue(run("alice /home base").startsWith("[alice] 传送到 world_the_end 1.5 80.0 -2.0\n"));
    }
    
    @Test
    void placeholders() throws Exception {
        run("alice /sethome base", "alice /home base");
        // After one home and one teleport: count 1, limit shown as ∞, 3 seconds of cooldown left,
        // base present, x absent.
        assertEquals("1 ∞ 3 true false\n", run("alice papi %home_count% %home_limit% %home_cooldown% %home_has_base% %home_has_x%"));
        plugin.getConfig().set("home-limit", 2);
        assertEquals("2\n", run("alice papi %home_limit%"));
    }
    
    @Test
    void deniedPlayerSavesNoHome() throws Exception {
        assertEquals("[alice] [Home] 你没有权限执行此命令！\n", run("alice deny home.set", "alice /sethome"));
        assertEquals("0\n", run("alice papi %home_count%"));
    }
    
    @Test
    void homeListShowsEachHome() throws Exception {
        assertTrue(run("alice /homelist").contains("你还没有设置任何家！"));
        // 5.7 and -5.2 are chosen so the list shows them truncated to 5 and -5.
        String out = run("alice /sethome base", "alice tp world_nether 5.7 70 -5.2", "alice /sethome nether", "alice /homelist");
        assertTrue(out.contains("[Home] === 你的家的列表 (2) ===\n[alice] [Home] 1. "));
        assertTrue(out.contains(". base (世界: world, X:0, Y:64, Z:0)\n[alice] [Home] "));
        assertTrue(out.contains(". nether (世界: world_nether, X:5, Y:70, Z:-5)\n[alice] [Home] "));
        assertTrue(out.contains("[alice] [Home] 2. ") && out.endsWith("[Home] =================================\n"));
    }
    
    @Test
    void homesMenuTeleportsOnClick() throws Exception {
        assertTrue(run("alice /homes").contains("你还没有设置任何家！"));
        run("alice /sethome base", "alice tp world_nether 5 70 5", "alice /sethome nether", "alice tp world 100 64 100");
        String menu = run("alice /homes");
        assertTrue(menu.startsWith("[alice] 打开界面 选择要传送的家 (9 格)\n"));
        // The nether icon's slot is read from the printed menu, so the test does not rely on icon
        // order.
        Matcher icon = Pattern.compile("(\\d): NETHERRACK nether ").matcher(menu);
        assertTrue(icon.find());
        assertEquals("[alice] 传送到 world_nether 5.0 70.0 5.0\n[alice] [Home] 正在传送到家 nether...\n[alice] 关闭界面\n",
            run("alice click " + icon.group(1)));
        server.stop();
        File data = new File(plugins, "Home/homes").listFiles()[0];
        // Pointing the saved nether home at a world the server lacks makes the same click, after
        // restart, report the home as not found and close the menu.
        Files.writeString(data.toPath(), Files.readString(data.toPath()).replace("world_nether", "gone"));
        start();
        run("alice /homes");
        assertEquals("[alice] [Home] 找不到名为 nether 的家！\n[alice] 关闭界面\n", run("alice click " + icon.group(1)));
    }
}
