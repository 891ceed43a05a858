// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
