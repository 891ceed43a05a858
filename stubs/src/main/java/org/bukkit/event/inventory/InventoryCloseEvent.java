// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a player's open inventory closes.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event {
    private final Inventory inventory;

    public InventoryCloseEvent(Player player, Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
