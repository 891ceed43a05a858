// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): an entity of the world.
package org.bukkit.entity;

public class Entity {
    private final String name;
    private final EntityType type;

    public Entity(String name, EntityType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public EntityType getType() {
        return type;
    }
}
