// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): the kinds of battle participant.
package com.pixelmonmod.pixelmon.battles.controller.participants;

public enum ParticipantType {
    Player, WildPokemon
}
