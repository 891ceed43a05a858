// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): the kinds of entity in use here.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM, PLAYER, VILLAGER
}
