// Stand-in for the PlaceholderAPI plugin (host: PlaceholderAPI): a plugin's placeholder hook.
package me.clip.placeholderapi.external;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class EZPlaceholderHook {
    private final String identifier;

    /**
     * The plugin is ignored here; PlaceholderAPI's hook keeps its name.
     */
    public EZPlaceholderHook(JavaPlugin plugin, String identifier) {
        this.identifier = identifier;
    }

    public abstract String onPlaceholderRequest(Player player, String identifier);

    public boolean hook() {
        PlaceholderAPI.registerPlaceholderHook(identifier, this);
        return true;
    }
}
