// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): an online player with a 36-slot
// inventory and one open menu; messages and titles are kept and shown through the server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

import standin.StandInServer;

public class Player extends Entity implements CommandSender {
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    public final List<String> titles = Collections.synchronizedList(new ArrayList<>());
    private final Inventory inventory = new Inventory("container.inventory", 36);
    private final StandInServer server;
    private Inventory open;
    private boolean op, online = true;
    private int level;

    public Player(String name, StandInServer server) {
        super(name, EntityType.PLAYER);
        this.server = server;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** An operator holds every permission; nobody else holds any. */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.log(getName() + " << " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title + " / " + subtitle);
        server.log(getName() + " << title: " + title + " / " + subtitle);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The menu open before is closed first, with an InventoryCloseEvent. */
    public void openInventory(Inventory inventory) {
        Inventory before = open;
        if (before != null) {
            open = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, before));
        }
        open = inventory;
        server.showMenu(this, inventory);
    }

    public Inventory getOpenInventory() {
        return open;
    }
}
