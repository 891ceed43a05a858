// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): the materials that the plugin
// and its shipped yml files name, no more.
package org.bukkit;

public enum Material {
    AIR, STONE, STICK, DIAMOND, PAPER, BOOK, CHEST, ARROW, WATCH, EXP_BOTTLE, NAME_TAG, EMERALD,
    ENCHANTED_BOOK, STAINED_GLASS_PANE, MINECART, STORAGE_MINECART
}
