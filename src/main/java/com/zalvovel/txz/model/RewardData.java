/*
 * Reads one reward level from ConfigurationData.rewards by its top-level key. The entry supplies a
 * level number and optional "default" and "vip" tiers, each with a display item and a list of
 * commands. ConfigurationData.init() must have run first. An unknown key leaves the level at 0,
 * both items null and no commands.
 */
package com.zalvovel.txz.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 奖励数据类
 */
public class RewardData {
    private ItemStack defaultItem, vipItem;
    private int level;
    private HashMap<String, List<String>> commands = new HashMap<>();

    /**
     * 初始化
     *
     * @param key key
     */
    public RewardData(String key) {
        FileConfiguration data = ConfigurationData.rewards;
        // For a key not in rewards.yml nothing is set, so getDefaultItem and getVipItem return
        // null.
        if (data.getKeys(false).contains(key)) {
            // 存在
            this.level = data.getInt(key + ".level");
            // Each tier is optional and read on its own. A level may have only a default tier,
            // only a vip tier, or both.
            if (data.getConfigurationSection(key).getKeys(false).contains("default")) {
                // The level must be assigned before this call, because getFormatItemStack writes
                // getLevel() into the item's tag.
                this.defaultItem = this.getFormatItemStack(data, key, "default");
                this.commands.put("default", data.getStringList(key + ".default.commands"));
            }
            if (data.getConfigurationSection(key).getKeys(false).contains("vip")) {
                this.vipItem = this.getFormatItemStack(data, key, "vip");
                this.commands.put("vip", data.getStringList(key + ".vip.commands"));
            }
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * 获取奖励指令列表
     *
     * @param key 键
     * @return 命令列表
     */
    public List<String> getRewardList(String key) {
        if (commands.containsKey(key)) {
            // Returns a new list each time, so a caller can change it without altering the stored
            // commands. An unknown tier gives an empty list.
            return new ArrayList<>(commands.get(key));
        } else {
            return new ArrayList<>();
        }
    }

    public ItemStack getDefaultItem() {
        return defaultItem;
    }

    public ItemStack getVipItem() {
        return vipItem;
    }

    private ItemStack getFormatItemStack(FileConfiguration data, String key, String dk) {
        // Every reward icon uses this material, whatever the configuration says; only its name and
        // lore come from the file.
        ItemStack formatItem = new ItemStack(Material.STORAGE_MINECART);
        ItemMeta im = formatItem.getItemMeta();
        // 设置名称
        im.setDisplayName(data.getString(key + "." + dk + ".name").replace("&", "§"));
        // 设置 Lore
        List<String> lore = new ArrayList<>();
        for (String l : data.getStringList(key + "." + dk + ".lore")) {
            lore.add(l.replace("&", "§"));
        }
        im.setLore(lore);
        // 写入物品
        formatItem.setItemMeta(im);
        // NMS 添加 Key
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(formatItem);
        NBTTagCompound nbtTagCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
        // The tag value joins the level and tier; for example, level 5 with the vip tier gives
        // "5-vip".
        nbtTagCompound.setString("RewardData", this.getLevel() + "-" + dk);
        nmsItem.setTag(nbtTagCompound);
        // Reassignment is needed because the NBT was written to an NMS copy, not to formatItem
        // itself.
        formatItem = CraftItemStack.asBukkitCopy(nmsItem);
        return formatItem;
    }
}
