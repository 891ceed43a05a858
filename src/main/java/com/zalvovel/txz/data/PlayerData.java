/*
 * Keeps one player's battle-pass progress in a per-player YAML file: experience, level, unlocked
 * page, claimed reward keys, first-join time and per-quest progress. The constructor loads the
 * file, converts stored experience into levels with check, and adds blank progress for quests on
 * unlocked pages with checkPage. Progress events go through add, which passes each one to every
 * QuestData and to DayData. Changes stay in memory and in the loaded YAML object until save writes
 * the fields back, saves the file and then saves DayData.
 */
package com.zalvovel.txz.data;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.model.QuestModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerData {
    private File file;
    private FileConfiguration data;

    private HashMap<String, QuestData> quests = new HashMap<>();
    private DayData dayData;

    private int exp, level, page;
    private List<String> rewardList;
    private String name;
    private long first;

    public PlayerData(String name) {
        this.name = name;
        // The file lives at the plugin data folder's Data subfolder, named after the player, so
        // each player name maps to exactly one file.
        this.file = new File(Main.getInstance().getDataFolder() + "/Data/", name + ".yml");
        // Loading before the existence check gives an empty configuration for a new player; the
        // defaults set below exist only in memory until save writes them.
        this.data = YamlConfiguration.loadConfiguration(this.file);
        // A new player starts on Page 1 with no claimed rewards and First set to now; Exp and
        // Level are absent and read as 0 below.
        if (!this.file.exists()) {
            try {
                this.file.createNewFile();
                data.set("Page", 1);
                data.set("RewardList", new ArrayList<>());
                data.set("First", System.currentTimeMillis());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.dayData = new DayData(name);
        this.exp = data.getInt("Exp");
        this.level = data.getInt("Level");
        this.page = data.getInt("Page");
        this.rewardList = data.getStringList("RewardList");
        this.first = data.getLong("First");
        // The order matters: loadQuest rebuilds progress from the file, check levels up from
        // stored experience, and checkPage then adds only the quests the file does not yet hold.
        this.loadQuest();
        this.check();
        this.checkPage();
    }

    /**
     * Whole periods of the configured Day length since First, with a minimum of 1; with Day=7 and
     * 3 days elapsed, 3/7 truncates to 0 and 1 is returned.
     */
    private int getDefaultWeek() {
        long now = System.currentTimeMillis();
        // The 1000L literal keeps the millisecond arithmetic in long; a Day value of 0 makes this
        // division throw ArithmeticException.
        int week = (int) ((now - this.first) / (1000L * 60 * 60 * 24 * Main.getInstance().getConfig().getInt("Day")));
        return week <= 0 ? 1 : week;
    }

    public void addReward(String key) {
        this.rewardList.add(key);
    }

    /**
     * A copy is returned, so callers cannot change the stored list; addReward is the only way to
     * add keys.
     */
    public List<String> getRewardList() {
        return new ArrayList<>(this.rewardList);
    }

    public boolean isGetReward(String key) {
        return this.rewardList.contains(key);
    }

    public int getExp() {
        return this.exp;
    }

    /**
     * Because check subtracts each threshold it passes, exp is progress inside the current level;
     * with Level.3=100, level 2 and exp 40 this returns 60. At the top level it returns 0.
     */
    public int getNeedExp() {
        if (this.hasNext()) {
            int need = Main.getInstance().getConfig().getInt("Level." + (this.level + 1));
            return need - this.exp;
        }
        return 0;
    }

    public int getNextLevelExp() {
        if (this.hasNext()) {
            return Main.getInstance().getConfig().getInt("Level." + (this.level + 1));
        }
        return 0;
    }

    public int getPage() {
        return this.page;
    }

    public int getLevel() {
        return this.level;
    }

    public void addExp(int amount) {
        this.exp += amount;
        this.check();
    }

    /**
     * Consumes one threshold per level and recurses until the remaining exp is too small or no
     * next level is configured. With Level.2=100, Level.3=120, level 1 and exp 250: level 2 with
     * 150, then level 3 with 30. At the top level the leftover exp is kept uncapped.
     */
    public void check() {
        if (this.hasNext()) {
            int nextLevel = this.level + 1;
            int needExp = Main.getInstance().getConfig().getInt("Level." + nextLevel);
            if (this.exp >= needExp) {
                this.exp -= needExp;
                this.level = nextLevel;
                this.check();
            }
        }
    }

    /**
     * The page only advances while the player is online, and it is only ever raised here, never
     * lowered.
     */
    public void checkPage() {
        Player player = this.getPlayer();
        if (player != null && player.isOnline()) {
            long now = System.currentTimeMillis();
            // Integer division truncates. Day=7 and 20 days elapsed gives week 2. Past the last
            // quest container the page stops at the container count.
            int week = (int) ((now - this.first) / 1000 / 60 / 60 / 24 / Main.getInstance().getConfig().getInt("Day"));
            // Past the last quest container the page stops at the container count.
            week = Math.min(week, Main.getQuestManager().allQuests.size());
            if (this.page < week) {
                this.page = week;
                this.page = this.page <= 0 ? 1 : this.page;
            }
        }
        for (Map.Entry<String, QuestContainer> quest : Main.getQuestManager().allQuests.entrySet()) {
            // Every container whose page is at or below the player's page counts as unlocked, so
            // all earlier pages stay active.
            if (quest.getValue().getPage() <= this.page) {
                for (Map.Entry<String, QuestModel> model : quest.getValue().getQuests().entrySet()) {
                    // Quests already under the Quest section keep their stored progress; only new
                    // keys get a blank entry.
                    if (this.data.getKeys(false).contains("Quest") && this.data.getConfigurationSection("Quest").getKeys(false).contains(model.getKey())) {
                        continue;
                    }
                    String key = model.getKey();
                    this.data.set("Quest." + key + ".get", false);
                    this.data.set("Quest." + key + ".amount", 0);
                    // Reads back the values just written, so each new entry starts with amount 0
                    // and not complete.
                    QuestData questData = new QuestData(key, this.data.getInt("Quest." + key + ".amount"), this.data.getBoolean("Quest." + key + ".get"));
                    this.quests.put(key, questData);
                }
            }
        }
    }

    public Player getPlayer() {
        return Bukkit.getPlayer(this.name);
    }

    /**
     * Battle-pass quest progress takes priority; keys it does not hold fall through to the daily
     * quests.
     */
    public int getAmount(String questKey) {
        if (this.quests.containsKey(questKey)) {
            return this.quests.get(questKey).getAmount();
        }
        return this.dayData.getAmount(questKey);
    }

    /**
     * Uses the same priority as getAmount and gives false when neither the quest map nor DayData
     * holds the key.
     */
    public boolean isGet(String questKey) {
        if (this.quests.containsKey(questKey)) {
            return this.quests.get(questKey).isGet();
        }
        if (this.dayData.hasKey(questKey)) {
            return this.dayData.isGet(questKey);
        }
        return false;
    }

    public void resetDayData() {
        this.dayData.resetQuest();
    }

    /**
     * A next level exists only if the Level section has the next number as a key, for example "5"
     * at level 4.
     */
    public boolean hasNext() {
        String key = (this.level + 1) + "";
        return Main.getInstance().getConfig().getConfigurationSection("Level").getKeys(false).contains(key);
    }

    /**
     * An offline player is never VIP; an online one is VIP through the vips map or the configured
     * permission.
     */
    public boolean isVip() {
        Player player = this.getPlayer();
        if (player != null && player.isOnline()) {
            return Boolean.TRUE.equals(ConfigurationData.vips.get(this.name)) || player.hasPermission(Main.getInstance().getConfig().getString("Permission"));
        }
        return false;
    }

    public DayData getDayData() {
        return dayData;
    }

    /**
     * 进入下一页
     */
    public void addPage() {
        // The page is raised with no upper bound; checkPage then creates progress entries for
        // quests on the newly reached page.
        this.page++;
        this.checkPage();
    }

    /**
     * 任务统计
     *
     * @param player    玩家对象
     * @param questType 任务类型
     * @param c         参数
     */
    public void add(Player player, String questType, String c) {
        // Every quest entry receives the event and filters it by its own type and condition; the
        // daily quests receive the same event.
        this.checkQuest(questType);
        for (QuestData questData : this.quests.values()) {
            questData.add(questType, c, player);
        }
        this.getDayData().add(questType, c, player);
    }

    /**
     * 任务统计
     *
     * @param player    玩家对象
     * @param questType 任务类型
     * @param c         参数
     * @param amount    增加数量
     */
    public void add(Player player, String questType, String c, int amount) {
        this.checkQuest(questType);
        for (QuestData questData : this.quests.values()) {
            questData.add(questType, c, player, amount);
        }
        this.getDayData().add(questType, c, player, amount);
    }

    // Currently does nothing.
    private void checkQuest(String key) {
    }

    /**
     * Clears the map first, so in-memory progress that was never saved is replaced by the file's
     * values.
     */
    public void loadQuest() {
        this.quests.clear();
        if (this.data.getKeys(false).contains("Quest")) {
            for (String key : this.data.getConfigurationSection("Quest").getKeys(false)) {
                QuestData questData = new QuestData(key, this.data.getInt("Quest." + key + ".amount"), this.data.getBoolean("Quest." + key + ".get"));
                this.quests.put(key, questData);
            }
        }
    }

    /**
     * Quest progress is copied into the YAML object before the file is written; a failed write is
     * only printed, and DayData is still saved after it.
     */
    public void save() {
        for (Map.Entry<String, QuestData> entry : this.quests.entrySet()) {
            this.data.set("Quest." + entry.getKey() + ".get", entry.getValue().isGet());
            this.data.set("Quest." + entry.getKey() + ".amount", entry.getValue().getAmount());
        }
        this.data.set("Page", this.page);
        this.data.set("Exp", this.exp);
        this.data.set("Level", this.level);
        this.data.set("RewardList", this.rewardList);
        try {
            this.data.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.dayData.save();
    }
}
