// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a titled row of slots; a slot
// keeps its own copy of the item put into it.
package org.bukkit.inventory;

public class Inventory {
    private final String title;
    private final ItemStack[] slots;

    public Inventory(String title, int size) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }
}
