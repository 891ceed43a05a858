/*
 * Builds and opens the quest group menu from the questGui configuration and handles clicks on its
 * group buttons. For each item whose action names a loaded quest group, it works out whether the
 * player's page unlocks the group and how many of the group's quests the player has done. The
 * action and the unlock flag are then stored in NBT tags. A click reads those tags back to open
 * the daily panel or a group. A locked group can be opened by paying points, which also raises the
 * player's stored page.
 */
package com.zalvovel.txz.model.gui;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.data.PlayerData;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.model.QuestModel;
import com.zalvovel.txz.util.gui.GuiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagInt;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// 任务界面
public class QuestGui {

    public QuestGui(Player player) {
        if (!Main.getInstance().data.containsKey(player.getName())) {
            return;
        }
        FileConfiguration data = ConfigurationData.questGui;
        GuiModel guiModel = new GuiModel(data.getString("Inventory.title").replace("&", "§"),
                data.getInt("Inventory.size"));
        PlayerData playerData = Main.getInstance().data.get(player.getName());
        // The player's stored page is compared with each item's configured page to decide whether
        // that group is unlocked.
        int page = playerData.getPage();
        if (data.getKeys(false).contains("Items")) {
            HashMap<Integer, ItemStack> itemMaps = new HashMap<>();
            for (String key : data.getConfigurationSection("Items").getKeys(false)) {
                ItemStack itemStack = new ItemStack(Material.valueOf(data.getString("Items." + key + ".type")), 1, (short) data.getInt("Items." + key + ".data"));
                String action = data.getString("Items." + key + ".action");
                List<String> itemLore = new ArrayList<>();
                // These defaults remain for items whose action is missing or names no quest group:
                // the name's %page% shows 0, %success% shows 0, %max% shows -1, and the item
                // counts as locked.
                int success = 0, max = -1, questPage = 0, allow = 0;
                // 拿取控制器
                if (action != null) {
                    if (Main.getQuestManager().allQuests.containsKey(action)) {
                        questPage = data.getInt("Items." + key + ".page");
                        // A group is unlocked when the player's page is at least the item's
                        // configured page, or when the player has zl.bypass. For example, page 2
                        // against an item page of 3 gives 0 unless the player can bypass.
                        allow = page >= questPage ? 1 : player.hasPermission("zl.bypass") ? 1 : 0;
                        HashMap<String, QuestModel> questModel = Main.getQuestManager().allQuests.get(action).getQuests();
                        // max is the group's quest count and success is how many of those quest
                        // keys isGet reports for the player, giving "3/5" for three of five.
                        max = questModel.size();
                        for (Map.Entry<String, QuestModel> qm : questModel.entrySet()) {
                            if (playerData.isGet(qm.getKey())) {
                                success++;
                            }
                        }
                    }
                    net.minecraft.server.v1_12_R1.ItemStack nmsItemStack = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = nmsItemStack.hasTag() ? nmsItemStack.getTag() : new NBTTagCompound();
                    // Every item with an action is tagged, even one that names no quest group,
                    // which lets "day" be handled on click. QuestAllow keeps allow as it was
                    // computed when the menu was built, and clicks use that stored value without
                    // checking again.
                    nbtTagCompound.set("QuestPage", new NBTTagString(action));
                    nbtTagCompound.set("QuestAllow", new NBTTagInt(allow));
                    nmsItemStack.setTag(nbtTagCompound);
                    itemStack = CraftItemStack.asBukkitCopy(nmsItemStack);
                }
                // The allow/deny result chooses the %type% text for the name and the %lore% text
                // for the lore.
                String type = allow == 1 ? data.getString("Type.allow") : data.getString("Type.deny");
                String replaceLore = allow == 1 ? data.getString("Type.lore.true") : data.getString("Type.lore.false");
                // 设置物品信息
                ItemMeta itemMeta = itemStack.getItemMeta();
                // In the name, %page% is the item's required page; in the lore below it, %page% is
                // the player's own page.
                itemMeta.setDisplayName(data.getString("Items." + key + ".name").replace("%page%", questPage + "")
                        .replace("%type%", type).replace("&", "§"));
                for (String lore : data.getStringList("Items." + key + ".lore")) {
                    itemLore.add(lore.replace("%lore%", replaceLore).replace("%success%", success + "").replace("%max%", max + "").replace("%page%", page + "").replace("&", "§"));
                }
                itemMeta.setLore(itemLore);
                itemStack.setItemMeta(itemMeta);
                // 放置物品
                List<Integer> slots = data.getIntegerList("Items." + key + ".slots");
                // With a slots list, each slot gets its own clone; otherwise only the single
                // "slot" value is used.
                if (slots != null && slots.size() > 0) {
                    for (int slot : slots) {
                        itemMaps.put(slot, itemStack.clone());
                    }
                } else {
                    itemMaps.put(data.getInt("Items." + key + ".slot"), itemStack);
                }
            }
            guiModel.setItem(itemMaps);
        }
        guiModel.setListener(true);
        guiModel.setCloseRemove(true);
        guiModel.execute((e) -> {
            String title = e.getInventory().getTitle();
            // Events are recognised by the title read again from config. Each one is cancelled,
            // and only top-inventory clicks on a non-air item go on.
            if (title.equals(ConfigurationData.questGui.getString("Inventory.title").replace("&", "§"))) {
                e.setCancelled(true);
                if (e.getClickedInventory() == e.getInventory()) {
                    ItemStack itemStack = e.getCurrentItem();
                    if (itemStack == null || itemStack.getType().equals(Material.AIR)) {
                        return;
                    }
                    net.minecraft.server.v1_12_R1.ItemStack actionItem = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = actionItem.hasTag() ? actionItem.getTag() : new NBTTagCompound();
                    if (nbtTagCompound.hasKey("QuestPage")) {
                        String key = nbtTagCompound.getString("QuestPage");
                        switch (key.toLowerCase()) {
                            // "day" opens the player's daily panel at page 1 without any unlock
                            // check.
                            case "day":
                                // 进入每日面板
                                playerData.getDayData().openInventory(player, 1);
                                break;
                            default:
                                // Any other key acts only when it names a loaded quest group and
                                // the item carries QuestAllow; all other keys are ignored.
                                if (nbtTagCompound.hasKey("QuestAllow") && Main.getQuestManager().allQuests.containsKey(key)) {
                                    int allow = nbtTagCompound.getInt("QuestAllow");
                                    // A locked group can be bought for the "Point" amount. If the
                                    // balance is below it, the player gets lack-point and nothing
                                    // opens. Otherwise the points are taken, the stored page
                                    // advances to the group's page, and the group opens.
                                    if (allow == 0) {
                                        if (Main.getPlayerPointsAPI().look(player.getUniqueId()) < Main.getInstance().getConfig().getInt("Point")) {
                                            player.sendMessage(ConfigurationData.getString("lack-point", true));
                                            break;
                                        } else {
                                            Main.getPlayerPointsAPI().take(player.getUniqueId(), Main.getInstance().getConfig().getInt("Point"));
                                            // The do-while adds one page first and keeps adding
                                            // until the stored page reaches the group's page. From
                                            // page 2 with a group page of 4 it steps to 3, then 4.
                                            // A page already at or past the group's page still
                                            // gains one.
                                            do {
                                                Main.getInstance().data.get(player.getName()).addPage();
                                            } while (Main.getInstance().data.get(player.getName()).getPage() < Main.getQuestManager().allQuests.get(key).getPage());
                                            player.sendMessage(ConfigurationData.getString("buy-success", true));
                                        }
                                    }
                                    // Both unlocked groups and freshly bought ones open at page 1
                                    // here.
                                    Main.getQuestManager().allQuests.get(key).openInventory(player, 1);
                                }
                                break;
                        }
                    }
                }
            }
        });
        guiModel.openInventory(player);
    }
}
