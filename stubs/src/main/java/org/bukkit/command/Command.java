// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a named command.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
