/*
 * Holds one group of quests loaded from a configuration, together with the page number at which
 * PlayerData unlocks them. openInventory builds a chest GUI that shows up to 14 quests per GUI
 * page in two fixed rows, plus decorative and action items from the Items section. Its click
 * handler cancels every click in that inventory. It pages with the "down" and "up" actions stored
 * in a GuiAction NBT tag, and it hands in items for CheckItem and DeleteItem quests through
 * checkItem, which reports progress and redraws the same page.
 */
package com.zalvovel.txz.data;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.api.QuestAPI;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.model.QuestModel;
import com.zalvovel.txz.model.gui.QuestGui;
import com.zalvovel.txz.util.PlayerInventoryUtil;
import com.zalvovel.txz.util.gui.GuiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class QuestContainer {
    private HashMap<String, QuestModel> quests = new HashMap<>();
    private FileConfiguration data;
    private int page;

    public QuestContainer(FileConfiguration data, HashMap<String, QuestModel> models) {
        for (Map.Entry<String, QuestModel> model : models.entrySet()) {
            this.quests.put(model.getKey(), model.getValue());
        }
        this.data = data;
        // Inventory.page decides which player page unlocks this group; a missing value reads as 0.
        this.page = data.getInt("Inventory.page");
    }

    public int getPage() {
        return page;
    }

    public void addQuest(String key, QuestModel model) {
        this.quests.put(key, model);
    }

    /**
     * Returns the live map, so changes made by callers affect this container.
     */
    public HashMap<String, QuestModel> getQuests() {
        return this.quests;
    }

    public boolean hasQuest(String key) {
        return this.quests.containsKey(key);
    }

    public QuestModel getQuest(String key) {
        if (this.quests.containsKey(key)) {
            return this.quests.get(key);
        }
        return null;
    }

    public void openInventory(Player player, int page) {
        GuiModel model = new GuiModel(data.getString("Inventory.title").replace("&", "§"), data.getInt("Inventory.size"));
        HashMap<Integer, ItemStack> itemMaps = new HashMap<>();
        // GUI page n starts at quest index (n-1)*14; page 2 starts at index 14.
        int index = (page - 1) * 14;
        // Two rows of seven slots, leaving the chest's border columns free for items from the
        // Items section.
        int[] questSlots = new int[]{
                10, 11, 12, 13, 14, 15, 16,
                19, 20, 21, 22, 23, 24, 25
        };
        for (int i = 0; i < questSlots.length; i++) {
            int key = index + i;
            if (key >= this.quests.size()) {
                break;
            }
            // Quests are picked by position in the HashMap key order, which stays the same while
            // the map is unchanged, so paging stays consistent between opens.
            Object[] keys = this.quests.keySet().toArray();
            QuestModel questModel = this.quests.get(keys[key]);
            itemMaps.put(questSlots[i], questModel.getShowItem(player, data));
        }
        if (data.getKeys(false).contains("Items")) {
            for (String key : data.getConfigurationSection("Items").getKeys(false)) {
                // Material.valueOf throws for a type name that is not a Bukkit material, and the
                // whole GUI fails to open.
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
                // The action is stored as an NBT tag on a server-side copy of the item, so the
                // click handler can recognise the item whatever its name or lore.
                if (action != null) {
                    net.minecraft.server.v1_12_R1.ItemStack nmsItemStack = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = nmsItemStack.hasTag() ? nmsItemStack.getTag() : new NBTTagCompound();
                    nbtTagCompound.set("GuiAction", new NBTTagString(action));
                    nmsItemStack.setTag(nbtTagCompound);
                    itemStack = CraftItemStack.asBukkitCopy(nmsItemStack);
                }
                // A slots list wins over a single slot, and each listed slot gets its own clone;
                // with neither set, the item goes to slot 0.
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
        model.setItem(itemMaps);
        model.setListener(true);
        model.setCloseRemove(true);
        model.execute(e -> {
            String title = e.getInventory().getTitle();
            // Inventories are matched by their colour-translated title, so only clicks in a GUI
            // with this container's title are handled.
            if (title.equals(data.getString("Inventory.title").replace("&", "§"))) {
                e.setCancelled(true);
                // Clicks in the player's own inventory are still cancelled but trigger no action.
                if (e.getClickedInventory() == e.getInventory()) {
                    ItemStack itemStack = e.getCurrentItem();
                    if (itemStack == null || itemStack.getType().equals(Material.AIR)) {
                        return;
                    }
                    net.minecraft.server.v1_12_R1.ItemStack actionItem = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = actionItem.hasTag() ? actionItem.getTag() : new NBTTagCompound();
                    if (nbtTagCompound.hasKey("GuiAction")) {
                        String key = nbtTagCompound.getString("GuiAction");
                        // Rounds up the page count: 15 quests give 2 pages and 14 give 1.
                        int maxPage = this.quests.size() / questSlots.length + (this.quests.size() % questSlots.length > 0 ? 1 : 0);
                        switch (key.toLowerCase()) {
                            case "down":
                                if (maxPage == page) {
                                    return;
                                }
                                openInventory(player, page + 1);
                                break;
                            case "up":
                                // "up" on the first page leaves this container and opens QuestGui
                                // instead.
                                if (page == 1) {
                                    new QuestGui(player);
                                    return;
                                }
                                openInventory(player, page - 1);
                                break;
                            default:
                                break;
                        }
                    } else if (nbtTagCompound.hasKey("TXZQuest")) {
                        // Items tagged TXZQuest are looked up by that key in the quest manager;
                        // quest types other than the two item hand-in types do nothing on click.
                        String key = nbtTagCompound.getString("TXZQuest");
                        QuestModel questModel = Main.getQuestManager().getQuest(key);
                        if (questModel != null && questModel.getQuestType().equals("CheckItem")) {
                            this.checkItem(player, questModel, false, page);
                        } else if (questModel != null && questModel.getQuestType().equals("DeleteItem")) {
                            this.checkItem(player, questModel, true, page);
                        }
                    }
                }
            }
        });
        model.openInventory(player);
    }

    /**
     * 提交物品检查
     *
     * @param player    玩家对象
     * @param questModel 任务对象
     * @param delete    是否删除
     * @param page      页数
     */
    private void checkItem(Player player, QuestModel questModel, boolean delete, int page) {
        // The condition is the required item's display name with & colour codes; DeleteItem quests
        // remove the items after the check passes, while CheckItem quests only check for them.
        int amount = questModel.getAmount();
        String name = questModel.getCondition();
        if (PlayerInventoryUtil.checkItem(player, name.replace("&", "§"), amount)) {
            if (delete) {
                PlayerInventoryUtil.deleteItem(player, name.replace("&", "§"), amount);
            }
            // The full required amount is reported at once, then the same page is reopened to
            // redraw progress.
            QuestAPI.add(player, questModel.getQuestType(), name, amount);
            this.openInventory(player, page);
        } else {
            player.sendMessage(ConfigurationData.getString("lack-item", true));
        }
    }
}
