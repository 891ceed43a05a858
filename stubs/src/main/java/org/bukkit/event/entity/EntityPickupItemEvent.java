// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): an entity picks up an item.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;

public class EntityPickupItemEvent extends Event {
    private final Entity entity;
    private final Item item;

    public EntityPickupItemEvent(Entity entity, Item item) {
        this.entity = entity;
        this.item = item;
    }

    public Entity getEntity() {
        return entity;
    }

    public Item getItem() {
        return item;
    }
}
