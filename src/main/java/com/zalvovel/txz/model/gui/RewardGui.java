/*
 * Builds and opens one page of the level reward menu and handles claiming rewards and paging. Each
 * page shows nine consecutive levels. Every level has a default reward, a level marker and a VIP
 * reward, and the reward items show a status line based on the player's level, claims and
 * permission. Configured buttons are laid over the grid, and their actions are stored in an NBT
 * tag. A click either claims the reward whose key the item carries, which runs console commands
 * and rebuilds the same page, or moves between pages and back to the main panel.
 */
package com.zalvovel.txz.model.gui;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.data.PlayerData;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.model.RewardData;
import com.zalvovel.txz.util.gui.GuiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// 奖励菜单
public class RewardGui {
    
    public RewardGui(Player player, int page) {
        if (!Main.getInstance().data.containsKey(player.getName())) {
            return;
        }
        FileConfiguration data = ConfigurationData.rewardGui;
        // The placeholder item fills reward slots that have no reward or no item for that tier. A
        // clone is placed each time so that no two slots share one ItemStack.
        ItemStack noneItem = new ItemStack(Material.valueOf(data.getString("None.type")), 1, (short) data.getInt("None.data"));
        ItemMeta noneMeta = noneItem.getItemMeta();
        noneMeta.setDisplayName(data.getString("None.name").replace("&", "§"));
        List<String> loreList = new ArrayList<>();
        for (String lore : data.getStringList("None.lore")) {
            loreList.add(lore.replace("&", "§"));
        }
        noneMeta.setLore(loreList);
        noneItem.setItemMeta(noneMeta);
        GuiModel guiModel = new GuiModel(data.getString("Inventory.title").replace("&", "§"),
                data.getInt("Inventory.size"));
        guiModel.setCloseRemove(true);
        PlayerData playerData = Main.getInstance().data.get(player.getName());
        HashMap<Integer, ItemStack> itemMaps = new HashMap<>();
        for (int i = 0; i < 9; i++) {
            Integer splitSlot = 18 + i, defaultSlot = 9 + i,
                    vipSlot = 27 + i, level = (page - 1) * 9 + (i + 1);
            // The marker takes the allow look once the player's level reaches the column's level.
            itemMaps.put(splitSlot, getSplitItemStack(level, playerData.getLevel() >= level));
            // Rewards are keyed by level as a string, so level 10 is looked up as "10".
            if (Main.getInstance().rewards.containsKey(level + "")) {
                RewardData rewardData = Main.getInstance().rewards.get(level + "");
                ItemStack defaultItem = rewardData.getDefaultItem(), vipItem = rewardData.getVipItem();
                for (String s : new String[] {"default", "vip"}) {
                    ItemStack itemStack = s.equals("default") ? defaultItem : vipItem;
                    Integer slot = s.equals("default") ? defaultSlot : vipSlot;
                    if (itemStack == null) {
                        itemMaps.put(slot, noneItem.clone());
                    } else{
                        // The key passed in is "level-tier", for example "10-vip", which is the
                        // form isGetReward checks to show a claimed status.
                        ItemStack item = formatRewardItem(itemStack, playerData, player, level, s
                                .equals("vip"), level + "-" + s);
                        itemMaps.put(slot, item);
                    }
                }
            } else {
                itemMaps.put(defaultSlot, noneItem.clone());
                itemMaps.put(vipSlot, noneItem.clone());
            }
        }
        // 放置按钮
        if (data.getKeys(false).contains("Items")) {
            // Buttons are put after the reward grid, so a button set on one of slots 9–35 replaces
            // the reward item there.
            for (String key : data.getConfigurationSection("Items").getKeys(false)) {
                ItemStack itemStack = new ItemStack(Material.valueOf(data.getString("Items." + key + ".type")), 1, (short) data.getInt("Items." + key + ".data"));
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setDisplayName(data.getString("Items." + key + ".name").replace("&", "§"));
                List<String> itemLore = new ArrayList<>();
                for (String lore : data.getStringList("Items." + key + ".lore")) {
                    itemLore.add(lore.replace("&", "§"));
                }
                String action = data.getString("Items." + key + ".action");
                itemMeta.setLore(itemLore);
                itemStack.setItemMeta(itemMeta);
                if (action != null) {
                    net.minecraft.server.v1_12_R1.ItemStack nmsItemStack = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = nmsItemStack.hasTag() ? nmsItemStack.getTag() : new NBTTagCompound();
                    nbtTagCompound.set("RewardAction", new NBTTagString(action));
                    nmsItemStack.setTag(nbtTagCompound);
                    itemStack = CraftItemStack.asBukkitCopy(nmsItemStack);
                }
                List<Integer> slots = data.getIntegerList("Items." + key + ".slots");
                if (slots != null && slots.size() > 0) {
                    for (int slot : slots) {
                        itemMaps.put(slot, itemStack.clone());
                    }
                } else {
                    itemMaps.put(data.getInt("Items." + key + ".slot"), itemStack);
                }
            }
        }
        guiModel.setItem(itemMaps);
        guiModel.setListener(true);
        // The handler cancels every click without checking the title. maxPage is worked out again
        // on each click from all loaded rewards: a highest level of 20 gives 20/9 = 2, plus 1 for
        // the remainder 2, so 3 pages; a highest level of 18 gives exactly 2.
        guiModel.execute((e) -> {
            e.setCancelled(true);
            // Pages run to the one that holds the highest reward level, gaps included.
            int maxLevel = Main.getInstance().rewards.values().stream().mapToInt(RewardData::getLevel).max().orElse(0),
                    maxPage = maxLevel / 9 + (maxLevel % 9 == 0 ? 0 : 1);
            ItemStack current = e.getCurrentItem();
            if (current != null && !current.getType().equals(Material.AIR)) {
                net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(current);
                NBTTagCompound nbtTagCompound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
                if (nbtTagCompound.hasKey("RewardData")) {
                    String key = nbtTagCompound.getString("RewardData");
                    // The RewardData value is split at "-": the first part is the reward's map key
                    // and the second is compared with "vip". For "10-vip" that gives key "10", VIP
                    // tier.
                    String[] split = key.split("-");
                    if (Main.getInstance().rewards.containsKey(split[0])) {
                        boolean needVip = split[1].equals("vip");
                        RewardData reward = Main.getInstance().rewards.get(split[0]);
                        // 判断是否领取过
                        if (playerData.isGetReward(key)) {
                            player.sendMessage(ConfigurationData.getString("reward.deny", true));
                        } else if (playerData.getLevel() >= reward.getLevel()) {
                            // 判断是否需要VIP
                            if (needVip) {
                                // VIP rewards are granted on isVip, while the VIP status line in
                                // formatRewardItem uses the configured permission.
                                if (playerData.isVip()) {
                                    this.giveReward(player, reward.getRewardList("vip"), key);
                                    // After a claim the menu is rebuilt at the same page so that
                                    // the claimed item shows its new status.
                                    new RewardGui(player, page);
                                } else {
                                    player.sendMessage(ConfigurationData.getString("need-vip", true));
                                }
                            } else {
                                this.giveReward(player, reward.getRewardList("default"), key);
                                new RewardGui(player, page);
                            }
                        } else {
                            player.sendMessage(ConfigurationData.getString("reward.deny", true));
                        }
                    }
                } else if (nbtTagCompound.hasKey("RewardAction")) {
                    String key = nbtTagCompound.getString("RewardAction");
                    switch (key.toLowerCase()) {
                        case "down":
                            // "down" does nothing on the page equal to maxPage. "up" on page 1
                            // goes back to the main panel instead of to page 0.
                            if (maxPage == page) {
                                return;
                            }
                            new RewardGui(player, page + 1);
                            break;
                        case "up":
                            if (page == 1) {
                                new MainGui(player);
                                return;
                            }
                            new RewardGui(player, page - 1);
                            break;
                    }
                }
            }
        });
        guiModel.openInventory(player);
    }
    
