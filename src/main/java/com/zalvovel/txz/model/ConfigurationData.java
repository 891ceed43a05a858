/*
 * Loads the plugin's YAML configuration into static fields that other classes read directly.
 * init() copies the bundled defaults for day, time, rewards and message files only when they are
 * missing, and creates the gui, Day and Data folders. It then reloads vips.yml into the vips map,
 * caches the colour-translated message prefix, and loads the three GUI layouts from the gui
 * folder. The fields stay null until init() runs, so getString, saveTimeFile and anything reading
 * rewards depend on it having been called first.
 */
package com.zalvovel.txz.model;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.util.OutputStreamTool;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationData {
    public static FileConfiguration rewards, rewardGui, message;
    private static String prefix;
    public static FileConfiguration days, mainGui, questGui, timeData;
    public static HashMap<String, Boolean> vips = new HashMap<>();

    public static void init() {
        // The array index drives the switch below. Index 0 is days, 1 is timeData, 2 is rewards
        // and 3 is message, so reordering this array reassigns the fields.
        String[] files = {"day.yml", "time.yml", "rewards.yml", "message.yml"};
        for (int i = 0; i < files.length; i++) {
            File file = new File(Main.getInstance().getDataFolder(), files[i]);
            if (!file.exists()) {
                // Runs only for a missing file, so a server owner's edited file is never
                // overwritten.
                Main.getInstance().saveResource(files[i], true);
            }
            switch (i) {
                case 0:
                    days = YamlConfiguration.loadConfiguration(file);
                    break;
                case 1:
                    timeData = YamlConfiguration.loadConfiguration(file);
                    break;
                case 2:
                    rewards = YamlConfiguration.loadConfiguration(file);
                    break;
                case 3:
                    message = YamlConfiguration.loadConfiguration(file);
                    break;
            }
        }
        // The gui folder has to exist before the GUI files are written into it further down.
        for (String i : new String[]{"gui", "Day", "Data"}) {
            File file = new File(Main.getInstance().getDataFolder(), i);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        File vipFile = new File(Main.getInstance().getDataFolder(), "vips.yml");
        if (!vipFile.exists()) {
            try {
                vipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Clearing first makes a repeat call to init() reload vips.yml instead of keeping entries
        // deleted from the file.
        vips.clear();
        FileConfiguration vd = YamlConfiguration.loadConfiguration(vipFile);
        // Only top-level keys are read, each as a boolean. A value that is not a boolean reads as
        // false through Bukkit's default.
        for (String k : vd.getKeys(false)) {
            vips.put(k, vd.getBoolean(k));
        }
        // Relies on message having been loaded in the first loop. The prefix key must exist in
        // message.yml. The & codes become § colour codes, for example "&a[Quest] " becomes
        // "§a[Quest] ".
        prefix = message.getString("prefix").replace("&", "§");
        for (String fileName : new String[]{"main.yml", "rewardGui.yml", "quest.yml"}) {
            File guiFile = new File(Main.getInstance().getDataFolder() + "/gui/", fileName);
            if (!guiFile.exists()) {
                // 保存新的文件
                new OutputStreamTool(Main.getInstance().getResource("gui/" + fileName), guiFile);
            }
            switch (fileName) {
                case "main.yml":
                    mainGui = YamlConfiguration.loadConfiguration(guiFile);
                    break;
                case "rewardGui.yml":
                    rewardGui = YamlConfiguration.loadConfiguration(guiFile);
                    break;
                case "quest.yml":
                    questGui = YamlConfiguration.loadConfiguration(guiFile);
                    break;
            }
        }
    }

    /**
     * 获取消息
     *
     * @param key    消息 key
     * @param header 是否带前缀
     * @return 消息
     */
    public static String getString(String key, boolean header) {
        // Example: with the prefix "§a[Q] " and the key's text "&cDone", header=true gives "§a[Q]
        // §cDone" and false gives "§cDone". The key must exist in message.yml.
        return (header ? prefix : "") + message.getString(key).replace("&", "§");
    }

    /**
     * 保存时间文件
     */
    public static void saveTimeFile() {
        try {
            // Writes the in-memory timeData back to time.yml. An I/O failure is only printed, so
            // callers never see it.
            timeData.save(new File(Main.getInstance().getDataFolder(), "time.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
