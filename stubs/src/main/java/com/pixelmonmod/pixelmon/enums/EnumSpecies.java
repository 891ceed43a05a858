// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): the species in use here.
package com.pixelmonmod.pixelmon.enums;

public enum EnumSpecies {
    Bulbasaur, Charmander, Squirtle, Pikachu, Eevee, Vaporeon, Omanyte;

    public String getPokemonName() {
        return name();
    }
}
