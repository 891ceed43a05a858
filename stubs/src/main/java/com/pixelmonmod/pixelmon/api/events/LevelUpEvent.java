// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a player's pokemon levels up.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

public class LevelUpEvent extends Event {
    public final EntityPlayerMP player;
    public final Pokemon pokemon;
    public final int newLevel;

    public LevelUpEvent(EntityPlayerMP player, Pokemon pokemon, int newLevel) {
        this.player = player;
        this.pokemon = pokemon;
        this.newLevel = newLevel;
    }
}
