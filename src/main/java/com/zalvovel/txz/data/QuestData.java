/*
 * Tracks one player's progress on one quest as a counter and a completed flag. The quest
 * definition is fetched by key from the quest manager on each call. Each add overload ignores
 * events of the wrong type or condition, raises the counter, and on reaching the target marks the
 * quest complete, gives experience and shows a success title. Once completed, the quest ignores
 * all further events.
 */
package com.zalvovel.txz.data;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.model.QuestModel;

import org.bukkit.entity.Player;

public class QuestData {
    private String questKey;
    private int amount;
    private boolean get;

    public QuestData(String questKey, int amount, boolean get) {
        this.questKey = questKey;
        this.amount = amount;
        this.get = get;
    }

    public int getAmount() {
        return this.amount;
    }

    public String getQuestKey() {
        return this.questKey;
    }

    public boolean isGet() {
        return this.get;
    }

    /**
     * Gives null if the quest manager no longer knows the key; add then does nothing.
     */
    public QuestModel getQuest() {
        return Main.getQuestManager().getQuest(this.questKey);
    }

    public void add(String questType, String c, Player player) {
        QuestModel quest = this.getQuest();
        if (quest == null) {
            return;
        }
        if (this.get || !questType.equals(quest.getQuestType())) {
            return;
        }
        // A condition of "all" accepts any argument; otherwise the argument must equal the
        // condition, and an empty argument counts for any condition.
        if (!quest.getCondition().equals("all") && !(c.equals(quest.getCondition()) || c.equals(""))) {
            return;
        }
        this.amount++;
        // With a target of 5 and an amount of 4, this event makes 5 and completes the quest.
        if (this.amount >= quest.getAmount()) {
            this.get = true;
            quest.giveExp(player);
            String questName = quest.getQuestName().replace("&", "§");
            String main = ConfigurationData.getString("success-title.main", false).replace("%quest%", questName);
            String sub = ConfigurationData.getString("success-title.sub", false).replace("%quest%", questName);
            // Fade-in, stay and fade-out are given in ticks, 20 each.
            player.sendTitle(main, sub, 20, 20, 20);
        }
    }

    public void add(String questType, String c, Player player, int addAmount) {
        QuestModel quest = this.getQuest();
        if (quest == null) {
            return;
        }
        if (this.get || !questType.equals(quest.getQuestType())) {
            return;
        }
        if (!quest.getCondition().equals("all") && !(c.equals(quest.getCondition()) || c.equals(""))) {
            return;
        }
        // For these two types the reported number is the current total and replaces the counter: a
        // report of 30 with a target of 30 completes the quest even if the last stored value was
        // 25.
        if (quest.getQuestType().equals("PokerusSpread") || quest.getQuestType().equals("LevelUp")) {
            this.amount = addAmount;
        } else {
            this.amount += addAmount;
        }
        if (this.amount >= quest.getAmount()) {
            this.get = true;
            quest.giveExp(player);
            String questName = quest.getQuestName().replace("&", "§");
            String main = ConfigurationData.getString("success-title.main", false).replace("%quest%", questName);
            String sub = ConfigurationData.getString("success-title.sub", false).replace("%quest%", questName);
            player.sendTitle(main, sub, 20, 20, 20);
        }
    }
}
