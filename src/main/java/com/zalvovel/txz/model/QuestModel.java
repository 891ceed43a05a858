/*
 * Holds one quest's definition: its type, condition, target amount, icon material, description
 * lines, experience reward and key. getShowItem builds the GUI icon for a player. It tags a copy
 * of the item with the quest key in NBT and fills the lore placeholders from that player's loaded
 * PlayerData. giveExp credits the quest's experience to the player's PlayerData, scaled for VIP
 * players.
 */
package com.zalvovel.txz.model;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.data.PlayerData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 任务类型
 */
public class QuestModel {
    private String questType;
    private int amount;
    private String condition, showId;
    private List<String> info;
    private String questName;
    private String key;
    private int exp;

    public QuestModel(String questType, String condition, int amount, String showId,
                      List<String> info, int exp, String questName, String key) {
        this.questType = questType;
        this.condition = condition;
        this.amount = amount;
        this.showId = showId;
        this.questName = questName;
        // The description lines are colour-translated once here, so getInfo and getShowItem both
        // return § codes. The info argument must be non-null.
        List<String> lore = new ArrayList<>();
        for (String i : info) {
            lore.add(i.replace("&", "§"));
        }
        this.info = lore;
        this.key = key;
        this.exp = exp;
    }

    public int getExp() {
        return exp;
    }

    public String getKey() {
        return key;
    }

    public String getQuestType() {
        return questType;
    }

    public int getAmount() {
        return amount;
    }

    public String getCondition() {
        return condition;
    }

    public String getQuestName() {
        return questName;
    }

    public List<String> getInfo() {
        return info;
    }

    public ItemStack getShowItem(Player player, FileConfiguration data) {
        // showId must be an exact Material enum name, or valueOf throws IllegalArgumentException.
        ItemStack item = new ItemStack(Material.valueOf(showId));
        // asNMSCopy works on a copy, so the tag only reaches the returned icon because item is
        // reassigned from asBukkitCopy below.
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound nbtTagCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
        // The quest key is stored under TXZQuest, which lets the icon be matched back to its
        // quest.
        nbtTagCompound.set("TXZQuest", new NBTTagString(getKey()));
        nmsItem.setTag(nbtTagCompound);
        item = CraftItemStack.asBukkitCopy(nmsItem);
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(questName.replace("&", "§"));
        List<String> lore = new ArrayList<>();
        // A player with no loaded PlayerData sees 0 progress and an empty status.
        int now = 0;
        String status = "";
        if (Main.getInstance().data.containsKey(player.getName())) {
            PlayerData playerData = Main.getInstance().data.get(player.getName());
            now = playerData.getAmount(key);
            if (playerData.isGet(key)) {
                // 已领取
                status = data.getString("Status.success");
            } else {
                // 未领取
                status = data.getString("Status.in");
            }
        }
        for (String l : info) {
            // Example: the line "§7%now%/%max% %status%" with now 3 and amount 10 becomes "§73/10
            // " plus the status. The status text comes raw from the GUI config, so it is
            // colour-translated here.
            lore.add(l.replace("%status%", status.replace("&", "§")).
                    replace("%now%", now + "").replace("%max%", amount + ""));
        }
        im.setLore(lore);
        item.setItemMeta(im);
        return item;
    }

    /**
     * 发放经验
     */
    public void giveExp(Player player) {
        if (Main.getInstance().data.containsKey(player.getName())) {
            // Example: exp 5 with "Double" set to 2 gives 10 for a VIP and 5 otherwise. Players
            // with no loaded data get nothing.
            int lastExp = (Main.getInstance().data.get(player.getName()).isVip() ? Main.getInstance().getConfig().getInt("Double") : 1) * exp;
            Main.getInstance().data.get(player.getName()).addExp(lastExp);
        }
    }
}
