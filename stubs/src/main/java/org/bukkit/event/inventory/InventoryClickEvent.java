// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a player clicks a slot of the
// inventory they have open (the top one) or of their own inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final Inventory top, clicked;
    private final int slot;
    private final boolean shiftClick;

    public InventoryClickEvent(Player whoClicked, Inventory top, Inventory clicked, int slot, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.top = top;
        this.clicked = clicked;
        this.slot = slot;
        this.shiftClick = shiftClick;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return top;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }

    public boolean isShiftClick() {
        return shiftClick;
    }
}
