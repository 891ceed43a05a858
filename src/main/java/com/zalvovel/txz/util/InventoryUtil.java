/*
 * Routes inventory click and close events to registered GuiModel instances. setListener records a
 * model and its title. The title list is a quick pre-filter, and an exact inventory match then
 * picks which models get the event. Models flagged closeRemove are dropped when their inventory
 * closes. Titles are only ever added, so the filter keeps every title seen.
 */
package com.zalvovel.txz.util;

import com.zalvovel.txz.util.gui.GuiModel;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryUtil implements Listener {
    private List<String> titles = new ArrayList<>();
    public List<GuiModel> guiModels = new ArrayList<>();

    /**
     * 设置监听
     *
     * @param guiModel - Gui模型
     * @param listener - 是否监听
     */
    public void setListener(GuiModel guiModel, boolean listener) {
        if (listener) {
            if (!titles.contains(guiModel.getTitle())) {
                titles.add(guiModel.getTitle());
            }
            if (!guiModels.contains(guiModel)) {
                guiModels.add(guiModel);
            }
        } else {
            // Only the model is unregistered; its title stays in titles, so later events with that
            // title still reach the inventory comparison.
            if (guiModels.contains(guiModel)) {
                guiModels.remove(guiModel);
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (titles.contains(e.getInventory().getTitle())) {
            // Iterates a copy because a model's click handler may call setListener and change
            // guiModels during the loop.
            List<GuiModel> newGuiModels = new ArrayList<>(guiModels);
            for (GuiModel guiModel : newGuiModels) {
                if (guiModel.getInventory().equals(e.getInventory())) {
                    guiModel.run(e);
                }
            }
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (titles.contains(e.getInventory().getTitle())) {
            // Copy lets matching models be removed from guiModels without disturbing the loop.
            List<GuiModel> newGuiModels = new ArrayList<>(guiModels);
            for (GuiModel guiModel : newGuiModels) {
                if (guiModel.getInventory().equals(e.getInventory()) && guiModel.closeRemove()) {
                    guiModels.remove(guiModel);
                }
            }
        }
    }
}