    /**
     * Marks the key claimed and sends the success message before any command runs. Commands run as
     * console with %player% replaced. A command that throws is logged, and the rest still run.
     */
    public void giveReward(Player player, List<String> commands, String key) {
        Main.getInstance().data.get(player.getName()).addReward(key);
        player.sendMessage(ConfigurationData.getString("reward.success", true));
        for (String command : commands) {
            try {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    // 获取奖励物品
    public ItemStack formatRewardItem(ItemStack i, PlayerData playerData, Player player, int needLevel,
            boolean vip, String key) {
        FileConfiguration data = ConfigurationData.rewardGui;
        // Works on a clone, so the item held by RewardData keeps its own type and lore. Only the
        // lore, the type and the data value change here; the display name carries over.
        ItemStack itemStack = i.clone();
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> itemLore = new ArrayList<>();
        boolean allow = playerData.getLevel() >= needLevel,
                isGet = playerData.isGetReward(key),
                hasPerms = player.hasPermission(Main.getInstance().getConfig().getString("Permission"));
        // Every reward item starts with the allow look; only the claimed branch below switches it
        // to the deny look.
        itemStack.setType(Material.valueOf(data.getString("Reward.item.allow.type")));
        itemStack.setDurability((short) data.getInt("Reward.item.allow.data"));
        // An item with no lore has none to show.
        for (String lore : itemMeta.getLore() == null ? new ArrayList<String>() : itemMeta.getLore()) {
            if (lore.contains("%status%")) {
                String status = "";
                // A VIP tier without the permission takes priority, then a claimed reward, then a
                // reached level, and otherwise deny. A claimed VIP item for a player without the
                // permission therefore shows the vip status and keeps the allow look.
                if (vip && !hasPerms) {
                    status = data.getString("Reward.status.vip");
                }
                if (status.equals("")) {
                    if (isGet) {
                        status = data.getString("Reward.status.get"); 
                        // The deny look is applied only when the lore has a %status% line, so a
                        // claimed item without one keeps the allow look.
                        itemStack.setType(Material.valueOf(data.getString("Reward.item.deny.type")));
                        itemStack.setDurability((short) data.getInt("Reward.item.deny.data")); 
                    } else if (allow) {
                        status = data.getString("Reward.status.allow");
                    }else {
                        status = data.getString("Reward.status.deny");
                    }
                }
                itemLore.add(lore.replace("%status%", status).replace("&", "§"));
            } else {
                itemLore.add(lore.replace("&", "§"));
            }
        }
        itemMeta.setLore(itemLore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
    
    // 获取分割物品
    public ItemStack getSplitItemStack(int level, boolean allow) {
        FileConfiguration data = ConfigurationData.rewardGui;
        // The allow flag chooses both Level.item.allow/deny for the material and
        // Level.name.allow/deny for the name. The Level.lore list is shared, and %level% is
        // replaced only in the name.
        String key = allow ? "allow" : "deny";
        ItemStack itemStack = new ItemStack(Material.valueOf(data.getString("Level.item." + key + ".type")), 1,
                (short) data.getInt("Level.item." + key + ".data"));
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(data.getString("Level.name." + key).replace("%level%", level + "").replace("&", "§"));
        List<String> itemLore = new ArrayList<>();
        for (String lore : data.getStringList("Level.lore")) {
            itemLore.add(lore.replace("&", "§"));
        }
        itemMeta.setLore(itemLore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
