// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): whoever sends a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
