// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): the static entry points, served
// by the stand-in server that the host part (standin.StandInServer) sets.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    private Bukkit() {
    }

    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static Collection<Player> getOnlinePlayers() {
        synchronized (server.players) {
            return new ArrayList<>(server.players.values());
        }
    }

    /** The online player with this name, case ignored, or null. */
    public static Player getPlayer(String name) {
        synchronized (server.players) {
            for (Player player : server.players.values()) {
                if (player.getName().equalsIgnoreCase(name)) {
                    return player;
                }
            }
        }
        return null;
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(title, size);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }
}
