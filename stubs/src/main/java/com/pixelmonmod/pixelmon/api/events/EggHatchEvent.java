// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): an egg hatches.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EggHatchEvent extends Event {
    public final Pokemon pokemon;

    public EggHatchEvent(Pokemon pokemon) {
        this.pokemon = pokemon;
    }
}
