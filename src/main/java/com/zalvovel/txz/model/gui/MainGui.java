/*
 * Builds and opens a player's level panel from the mainGui configuration and routes clicks on its
 * buttons to the reward or quest menus. Each configured item gets its name and lore from the
 * config, with the player's level, exp, page and needed exp put into the lore. An item with an
 * action gets that action stored in an NBT tag. The click handler reads the tag back to decide
 * which menu to open, so the tag name written here and the one read there must match.
 */
package com.zalvovel.txz.model.gui;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.data.PlayerData;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.util.gui.GuiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// 等级面板
public class MainGui {

    public MainGui(Player player) {
        // A player with no entry in the plugin's data map gets nothing; the constructor returns
        // before any menu is built or opened.
        if (!Main.getInstance().data.containsKey(player.getName())) {
            return;
        }
        FileConfiguration data = ConfigurationData.mainGui;
        GuiModel guiModel = new GuiModel(data.getString("Inventory.title").replace("&", "§"),
                data.getInt("Inventory.size"));
        PlayerData playerData = Main.getInstance().data.get(player.getName());
        int level = playerData.getLevel(), exp = playerData.getExp(), page = playerData.getPage(),
                needExp = playerData.getNextLevelExp();
        if (data.getKeys(false).contains("Items")) {
            HashMap<Integer, ItemStack> itemMaps = new HashMap<>();
            // The %type% text depends on whether the player holds the permission named by the main
            // config's "Permission" key: Type.vip if so, Type.default otherwise.
            String type = (player.hasPermission(Main.getInstance().getConfig().getString("Permission")) ? data.getString("Type.vip") : data.getString("Type.default")).replace("&", "§");
            for (String key : data.getConfigurationSection("Items").getKeys(false)) {
                // Material.valueOf throws IllegalArgumentException for a type that is not a
                // Material name, so one bad entry stops the whole menu from opening.
                ItemStack itemStack = new ItemStack(Material.valueOf(data.getString("Items." + key + ".type")), 1, (short) data.getInt("Items." + key + ".data"));
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setDisplayName(data.getString("Items." + key + ".name").replace("&", "§"));
                List<String> itemLore = new ArrayList<>();
                for (String lore : data.getStringList("Items." + key + ".lore")) {
                    // %need% shows "MAX" when getNextLevelExp returns 0; otherwise it shows the
                    // number, so 120 exp with 300 needed renders "%exp%/%need%" as "120/300".
                    itemLore.add(lore.replace("%type%", type).replace("%level%", level + "").replace("%exp%", exp + "")
                            .replace("%page%", page + "").replace("%need%", needExp == 0 ? "MAX" : needExp + "").replace("&", "§"));
                }
                String action = data.getString("Items." + key + ".action");
                itemMeta.setLore(itemLore);
                itemStack.setItemMeta(itemMeta);
                // The ZL-Action tag is written on an NMS stack, and itemStack is replaced by a
                // Bukkit stack built from it so that the tag stays on the item that is placed.
                if (action != null) {
                    net.minecraft.server.v1_12_R1.ItemStack nmsItemStack = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = nmsItemStack.hasTag() ? nmsItemStack.getTag() : new NBTTagCompound();
                    nbtTagCompound.set("ZL-Action", new NBTTagString(action));
                    nmsItemStack.setTag(nbtTagCompound);
                    itemStack = CraftItemStack.asBukkitCopy(nmsItemStack);
                }
                List<Integer> slots = data.getIntegerList("Items." + key + ".slots");
                // A non-empty slots list puts a clone in each listed slot. Otherwise the single
                // "slot" value is used, which is 0 when it is absent. A later key that uses the
                // same slot replaces the earlier item in the map.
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
            if (title.equals(ConfigurationData.mainGui.getString("Inventory.title").replace("&", "§"))) {
                // Every click in this menu is cancelled so items cannot be taken. Only clicks in
                // the top inventory go on to action handling.
                e.setCancelled(true);
                if (e.getClickedInventory() == e.getInventory()) {
                    ItemStack itemStack = e.getCurrentItem();
                    if (itemStack == null || itemStack.getType().equals(Material.AIR)) {
                        return;
                    }
                    net.minecraft.server.v1_12_R1.ItemStack actionItem = CraftItemStack.asNMSCopy(itemStack);
                    NBTTagCompound nbtTagCompound = actionItem.hasTag() ? actionItem.getTag() : new NBTTagCompound();
                    if (nbtTagCompound.hasKey("ZL-Action")) {
                        String key = nbtTagCompound.getString("ZL-Action");
                        // Actions match without regard to case: "reward" opens the reward menu at
                        // page 1, "quest" opens the quest menu, and any other value does nothing.
                        switch (key.toLowerCase()) {
                            case "reward":
                                new RewardGui(player, 1);
                                break;
                            case "quest":
                                new QuestGui(player);
                                break;
                        }
                    }
                }
            }
        });
        guiModel.openInventory(player);
    }
}
