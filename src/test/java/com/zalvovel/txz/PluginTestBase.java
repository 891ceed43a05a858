package com.zalvovel.txz;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plugin as the server does: the stand-in server with a fresh plugins folder loads
 * target/classes through its plugin.yml and enables it; tests then join players and send their
 * commands, clicks and events.
 */
abstract class PluginTestBase {
    private static final TimeZone ZONE = TimeZone.getDefault();
    @TempDir
    File dir;
    StandInServer server;
    File data;
    Player steve, admin;

    @BeforeEach
    void startServer() throws Exception {
        start(server -> { });
    }

    @AfterEach
    void stopServer() {
        server.stop();
        TimeZone.setDefault(ZONE);
    }

    /** Stops the server that runs, and starts one in a new plugins folder, with Steve and an op. */
    void start(Consumer<StandInServer> beforeEnable) throws Exception {
        if (server != null) {
            server.stop();
        }
        // The daily reset runs in the 00:00 minute: the clock reads noon unless a test moves it.
        setClock(12 * 60);
        File plugins = new File(dir, "plugins" + System.nanoTime());
        server = new StandInServer(plugins, null);
        beforeEnable.accept(server);
        server.start(new File("target/classes"));
        data = new File(plugins, "TXZ");
        steve = server.join("Steve");
        admin = server.join("Admin");
        admin.setOp(true);
    }

    /** Makes the local time of day read the given minute, 5 seconds in. */
    static void setClock(int minute) {
        long now = System.currentTimeMillis() % 86_400_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (minute * 60_000L + 5_000 - now), "test"));
    }

    void command(Player player, String line) {
        server.dispatchCommand(player, line);
    }

    /** The message.yml text with its prefix, colours converted, as a player gets it. */
    String message(String key) {
        YamlConfiguration messages = yml("message.yml");
        return (messages.getString("prefix") + messages.getString(key)).replace("&", "§");
    }

    String lastMessage(Player player) {
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1);
    }

    YamlConfiguration yml(String path) {
        return YamlConfiguration.loadConfiguration(new File(data, path));
    }

    void write(String path, String text) throws IOException {
        Files.write(new File(data, path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Adds quest page page_n, unlocked at page n, with its button in slot 13 + n of the quest-page panel. */
    void addPage(int n) throws IOException {
        write("quest/page_" + n + ".yml", "Inventory:\n  title: '&6任务 第" + n + "页'\n  size: 36\n  page: " + n + "\nbreak_more" + n
                + ":\n  QuestType: BlockBreak\n  Condition: STONE\n  Amount: 64\n  ShowId: STONE\n  QuestName: '&e大矿工'\n");
        append("gui/quest.yml", "  page_" + n + ":\n    type: BOOK\n    name: '&b第 %page% 页任务 %type%'\n"
                + "    action: page_" + n + "\n    page: " + n + "\n    slot: " + (13 + n) + "\n");
    }

    /** Adds a quest on page_1 for fishing paper, whose lore shows its progress, and rejoins Steve to have it. */
    void addFishQuest() throws IOException {
        append("quest/page_1.yml", "fish_paper:\n  QuestType: PlayerFish\n  Condition: PAPER\n  Amount: 2\n  ShowId: PAPER\n"
                + "  Info:\n    - '%status%'\n    - '&7已钓 %now%/%max%'\n  QuestName: '&e钓纸'\n");
        server.quit(steve);
        steve = server.join("Steve");
    }

    /** Appends text to a file of the data folder, then reloads. */
    void append(String path, String text) throws IOException {
        Files.write(new File(data, path).toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        command(admin, "zl reload");
    }

    String title(Player player) {
        return player.getOpenInventory().getTitle();
    }

    ItemStack item(Player player, int slot) {
        return player.getOpenInventory().getItem(slot);
    }

    String name(Player player, int slot) {
        return item(player, slot).getItemMeta().getDisplayName();
    }

    List<String> lore(Player player, int slot) {
        return item(player, slot).getItemMeta().getLore();
    }

    /** The slot of the open menu whose item has this display name, or -1. */
    int slotOf(Player player, String name) {
        ItemStack[] items = player.getOpenInventory().getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null && name.equals(items[slot].getItemMeta().getDisplayName())) {
                return slot;
            }
        }
        return -1;
    }

    /** Opens quest page page_1 through the level panel and the quest-page panel. */
    void openQuestPage(Player player) {
        command(player, "zl open");
        server.click(player, 15);
        server.click(player, 13);
    }

    /** The progress lore line of a quest on quest page page_1, found on either screen. */
    String progress(Player player, String questName) {
        openQuestPage(player);
        int slot = slotOf(player, questName);
        if (slot < 0) {
            server.click(player, 35);
            slot = slotOf(player, questName);
        }
        return lore(player, slot).get(1);
    }

    static ItemStack named(org.bukkit.Material type, String name, int amount) {
        ItemStack item = new ItemStack(type, amount, (short) 0);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean(), "not reached in 10 s");
    }
}
