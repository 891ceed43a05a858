// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a pokemon gains effort values, one
// number a stat.
package com.pixelmonmod.pixelmon.api.events.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EVsGainedEvent extends Event {
    public final Pokemon pokemon;
    public final int[] evs;

    public EVsGainedEvent(Pokemon pokemon, int[] evs) {
        this.pokemon = pokemon;
        this.evs = evs;
    }
}
