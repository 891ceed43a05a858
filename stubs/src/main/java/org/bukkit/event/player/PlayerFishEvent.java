// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a player's fishing line catches
// something (or nothing).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerFishEvent extends PlayerEvent {
    private final Entity caught;

    public PlayerFishEvent(Player player, Entity caught) {
        super(player);
        this.caught = caught;
    }

    public Entity getCaught() {
        return caught;
    }
}
