// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): how a player received a pokemon.
package com.pixelmonmod.pixelmon.api.enums;

public enum ReceiveType {
    Command, Fossil
}
