// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a pokemon evolves.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

public class EvolveEvent extends Event {

    /** Posted before the evolution, with the pokemon as it was. */
    public static class PreEvolve extends EvolveEvent {
        public final EntityPlayerMP player;
        public final Pokemon preEvo;

        public PreEvolve(EntityPlayerMP player, Pokemon preEvo) {
            this.player = player;
            this.preEvo = preEvo;
        }
    }
}
