// Stand-in for the PlayerPoints plugin (host: PlayerPoints, a paid currency): the plugin that
// hands out its API.
package org.black_ixx.playerpoints;

import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPoints extends JavaPlugin {
    private final PlayerPointsAPI api = new PlayerPointsAPI();

    public PlayerPointsAPI getAPI() {
        return api;
    }
}
