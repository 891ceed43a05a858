// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a crafting table, slot 0 the
// result and slots 1-9 the matrix.
package org.bukkit.inventory;

import java.util.Arrays;

public class CraftingInventory extends Inventory {

    public CraftingInventory(String title) {
        super(title, 10);
    }

    public ItemStack[] getMatrix() {
        return Arrays.copyOfRange(getContents(), 1, 10);
    }
}
