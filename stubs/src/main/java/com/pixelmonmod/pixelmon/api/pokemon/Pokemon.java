// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a pokemon, its species, level and
// owner (null when no player owns it).
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import net.minecraft.entity.player.EntityPlayerMP;

public class Pokemon {
    private final EnumSpecies species;
    private final int level;
    private final EntityPlayerMP owner;

    public Pokemon(EnumSpecies species, int level, EntityPlayerMP owner) {
        this.species = species;
        this.level = level;
        this.owner = owner;
    }

    public EnumSpecies getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public EntityPlayerMP getOwnerPlayer() {
        return owner;
    }

    /** The same owner, under the name that experience events use. */
    public EntityPlayerMP getPlayerOwner() {
        return owner;
    }
}
