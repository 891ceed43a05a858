// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a dropped item entity.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack itemStack;

    public Item(ItemStack itemStack) {
        super("item", EntityType.DROPPED_ITEM);
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
