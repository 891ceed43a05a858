// Stand-in for CraftBukkit 1.12 (host: the Minecraft server): copies between Bukkit and NMS item
// stacks; the NBT tag goes with each copy.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {

    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack item) {
        ItemStack copy = item.clone();
        ItemMeta meta = copy.getItemMeta();
        if (meta.getLore() != null && meta.getLore().isEmpty()) {
            // An empty lore is not written into the NBT, so it comes back as none.
            meta.setLore(null);
            copy.setItemMeta(meta);
        }
        net.minecraft.server.v1_12_R1.ItemStack nms = new net.minecraft.server.v1_12_R1.ItemStack(copy);
        if (copy.hasItemMeta()) {
            nms.setTag(copy.getItemMeta().tag);
        }
        return nms;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack nms) {
        ItemStack copy = nms.item.clone();
        ItemMeta meta = copy.getItemMeta();
        meta.tag = nms.hasTag() ? nms.getTag().copy() : null;
        copy.setItemMeta(meta);
        return copy;
    }
}
