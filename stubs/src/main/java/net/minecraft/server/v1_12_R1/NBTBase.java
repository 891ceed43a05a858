// Stand-in for Minecraft server 1.12 (NMS, host: the Minecraft server): an NBT value.
package net.minecraft.server.v1_12_R1;

public abstract class NBTBase {
}
