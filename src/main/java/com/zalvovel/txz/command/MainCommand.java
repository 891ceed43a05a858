/*
 * Handles the zl command by dispatching on the first argument to help, open, reload, give, addvip
 * or reset. With no arguments it shows help, and an unknown word does nothing. Admin actions
 * require the zl.admin permission and reply with messages looked up through ConfigurationData.
 * They act on the shared state in Main: give adds experience to a cached PlayerData, addvip writes
 * to the VIP map saved on disable, and reset wipes stored player and daily data before rebuilding
 * entries for online players.
 */
package com.zalvovel.txz.command;

import com.zalvovel.txz.Main;
import com.zalvovel.txz.data.PlayerData;
import com.zalvovel.txz.model.ConfigurationData;
import com.zalvovel.txz.model.gui.MainGui;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {
    private Main main;

    public MainCommand(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        if (strings.length == 0) {
            sendHelp(commandSender);
        } else {
            switch (strings[0]) {
                case "help":
                    sendHelp(commandSender);
                    break;
                case "open":
                    openGui(commandSender);
                    break;
                case "reload":
                    reload(commandSender);
                    break;
                case "give":
                    give(commandSender, strings);
                    break;
                case "addvip":
                    addVip(commandSender, strings);
                    break;
                case "reset":
                    reset(commandSender);
                    break;
                default:
                    break;
            }
        }
        // Returning true in every case keeps Bukkit from printing the command's usage text.
        return true;
    }

    /**
     * 添加经验值
     *
     * @param sender 前置参数
     * @param args   后置参数
     */
    public void give(CommandSender sender, String[] args) {
        if (sender.hasPermission("zl.admin")) {
            String[] keys = {"fail-name", "fail-amount"};
            // Length 1 means the name is missing and length 2 means the amount is missing, so
            // keys[0] gives fail-name and keys[1] gives fail-amount. Length 0 never reaches here,
            // because onCommand sends help instead.
            if (args.length <= 2) {
                sender.sendMessage(ConfigurationData.getString(keys[args.length - 1], true));
                return;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null || !target.isOnline()) {
                sender.sendMessage(ConfigurationData.getString("not-online", true));
                return;
            }
            int amount;
            try {
                // Any parse failure, such as "ten" or a value beyond int range, sends fail-amount;
                // zero and negative values are refused next.
                amount = Integer.parseInt(args[2]);
            } catch (Exception e) {
                sender.sendMessage(ConfigurationData.getString("fail-amount", true));
                return;
            }
            if (amount <= 0) {
                sender.sendMessage(ConfigurationData.getString("fail-amount", true));
                return;
            }
            if (Main.getInstance().data.containsKey(target.getName())) {
                // A fourth argument of exactly -s suppresses the message to the target, so give
                // Steve 50 -s adds 50 experience silently.
                boolean silent = args.length >= 4 && args[3].equals("-s");
                Main.getInstance().data.get(target.getName()).addExp(amount);
                if(!silent) {
                    target.sendMessage(ConfigurationData.getString("get-exp", true).replace("%amount%", amount+""));
                }
            } else {
                sender.sendMessage(ConfigurationData.getString("not-online", true));
            }
        } else {
            sender.sendMessage(ConfigurationData.getString("not-permission", true));
        }
    }

    /**
     * 打开界面指令
     *
     * @param sender 前置参数
     */
    public void openGui(CommandSender sender) {
        // Console senders get no GUI and no reply.
        if (sender instanceof Player) {
            new MainGui((Player) sender);
        }
    }

    /**
     * 添加vip
     *
     * @param sender 前置参数
     * @param args   后置参数
     */
    public void addVip(CommandSender sender, String[] args) {
        if (sender.hasPermission("zl.admin")) {
            if (args.length <= 1) {
                sender.sendMessage(ConfigurationData.getString("fail-name", true));
                return;
            }
            if (args.length <= 2) {
                sender.sendMessage(ConfigurationData.getString("fail-vipType", true));
                return;
            }
            // Both the name and the value must be given before the player lookup, and the player
            // must be online.
            Player p = Bukkit.getPlayer(args[1]);
            if (p == null || !p.isOnline()) {
                sender.sendMessage(ConfigurationData.getString("not-online", true));
                return;
            }
            boolean vip;
            try {
                // parseBoolean reads any other text as false, so only true and false are taken.
                if (!args[2].equalsIgnoreCase("true") && !args[2].equalsIgnoreCase("false")) {
                    throw new IllegalArgumentException(args[2]);
                }
                vip = Boolean.parseBoolean(args[2]);
            } catch (Exception e) {
                sender.sendMessage(ConfigurationData.getString("fail-boolean", true));
                return;
            }
            // The entry is keyed by the name exactly as typed, not by the resolved player's name,
            // and it replaces any earlier value under that key.
            ConfigurationData.vips.put(args[1], vip);
            p.sendMessage(ConfigurationData.getString("vip-success", true));
        } else {
            sender.sendMessage(ConfigurationData.getString("not-permission", true));
        }
    }

    /**
     * 执行重载指令
     *
     * @param sender 前置参数
     */
    public void reload(CommandSender sender) {
        if (sender.hasPermission("zl.admin")) {
            main.loadConfig();
            sender.sendMessage(ConfigurationData.getString("reload", true));
        } else {
            sender.sendMessage(ConfigurationData.getString("not-permission", true));
        }
    }

    /**
     * 重置玩家数据
     *
     * @param sender 前置参数
     */
    public void reset(CommandSender sender) {
        if(sender.hasPermission("zl.admin")) {
            // The flag is raised at once and lowered only inside the task on the next tick.
            Main.reset = true;
            Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
                // The cache is cleared before the files are deleted, so no cached PlayerData is
                // left to save back on disable. This runs on the main thread, next tick.
                Main.getInstance().data.clear();
                for(File file: new File(Main.getInstance().getDataFolder(), "Data").listFiles()) {
                    file.delete();
                }
                Main.reset = false;
                // Daily files and state are reset and the VIP map is emptied too, so a reset also
                // clears VIP status.
                Main.getInstance().resetDayData();
                ConfigurationData.vips.clear();
                // Online players start again with new data, as on join.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    Main.getInstance().data.put(player.getName(), new PlayerData(player.getName()));
                }
                sender.sendMessage(ConfigurationData.getString("reset", true));
            });
        }
    }

    /**
     * 发送帮助信息
     *
     * @param sender 前置参数
     */
    public void sendHelp(CommandSender sender) {
        // The help list is chosen by permission: help.admin for zl.admin holders and help.default
        // for everyone else. Each & becomes the § colour prefix.
        for (String message : ConfigurationData.message.getStringList("help." + (sender.hasPermission("zl.admin") ? "admin" : "default"))) {
            sender.sendMessage(message.replace("&", "§"));
        }
    }
}
