// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): which species a player has caught.
package com.pixelmonmod.pixelmon.pokedex;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Pokedex {
    public static int pokedexSize = 800;
    private final Set<Integer> caught = ConcurrentHashMap.newKeySet();

    public void setCaught(int dexNumber) {
        caught.add(dexNumber);
    }

    public int countCaught() {
        return caught.size();
    }
}
