/*
 * Counts and removes items in a player's inventory, matching only by exact display name through
 * isItem, so items without meta never match. checkItem sums every matching stack and deleteItem
 * takes from slots in index order, so a caller checks first and deletes after.
 * getCraftedItemAmount instead scales a crafting event's result for shift-clicks.
 */
package com.zalvovel.txz.util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * 玩家背包工具
 */
public class PlayerInventoryUtil {

    /**
     * 检查玩家背包中名称为 name 的物品是否足够
     *
     * @param player 玩家对象
     * @param name   物品名称
     * @param amount 需要数量
     * @return 是否足够
     */
    public static boolean checkItem(Player player, String name, int amount) {
        int count = 0;
        for (ItemStack itemStack : player.getInventory().getContents()) {
            if (isItem(itemStack, name)) {
                count += itemStack.getAmount();
            }
        }
        return count >= amount;
    }

    /**
     * 从玩家背包中扣除 amount 个名称为 name 的物品
     *
     * @param player 玩家对象
     * @param name   物品名称
     * @param amount 扣除数量
     */
    public static void deleteItem(Player player, String name, int amount) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getSize() && amount > 0; i++) {
            ItemStack itemStack = inventory.getItem(i);
            if (!isItem(itemStack, name)) {
                continue;
            }
            // Example: stacks of 6 in slots 5 and 9 with amount 8 empty slot 5 and leave 2 to
            // take, then slot 9 drops to 4. If fewer are held than asked, every matching stack is
            // removed.
            if (itemStack.getAmount() > amount) {
                itemStack.setAmount(itemStack.getAmount() - amount);
                inventory.setItem(i, itemStack);
                amount = 0;
            } else {
                amount -= itemStack.getAmount();
                inventory.setItem(i, null);
            }
        }
    }

    /**
     * 获取一次合成得到的物品数量: Shift 点击时合成到材料最少的一格用完为止
     *
     * @param e 合成事件
     * @return 合成数量
     */
    public static int getCraftedItemAmount(CraftItemEvent e) {
        int amount = e.getRecipe().getResult().getAmount();
        if (!e.isShiftClick()) {
            return amount;
        }
        // 一格最多 64 个
        int times = 64;
        // Shift-craft example: matrix stacks of 5 and 4 with a result of 4 give 4 × 4 = 16. Empty
        // and AIR slots are skipped.
        for (ItemStack itemStack : e.getInventory().getMatrix()) {
            if (itemStack != null && !itemStack.getType().equals(Material.AIR)) {
                times = Math.min(times, itemStack.getAmount());
            }
        }
        return amount * times;
    }

    private static boolean isItem(ItemStack itemStack, String name) {
        return itemStack != null && itemStack.hasItemMeta() && name.equals(itemStack.getItemMeta().getDisplayName());
    }
}
