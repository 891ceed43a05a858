// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a player's party of up to six and
// their pokedex.
package com.pixelmonmod.pixelmon.storage;

import java.util.ArrayList;
import java.util.List;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.pokedex.Pokedex;

public class PlayerPartyStorage {
    public final Pokedex pokedex = new Pokedex();
    private final List<Pokemon> team = new ArrayList<>();

    public synchronized boolean add(Pokemon pokemon) {
        return team.size() < 6 && team.add(pokemon);
    }

    public synchronized List<Pokemon> getTeam() {
        return new ArrayList<>(team);
    }
}
