// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): the mod's storage of each player's party.
package com.pixelmonmod.pixelmon;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

public class Pixelmon {
    public static StorageManager storageManager = new StorageManager();

    public static class StorageManager {
        private final Map<UUID, PlayerPartyStorage> parties = new ConcurrentHashMap<>();

        /** A player seen for the first time gets an empty party. */
        public PlayerPartyStorage getParty(UUID uuid) {
            return parties.computeIfAbsent(uuid, key -> new PlayerPartyStorage());
        }
    }
}
