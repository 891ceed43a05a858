// Stand-in for Minecraft server 1.12 (NMS, host: the Minecraft server): an item stack with its
// NBT tag.
package net.minecraft.server.v1_12_R1;

public class ItemStack {
    /** The item's type, amount, name and lore, as CraftItemStack copied them. */
    public final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
