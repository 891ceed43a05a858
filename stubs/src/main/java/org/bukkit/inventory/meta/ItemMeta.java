// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): an item's display name and lore,
// and, as the server keeps them, the NBT tags that the API has no getter for.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    /** The item's other NBT tags, read and written through CraftItemStack. */
    public NBTTagCompound tag;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.tag = tag == null ? null : tag.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
