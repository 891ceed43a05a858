/*
 * Plugin entry point holding the shared state that other classes reach through getInstance: the
 * PlayerData cache keyed by player name, rewards keyed by level, the quest manager and the
 * PlayerPoints API. Enabling sets the static instance, loads the configuration, then runs the
 * queued startup callbacks. Disabling saves every cached player and writes the VIP map to
 * vips.yml.
 */
package com.zalvovel.txz;

import com.zalvovel.txz.data.PlayerData;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.model.RewardData;
import com.zalvovel.txz.util.InventoryUtil;
import com.zalvovel.txz.util.QuestManager;
import com.zalvovel.txz.util.gui.ConfigInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public InventoryUtil inventoryUtil;
    /**
     * Set at the start of onEnable, so getInstance returns null before that.
     */
    private static Main main;
    public HashMap<String, RewardData> rewards = new HashMap<>();
    private static QuestManager questManager;
    public HashMap<String, PlayerData> data = new HashMap<>();
    private static PlayerPointsAPI playerPointsAPI;
    public static boolean reset;
    public List<ConfigInterface> configInterfaces = new ArrayList<>();

    @Override
    public void onEnable() {
        main = this;
        // Created before loadConfig, because loadConfig ends by calling questManager.reload().
        questManager = new QuestManager();
        playerPointsAPI = ((PlayerPoints) Bukkit.getPluginManager().getPlugin("PlayerPoints")).getAPI();
        this.loadConfig();
        // The constructor only adds a callback to configInterfaces; the loop below is what runs
        // it.
        new AuthClass();
        for(ConfigInterface configInterface: configInterfaces) {
            configInterface.run();
        }
    }

    @Override
    public void onDisable() {
        for(PlayerData playerData: this.data.values()) {
            playerData.save();
        }
        File vip = new File(this.getDataFolder(), "vips.yml");
        FileConfiguration data = new YamlConfiguration();
        // Each VIP entry becomes a top-level key mapping the player name to true or false.
        for (String i : ConfigurationData.vips.keySet()) {
            data.set(i, ConfigurationData.vips.get(i));
        }
        try {
            data.save(vip);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Main getInstance() {
        return main;
    }

    public static QuestManager getQuestManager() {
        return questManager;
    }

    public static PlayerPointsAPI getPlayerPointsAPI() {
        return playerPointsAPI;
    }

    public void resetDayData() {
        // Deletes each file in the Day folder, then has each cached player reset its daily state.
        for(File file: new File(this.getDataFolder(), "Day").listFiles()) {
            file.delete();
        }
        for(PlayerData playerData: data.values()) {
            playerData.resetDayData();
        }
    }

    public void loadConfig() {
        if (!this.getDataFolder().exists()) {
            this.getDataFolder().mkdir();
        }
        File file = new File(this.getDataFolder(), "config.yml");
        if (!file.exists()) {
            this.saveDefaultConfig();
        }
        ConfigurationData.init();

        rewards.clear();
        for(String key: ConfigurationData.rewards.getKeys(false)) {
            RewardData rewardData = new RewardData(key);
            // Rewards are keyed by their level as text, so level 5 is stored under "5". A later
            // reward with the same level replaces the earlier one.
            rewards.put(rewardData.getLevel()+"", rewardData);
        }

        questManager.reload();
    }
}
