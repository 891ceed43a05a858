// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a pokemon gains experience.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ExperienceGainEvent extends Event {
    public final Pokemon pokemon;
    private final int experience;

    public ExperienceGainEvent(Pokemon pokemon, int experience) {
        this.pokemon = pokemon;
        this.experience = experience;
    }

    public int getExperience() {
        return experience;
    }
}
