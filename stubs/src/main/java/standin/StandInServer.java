// Stand-in for the Minecraft server's own part (host: a CatServer 1.12.2 server with Pixelmon):
// it loads and enables plugins, brings players, their commands, chat and clicks, runs console
// commands, and shows what players are sent.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.pixelmonmod.pixelmon.Pixelmon;

import me.clip.placeholderapi.PlaceholderAPI;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer {
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final Map<String, Player> players = new LinkedHashMap<>();
    /** Console commands that no plugin registered, as run. */
    public final List<String> consoleCommands = Collections.synchronizedList(new ArrayList<>());
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            log("console << " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final File pluginsFolder;
    private final PrintStream out;
    private boolean stopped;

    /** out shows what happens; null shows nothing. */
    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
        Pixelmon.storageManager = new Pixelmon.StorageManager();
    }

    /** Adds and enables a plugin that the server holds itself. */
    public void addPlugin(JavaPlugin plugin, String name) {
        plugin.init(name, new File(pluginsFolder, name), null, null);
        pluginManager.addPlugin(plugin);
        scheduler.onMain(() -> pluginManager.enablePlugin(plugin));
    }

    /**
     * Enables PlayerPoints and PlaceholderAPI, unless plugins of those names are there already,
     * then loads and enables the plugin in file (a jar or a folder of classes).
     */
    public JavaPlugin start(File file) throws Exception {
        if (pluginManager.getPlugin("PlayerPoints") == null) {
            addPlugin(new PlayerPoints(), "PlayerPoints");
        }
        if (pluginManager.getPlugin("PlaceholderAPI") == null) {
            addPlugin(new PlaceholderAPI(), "PlaceholderAPI");
        }
        JavaPlugin plugin = pluginManager.loadPlugin(file, pluginsFolder);
        scheduler.onMain(() -> pluginManager.enablePlugin(plugin));
        log("enabled " + plugin.getName() + (plugin.isEnabled() ? "" : ": FAILED"));
        return plugin;
    }

    /** Disables every plugin on the main thread, then ends it; a server stops once. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        scheduler.onMain(() -> pluginManager.getPlugins().forEach(pluginManager::disablePlugin));
        scheduler.shutdown();
    }

    public Player join(String name) {
        Player player = new Player(name, this);
        synchronized (players) {
            players.put(name, player);
        }
        log(name + " joined");
        call(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        call(new PlayerQuitEvent(player));
        player.setOnline(false);
        synchronized (players) {
            players.remove(player.getName());
        }
    }

    /**
     * Chat is called on the caller's thread, as the server's chat threads do; then the tasks that
     * it queued on the main thread run.
     */
    public void chat(Player player, String message) {
        log(player.getName() + " says: " + message);
        pluginManager.callEvent(new AsyncPlayerChatEvent(player, message));
        scheduler.onMain(() -> { });
    }

    /** A click on a slot of the menu open before the player; slots past it are the player's own inventory. */
    public void click(Player player, int slot) {
        Inventory menu = player.getOpenInventory();
        Inventory clicked = slot < menu.getSize() ? menu : player.getInventory();
        call(new InventoryClickEvent(player, menu, clicked, clicked == menu ? slot : slot - menu.getSize(), false));
    }

    /** Events are called on the main thread. */
    public <T extends Event> T call(T event) {
        scheduler.onMain(() -> pluginManager.callEvent(event));
        return event;
    }

    /** Commands run on the main thread. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        boolean[] ran = new boolean[1];
        scheduler.onMain(() -> ran[0] = runCommand(sender, commandLine));
        return ran[0];
    }

    /** The plugin command named first runs; a console command that none took is shown as run. */
    private boolean runCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.isEnabled() ? plugin.getCommand(words[0]) : null;
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return true;
            }
        }
        if (sender == console) {
            consoleCommands.add(commandLine);
            log("console ran: " + commandLine);
        } else {
            sender.sendMessage("Unknown command.");
        }
        return false;
    }

    public void log(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    /** Shows a menu opened before a player: its title and each item with its name and lore. */
    public void showMenu(Player player, Inventory menu) {
        log(player.getName() + " opens menu: " + menu.getTitle());
        ItemStack[] items = menu.getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                ItemMeta meta = items[slot].getItemMeta();
                List<String> lore = meta.getLore() == null ? Collections.<String>emptyList() : meta.getLore();
                log("  [" + slot + "] " + items[slot].getType() + " " + meta.getDisplayName()
                        + (lore.isEmpty() ? "" : " | " + String.join(" | ", lore)));
            }
        }
    }
}
