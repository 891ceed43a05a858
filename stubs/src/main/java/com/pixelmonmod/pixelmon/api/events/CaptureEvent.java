// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a player throws a ball at a pokemon.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

public class CaptureEvent extends Event {

    /** The pokemon was caught. */
    public static class SuccessfulCapture extends CaptureEvent {
        public final EntityPlayerMP player;
        private final Pokemon pokemon;

        public SuccessfulCapture(EntityPlayerMP player, Pokemon pokemon) {
            this.player = player;
            this.pokemon = pokemon;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }
    }
}
