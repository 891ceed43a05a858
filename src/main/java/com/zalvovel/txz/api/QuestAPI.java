/*
 * Static entry points that forward quest progress to the named player's cached PlayerData. They do
 * nothing for a null player or for one without a cache entry.
 */
package com.zalvovel.txz.api;

import com.zalvovel.txz.Main;

import org.bukkit.entity.Player;

public class QuestAPI {

    public static void add(Player player, String questType, String condition) {
        if(player == null) {
            return;
        }
        if(Main.getInstance().data.containsKey(player.getName())) {
            Main.getInstance().data.get(player.getName()).add(player, questType, condition);
        }
    }

    /**
     * Same lookup as above, with a numeric amount passed through.
     */
    public static void add(Player player, String questType, String condition, int amount) {
        if(player == null) {
            return;
        }
        if(Main.getInstance().data.containsKey(player.getName())) {
            Main.getInstance().data.get(player.getName()).add(player, questType, condition, amount);
        }
    }
}
