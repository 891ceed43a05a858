// Stand-in for Minecraft server 1.12 (NMS, host: the Minecraft server): an NBT whole number.
package net.minecraft.server.v1_12_R1;

public class NBTTagInt extends NBTBase {
    final int value;

    public NBTTagInt(int value) {
        this.value = value;
    }
}
