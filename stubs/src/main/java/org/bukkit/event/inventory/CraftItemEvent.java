// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a player takes the result of a
// crafting table.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends InventoryClickEvent {
    private final Recipe recipe;

    public CraftItemEvent(Recipe recipe, CraftingInventory inventory, Player whoClicked, boolean shiftClick) {
        super(whoClicked, inventory, inventory, 0, shiftClick);
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    @Override
    public CraftingInventory getInventory() {
        return (CraftingInventory) super.getInventory();
    }
}
