package com.zalvovel.txz.util.gui;

import com.zalvovel.txz.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * One Bukkit inventory plus its click handler. InventoryUtil matches events against this inventory
 * instance.
 */
public class GuiModel {
    private Inventory inventory;

    private ExecuteInterface executeInterface;

    private boolean closeRemove;

    public GuiModel(String title, int size) {
        // Every '&' becomes '§', so getTitle returns the converted form. Bukkit requires size to
        // be a multiple of 9, at most 54.
        this.inventory = Bukkit.createInventory(null, size, title.replace("&", "§"));
    }

    /**
     * Set inventory items.
     *
     * @param itemMap - Items Map.
     */
    public void setItem(HashMap<Integer, ItemStack> itemMap) {
        for (Map.Entry<Integer, ItemStack> entry : itemMap.entrySet()) {
            this.setItem(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Open inventory to player.
     *
     * @param player - 玩家
     */
    public void openInventory(Player player) {
        player.openInventory(this.inventory);
    }

    public boolean closeRemove() {
        return this.closeRemove;
    }

    /**
     * When true, the model is unregistered the first time its inventory is closed.
     */
    public void setCloseRemove(boolean is) {
        this.closeRemove = is;
    }

    /**
     * Set inventory items.
     *
     * @param slot      - Item slot.
     * @param itemStack - Inventory item.
     */
    public void setItem(Integer slot, ItemStack itemStack) {
        this.inventory.setItem(slot, itemStack);
    }

    /**
     * Set inventory clicked listen.
     *
     * @param listener - If listen.
     */
    public void setListener(boolean listener) {
        // Without registration in the plugin's shared InventoryUtil, clicks never reach run.
        Main.getInstance().inventoryUtil.setListener(this, listener);
    }

    /**
     * Get inventory title.
     *
     * @return - Inventory title.
     */
    public String getTitle() {
        return this.inventory.getTitle();
    }

    /**
     * Set click listen.
     *
     * @param executeInterface - ExecuteInterface.
     */
    public void execute(ExecuteInterface executeInterface) {
        this.executeInterface = executeInterface;
    }

    /**
     * call click event.
     *
     * @param e - InventoryClickEvent.
     */
    public void run(InventoryClickEvent e) {
        // With no handler set, clicks are ignored and the event is left untouched.
        if (this.executeInterface == null) {
            return;
        }
        this.executeInterface.execute(e);
    }

    public Inventory getInventory() {
        return this.inventory;
    }
}
