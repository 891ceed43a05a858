// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): the species in use here.
package com.pixelmonmod.pixelmon.enums;

public enum EnumSpecies {
    Pikachu, Eevee, Omanyte;

    public String getPokemonName() {
        return name();
    }
}
