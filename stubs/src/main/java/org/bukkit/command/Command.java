// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a command, as its executor receives it.
package org.bukkit.command;

public class Command {

    public Command(String name) {
    }
}
