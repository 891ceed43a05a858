/*
 * Keeps one player's daily quests in a YAML file under the Day folder, along with an in-memory map
 * from quest key to QuestData holding progress and a claimed flag. A missing file triggers a
 * random draw of DayQuestAmount quests from the quest manager's daily pool, while an existing file
 * is read back as it is. Progress arrives through the add methods, and save writes the map back to
 * disk. openInventory builds a paged GUI of quest items plus configured extra items, and its click
 * handler drives paging and item turn-in quests.
 */
package com.zalvovel.txz.data;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.api.QuestAPI;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.model.QuestModel;
import com.zalvovel.txz.model.gui.QuestGui;
import com.zalvovel.txz.util.PlayerInventoryUtil;
import com.zalvovel.txz.util.gui.GuiModel;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DayData {
    /** 文件 */
    private File file;
    /** 玩家数据 */
    private FileConfiguration data;
    /** 缓存任务列表 */
    private HashMap<String, QuestData> quests = new HashMap<>();

    public DayData(String name) {
        // The name is used as the file name, so each name gets its own Day/<name>.yml.
        file = new File(Main.getInstance().getDataFolder() + "/Day/", name + ".yml");
        data = YamlConfiguration.loadConfiguration(file);
        // loadConfiguration on an absent file yields an empty configuration, so this existence
        // check decides between a fresh draw and loading.
        if (!file.exists()) {
            try {
                file.createNewFile();
                // The fresh draw stays in memory only and reaches the file when save is called.
                this.resetQuest();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            this.loadQuest();
        }
    }

    public void save() {
        for (Map.Entry<String, QuestData> entry : quests.entrySet()) {
            // Each quest is written as two entries under its key, key.get and key.amount, which is
            // the layout loadQuest reads back.
            data.set(entry.getKey() + ".get", entry.getValue().isGet());
            data.set(entry.getKey() + ".amount", entry.getValue().getAmount());
        }
        try {
            data.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断任务是否属于指定任务
     *
     * @param key 任务类型
     * @return 任务类型是否为目标
     */
    public boolean hasKey(String key) {
        return quests.containsKey(key);
    }

    /**
     * 获取任务是否已经完成
     *
     * @param key 任务类型
     * @return 任务是否已经完成
     */
    public boolean isGet(String key) {
        // A key that is not in the map yields null here and a NullPointerException, so callers
        // check hasKey first, as getAmount does.
        return quests.get(key).isGet();
    }

    /**
     * 获取任务进度
     *
     * @param key 任务类型
     * @return 任务进度
     */
    public int getAmount(String key) {
        if(this.hasKey(key)) {
            return quests.get(key).getAmount();
        }
        return 0;
    }

    /**
     * 加载任务信息
     */
    public void loadQuest() {
        quests.clear();
        // Each top-level key is one quest; a missing amount or get entry reads as 0 or false.
        for (String key : data.getKeys(false)) {
            QuestData questData = new QuestData(key, data.getInt(key + ".amount"), data.getBoolean(key + ".get"));
            quests.put(key, questData);
        }
    }

    /**
     * 刷新每日任务
     */
    public void resetQuest() {
        quests.clear();
        data = new YamlConfiguration();
        int amount = Main.getInstance().getConfig().getInt("DayQuestAmount");
        // Copies the pool keys, so removing drawn keys does not touch the quest manager's map.
        Set<String> list = Sets.newConcurrentHashSet(Main.getQuestManager().dayQuest.keySet());
        while (amount > 0 && list.size() != 0) {
            // Picks a uniformly random remaining key. With DayQuestAmount 3 and a pool of 10,
            // three distinct keys are chosen; with a pool of 2, only two are.
            String key = (String) list.toArray()[(int) (Math.random() * list.size())];
            QuestData questData = new QuestData(key, 0, false);
            quests.put(key, questData);
            data.set(key + ".amount", 0);
            data.set(key + ".get", false);
            amount--;
            list.remove(key);
        }
        // Rebuilds the map from the fresh data, so the map matches exactly what save and later
        // loads will see.
        this.loadQuest();
    }

    public void add(String questType, String value, Player player) {
        // Passes each event to every daily quest's QuestData; deciding whether the event matches
        // is left to QuestData.add.
        quests.values().forEach(a -> a.add(questType, value, player));
    }

    public void add(String questType, String value, Player player, int amount) {
        quests.values().forEach(a -> a.add(questType, value, player, amount));
    }

    /**
     * 打开日常任务界面
     *
     * @param player 前置参数
     * @param page 页数
     */
    public void openInventory(Player player, int page) {
        FileConfiguration data = ConfigurationData.days;
        GuiModel model = new GuiModel(data.getString("Inventory.title").replace("&", "§"), data.getInt("Inventory.size"));
        HashMap<Integer, ItemStack> itemMaps = new HashMap<>();
        // Page 1 starts at quest index 0 and page 2 at index 7, so slot 10 on page 2 shows the
        // eighth quest.
        int index = (page -1) * 7;
        // 每页 7 个任务, 放在槽位 10-16
        for(int i = 10; i < 17; i++) {
            int key = index + (i-10);
            if(key >= quests.size()) {
                break;
            }
            // Quests are indexed by position in the map's key array, so page contents follow the
            // map's iteration order.
            Object[] keys = quests.keySet().toArray();
            QuestModel questModel = quests.get(keys[key]).getQuest();
            itemMaps.put(i, questModel.getShowItem(player, data));
        }
        // 读取额外物品
        if(data.getKeys(false).contains("Items")) {
            for(String key: data.getConfigurationSection("Items").getKeys(false)) {
                // The type must be a Material name, and data becomes the item's damage value.
                ItemStack itemStack = new ItemStack(Material.valueOf(data.getString("Items."+key+".type")), 1,
                        (short) data.getInt("Items."+key+".data"));
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setDisplayName(data.getString("Items."+key+".name").replace("&", "§"));
                List<String> itemLore = new ArrayList<>();
                for(String lore : data.getStringList("Items."+key+".lore")) {
                    itemLore.add(lore.replace("&", "§"));
                }
                String action = data.getString("Items."+key+".action");
                itemMeta.setLore(itemLore);
                itemStack.setItemMeta(itemMeta);
                // The action is stored as a DayAction NBT string, so a click can be recognised
                // without relying on the item's name or lore.
                if (action != null) {
                    net.minecraft.server.v1_12_R1.ItemStack nmsItemStack = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = nmsItemStack.hasTag() ? nmsItemStack.getTag() : new NBTTagCompound();
                    nbtTagCompound.set("DayAction", new NBTTagString(action));
                    nmsItemStack.setTag(nbtTagCompound);
                    itemStack = CraftItemStack.asBukkitCopy(nmsItemStack);
                }
                List<Integer> slots = data.getIntegerList("Items."+key+".slots");
                // A slots list puts a copy in each slot; otherwise the single slot value is used,
                // which defaults to 0 when absent.
                if(slots != null && slots.size() > 0) {
                    for(int slot: slots) {
                        itemMaps.put(slot, itemStack.clone());
                    }
                } else {
                    itemMaps.put(data.getInt("Items."+key+".slot"), itemStack);
                }
            }
        }
        model.setItem(itemMaps);
        model.setListener(true);
        model.setCloseRemove(true);
        model.execute(e -> {
            String title = e.getInventory().getTitle();
            // Clicks are matched by the coloured title and then cancelled so no item can be taken;
            // only clicks in the top inventory go further.
            if (title.equals(data.getString("Inventory.title").replace("&", "§"))) {
                e.setCancelled(true);
                if (e.getClickedInventory() == e.getInventory()) {
                    ItemStack itemStack = e.getCurrentItem();
                    if(itemStack == null || itemStack.getType().equals(Material.AIR)) {
                        return;
                    }
                    net.minecraft.server.v1_12_R1.ItemStack actionItem = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = actionItem.hasTag() ? actionItem.getTag() : new NBTTagCompound();
                    if (nbtTagCompound.hasKey("DayAction")) {
                        String key = nbtTagCompound.getString("DayAction");
                        switch (key.toLowerCase()) {
                            case "down":
                                // The page count rounds up: 15 quests give 2 full pages plus 1, so
                                // down stops at page 3.
                                int maxPage = quests.size() / 7 + (quests.size() % 7 == 0 ? 0 : 1);
                                if(maxPage == page) {
                                    return;
                                }
                                this.openInventory(player, page + 1);
                                break;
                            case "up":
                                // Going up from page 1 switches to QuestGui instead of opening a
                                // page 0.
                                if(page == 1) {
                                    new QuestGui(player);
                                    return;
                                }
                                this.openInventory(player, page - 1);
                                break;
                        }
                    } else if(nbtTagCompound.hasKey("TXZQuest")) {
                        String key = nbtTagCompound.getString("TXZQuest");
                        QuestModel questModel = Main.getQuestManager().getQuest(key);
                        // Only CheckItem and DeleteItem quests react to a click, and the delete
                        // flag decides whether the items are removed.
                        if(questModel != null && questModel.getQuestType().equals("CheckItem")) {
                            this.checkItem(player, questModel, false, page);
                        } else if(questModel != null && questModel.getQuestType().equals("DeleteItem")) {
                            this.checkItem(player, questModel, true, page);
                        }
                    }
                }
            }
        });
        model.openInventory(player);
    }

    private void checkItem(Player player, QuestModel questModel, boolean delete, int page) {
        int amount = questModel.getAmount();
        String name = questModel.getCondition();
        // The quest condition is an item name written with & colour codes, converted to § before
        // matching, and amount is the count required.
        if(PlayerInventoryUtil.checkItem(player, name.replace("&", "§"), amount)) {
            if(delete) {
                PlayerInventoryUtil.deleteItem(player, name.replace("&", "§"), amount);
            }
            // Progress is reported with the full amount, then the same page is reopened so the
            // shown item reflects it.
            QuestAPI.add(player, questModel.getQuestType(), name, amount);
            this.openInventory(player, page);
        } else {
            player.sendMessage(ConfigurationData.getString("lack-item", true));
        }
    }
}
