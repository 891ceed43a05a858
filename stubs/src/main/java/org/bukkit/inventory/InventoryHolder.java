// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): what an inventory belongs to.
package org.bukkit.inventory;

public interface InventoryHolder {
}
