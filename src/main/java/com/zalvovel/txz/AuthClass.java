/*
 * Queues one startup callback on the plugin's list. When Main runs it, the callback creates the
 * shared InventoryUtil, gives every online player a PlayerData entry, binds the zl command and
 * registers three event listeners. It then starts two repeating main-thread tasks: one feeds party
 * and level progress into the quest system through QuestAPI, and the other performs the daily
 * reset at midnight. The PlaceholderAPI hook is attached last, and only when that plugin is
 * present and enabled.
 */
package com.zalvovel.txz;

import com.zalvovel.txz.api.QuestAPI;
import com.zalvovel.txz.command.MainCommand;
import com.zalvovel.txz.data.PlayerData;
import com.zalvovel.txz.listener.PixelmonListener;
import com.zalvovel.txz.listener.PlayerListener;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.util.InventoryUtil;
import com.zalvovel.txz.util.PlaceholderHook;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.pokedex.Pokedex;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class AuthClass {

    public AuthClass() {
        // Nothing here runs during construction. The lambda runs only when Main.onEnable walks
        // configInterfaces, which happens after loadConfig, so the configuration is already
        // loaded.
        Main.getInstance().configInterfaces.add(() -> {
            Main.getInstance().inventoryUtil = new InventoryUtil();
            // Players who are already online at enable time fire no join event, so their data
            // entries are created here.
            for(Player player: Bukkit.getOnlinePlayers()) {
                Main.getInstance().data.put(player.getName(), new PlayerData(player.getName()));
            }
            Main.getInstance().getCommand("zl").setExecutor(new MainCommand(Main.getInstance()));
            Bukkit.getPluginManager().registerEvents(Main.getInstance().inventoryUtil, Main.getInstance());
            Bukkit.getPluginManager().registerEvents(new PlayerListener(), Main.getInstance());
            Bukkit.getPluginManager().registerEvents(new PixelmonListener(), Main.getInstance());

            // Runs every 60 ticks (3 seconds at 20 ticks per second), with the first run 3 seconds
            // after enabling, on the main thread that also changes the player data.
            Bukkit.getScheduler().runTaskTimer(Main.getInstance(), () -> {
                for(Player player : Bukkit.getOnlinePlayers()) {
                    PlayerPartyStorage party = Pixelmon.storageManager.getParty(player.getUniqueId());
                    int i = 0;
                    for(Pokemon pokemon : party.getTeam()) {
                        // Counts party members at level 100 or above, so two such Pokémon make i
                        // equal 2.
                        if (pokemon.getLevel() >= 100) {
                            i++;
                        }
                    }
                    if (i > 0) {
                        // The count travels as the condition text, such as "2", not as an amount.
                        // Nothing is sent when the count is zero.
                        QuestAPI.add(player, "MaxLevelPokmon", i + "");
                    }
                    // Caught share of the pokedex as a whole percent, truncated: 200 caught of 800
                    // gives 0.25, so caughtPercent is 25.
                    double caughtShare = (double) party.pokedex.countCaught() / Pokedex.pokedexSize;
                    int caughtPercent = (int) (caughtShare*100);
                    // The pokedex percent is passed as the amount with an empty condition, and the
                    // next line does the same with the player's experience level.
                    QuestAPI.add(player, "PokerusSpread", "", caughtPercent);
                    QuestAPI.add(player, "LevelUp", "", player.getLevel());
                }
            }, 20 * 3, 20 * 3);

            // Checked once per second on the main thread. Once today's date is stored under Time,
            // later checks return early, so the reset runs at most once per day.
            Bukkit.getScheduler().runTaskTimer(Main.getInstance(), () -> {
                Date date = new Date(System.currentTimeMillis());

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                if (sdf.format(date).equals(ConfigurationData.timeData.getString("Time"))) {
                    return;
                }
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                // Time is written and saved before resetDayData runs, so every later check that
                // day already returns early.
                if (sdf1.format(date).equals("00:00")) {
                    ConfigurationData.timeData.set("Time", sdf.format(date));
                    ConfigurationData.saveTimeFile();
                    Main.getInstance().resetDayData();
                }
            }, 20, 20);

            // The null check must come first, because isEnabled is called on the plugin that
            // getPlugin returns.
            if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null && Bukkit.getPluginManager().getPlugin("PlaceholderAPI").isEnabled()) {
                new PlaceholderHook(Main.getInstance()).hook();
            }
        });
    }
}
