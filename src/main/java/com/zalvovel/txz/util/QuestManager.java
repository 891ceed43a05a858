/*
 * Loads quest definitions from YAML. Each file in the quest folder becomes a QuestContainer keyed
 * by its name without ".yml", and day.yml fills a separate daily map. reload clears and rebuilds
 * both maps, so it must run before getQuest returns anything. getQuest checks daily quests first,
 * then the containers in HashMap iteration order.
 */
package com.zalvovel.txz.util;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.data.QuestContainer;
import com.zalvovel.txz.model.QuestModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class QuestManager {
    public HashMap<String, QuestContainer> allQuests = new HashMap<>();
    public HashMap<String, QuestModel> dayQuest = new HashMap<>();

    public QuestModel getQuest(String key) {
        // A daily quest shadows any container quest with the same key.
        if (dayQuest.containsKey(key)) {
            return dayQuest.get(key);
        }
        // Returns the first container that holds the key; when several files share it, which one
        // wins depends on HashMap order.
        for (Map.Entry<String, QuestContainer> entry : allQuests.entrySet()) {
            QuestModel model = entry.getValue().getQuest(key);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    public void reload() {
        File folder = new File(Main.getInstance().getDataFolder(), "quest");
        File example = new File(Main.getInstance().getDataFolder() + "/quest/", "page_1.yml");
        if (!folder.exists()) {
            // The bundled example is copied only when the folder itself is missing, not when it
            // exists but is empty.
            folder.mkdir();
            new OutputStreamTool(Main.getInstance().getResource("quest/page_1.yml"), example);
        }
        // A missing or empty day.yml gives no keys, which leaves dayQuest empty.
        File day = new File(Main.getInstance().getDataFolder(), "day.yml");
        this.allQuests.clear();
        // Every file in the folder is loaded whatever its extension. The replace removes ".yml"
        // anywhere in the name.
        for (File questFile : folder.listFiles()) {
            this.allQuests.put(questFile.getName().replace(".yml", ""),
                    new QuestContainer(YamlConfiguration.loadConfiguration(questFile), this.getFileQuest(questFile)));
        }
        this.dayQuest.clear();
        for (Map.Entry<String, QuestModel> model : this.getFileQuest(day).entrySet()) {
            this.dayQuest.put(model.getKey(), model.getValue());
        }
    }

    /**
     * 获取文件中的所有任务
     *
     * @param file - 任务配置文件
     * @return 获取到的所有任务
     */
    private HashMap<String, QuestModel> getFileQuest(File file) {
        HashMap<String, QuestModel> models = new HashMap<>();
        FileConfiguration data = YamlConfiguration.loadConfiguration(file);
        for (String key : data.getKeys(false)) {
            // These top-level sections hold GUI layout and status data, not quests. Every other
            // top-level key is read as a quest.
            if (key.equals("Inventory") || key.equals("Items") || key.equals("Status")) {
                continue;
            }
            // Absent fields fall back to Bukkit defaults: null strings, 0 for ints and an empty
            // list for Info.
            QuestModel model = new QuestModel(data.getString(key + ".QuestType"), data.getString(key + ".Condition"),
                    data.getInt(key + ".Amount"), data.getString(key + ".ShowId"), data.getStringList(key + ".Info"),
                    data.getInt(key + ".Exp"), data.getString(key + ".QuestName"), key);
            models.put(key, model);
        }
        return models;
    }
}
