// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
