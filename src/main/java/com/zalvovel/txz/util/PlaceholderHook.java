/*
 * Answers PlaceholderAPI requests under the "zl" identifier. Values come from the plugin's
 * per-player data map keyed by player name.
 */
package com.zalvovel.txz.util;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.model.ConfigurationData;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class PlaceholderHook extends EZPlaceholderHook {
    private Main main;

    public PlaceholderHook(Main main) {
        super(main, "zl");

        this.main = main;
    }

    @Override
    public String onPlaceholderRequest(Player player, String s) {
        // A player with no data entry, or an unrecognised key, gets an empty string.
        if (Main.getInstance().data.containsKey(player.getName())) {
            switch (s) {
                case "level":
                    return main.data.get(player.getName()).getLevel() + "";
                case "need":
                    return main.data.get(player.getName()).getNeedExp() + "";
                case "vip":
                    if (ConfigurationData.vips.containsKey(player.getName())) {
                        boolean isVip = ConfigurationData.vips.get(player.getName());
                        // The VIP flag becomes part of the config key, for example "vip-show.true"
                        // or "vip-show.false".
                        return ConfigurationData.getString("vip-show." + isVip, false);
                    }
                    // The player has data but no entry in vips.
                    return "无";
            }
        }
        return "";
    }
}
