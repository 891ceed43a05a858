// Stand-in for Minecraft 1.12 under Forge (host: the Minecraft server): a player on the server
// side, as the mods see them.
package net.minecraft.entity.player;

public class EntityPlayerMP {
    private final String name;

    public EntityPlayerMP(String name) {
        this.name = name;
    }

    public String getDisplayNameString() {
        return name;
    }
}
