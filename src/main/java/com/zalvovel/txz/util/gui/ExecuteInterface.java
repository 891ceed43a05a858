package com.zalvovel.txz.util.gui;

import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Handler a GuiModel forwards its inventory clicks to.
 */
@FunctionalInterface
public interface ExecuteInterface {

    /**
     * Click event.
     *
     * @param e - Click event.
     */
    void execute(InventoryClickEvent e);
}
