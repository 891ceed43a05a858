package com.zalvovel.txz.listener;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.api.QuestAPI;
import com.zalvovel.txz.data.PlayerData;
import com.zalvovel.txz.util.PlayerInventoryUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit 事件监听
 */
public class PlayerListener implements Listener {

    /**
     * 玩家登录事件
     *
     * @param e 登录事件
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // While Main.reset is set, a joining player gets no PlayerData entry in the name-keyed
        // data map.
        if (!Main.reset) {
            Main.getInstance().data.put(e.getPlayer().getName(), new PlayerData(e.getPlayer().getName()));
        }
    }

    /**
     * 玩家退出事件
     *
     * @param e 退出事件
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // The cached entry is saved before it is removed, because the save needs the entry from
        // the map.
        if (Main.getInstance().data.containsKey(e.getPlayer().getName())) {
            Main.getInstance().data.get(e.getPlayer().getName()).save();
            Main.getInstance().data.remove(e.getPlayer().getName());
        }
    }

    /**
     * 发送聊天
     *
     * @param e 聊天事件
     */
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        if (e.isCancelled()) {
            return;
        }
        // The condition is the raw chat message text. This event may be fired off the main server
        // thread, so the progress is counted on the main thread, next tick.
        Bukkit.getScheduler().runTask(Main.getInstance(), () -> QuestAPI.add(e.getPlayer(), "Chat", e.getMessage()));
    }

    /**
     * 拾取物品
     *
     * @param e 事件
     */
    @EventHandler
    public void onPlayerPickUp(EntityPickupItemEvent e) {
        if (e.isCancelled()) {
            return;
        }
        if (e.getEntity() instanceof Player) {
            ItemStack itemStack = e.getItem().getItemStack();
            // Only picked-up stacks with a custom display name count. The condition is the
            // material name, and progress grows by the stack amount.
            if (itemStack == null || itemStack.getType().equals(Material.AIR) || !itemStack.hasItemMeta() || !itemStack.getItemMeta().hasDisplayName()) {
                return;
            }
            QuestAPI.add((Player) e.getEntity(), "PickupItem", itemStack.getType().name(), itemStack.getAmount());
        }
    }

    /**
     * 方块破坏
     *
     * @param e 事件
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        if (e.isCancelled()) {
            return;
        }
        QuestAPI.add(e.getPlayer(), "BlockBreak", e.getBlock().getType().name());
    }

    /**
     * 合成物品
     *
     * @param e 事件
     */
    @EventHandler
    public void onCraft(CraftItemEvent e) {
        if (e.isCancelled()) {
            return;
        }
        // Progress grows by the amount from PlayerInventoryUtil, not the recipe result's amount.
        // The condition is the result material name.
        int amount = PlayerInventoryUtil.getCraftedItemAmount(e);
        Player player = (Player) e.getWhoClicked();
        QuestAPI.add(player, "CraftItem", e.getRecipe().getResult().getType().name(), amount);
    }

    /**
     * 钓鱼事件
     *
     * @param e 钓鱼事件
     */
    @EventHandler
    public void onFishEvent(PlayerFishEvent e) {
        if (e.isCancelled()) {
            return;
        }
        // Only catches that are item entities count. Other fishing outcomes are ignored. The
        // condition is the caught item's material name.
        if (e.getCaught() instanceof Item) {
            Item item = (Item) e.getCaught();
            QuestAPI.add(e.getPlayer(), "PlayerFish", item.getItemStack().getType().name());
        }
    }

    /**
     * 物品附魔
     *
     * @param e 事件
     */
    @EventHandler
    public void onPlayerEnchant(EnchantItemEvent e) {
        if (e.isCancelled()) {
            return;
        }
        QuestAPI.add(e.getEnchanter(), "EnchantItem", e.getItem().getType().name());
    }

    /**
     * 与实体交互
     *
     * @param e 事件
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent e) {
        if (e.isCancelled()) {
            return;
        }
        // An entity without a name is reported with the literal string "null" as its condition.
        QuestAPI.add(e.getPlayer(), "InteractEntity",
                e.getRightClicked().getName() == null ? "null" : e.getRightClicked().getName());
    }
}
