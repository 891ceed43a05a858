// Stand-in for Minecraft server 1.12 (NMS, host: the Minecraft server): an NBT text value.
package net.minecraft.server.v1_12_R1;

public class NBTTagString extends NBTBase {
    final String value;

    public NBTTagString(String value) {
        this.value = value;
    }
}
