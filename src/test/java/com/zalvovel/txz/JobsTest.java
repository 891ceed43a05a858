/*
 * Exercises each job of the plugin end to end through PluginTestBase. Every test starts a server
 * with Steve and an op joined, then drives the plugin with commands, menu clicks, chat and Bukkit
 * or wrapped Forge events. Results are read back from the open menu's title, names and lore, from
 * players' messages and titles, from console commands, and from YAML files in the data folder.
 * Many numbers come from the defaults written on enable, such as 100 exp for level 1 and 20 exp
 * for the greeting quest.
 */
package com.zalvovel.txz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import catserver.api.bukkit.event.ForgeEvent;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.enums.ReceiveType;
import com.pixelmonmod.pixelmon.api.events.CaptureEvent;
import com.pixelmonmod.pixelmon.api.events.EggHatchEvent;
import com.pixelmonmod.pixelmon.api.events.EvolveEvent;
import com.pixelmonmod.pixelmon.api.events.ExperienceGainEvent;
import com.pixelmonmod.pixelmon.api.events.LevelUpEvent;
import com.pixelmonmod.pixelmon.api.events.PixelmonReceivedEvent;
import com.pixelmonmod.pixelmon.api.events.PixelmonTradeEvent;
import com.pixelmonmod.pixelmon.api.events.PlayerBattleEndedEvent;
import com.pixelmonmod.pixelmon.api.events.pokemon.EVsGainedEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.controller.BattleControllerBase;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.ParticipantType;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;
import com.pixelmonmod.pixelmon.enums.battle.BattleResults;
import com.pixelmonmod.pixelmon.storage.PlayerPartyStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import me.clip.placeholderapi.PlaceholderAPI;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One test a job of the plugin. */
class JobsTest extends PluginTestBase {

    /**
     * Restarts the server with Early joined before enable, then checks that the default files and
     * the Day and Data folders exist and that Early can open the level panel without rejoining.
     */
    @Test
    void enableWritesDefaultsAndGivesOnlinePlayersTheirData() throws Exception {
        start(server -> server.join("Early"));
        for (String path : new String[]{"config.yml", "message.yml", "day.yml", "time.yml", "rewards.yml", "vips.yml",
                "gui/main.yml", "gui/rewardGui.yml", "gui/quest.yml", "quest/page_1.yml", "Day", "Data"}) {
            assertTrue(new File(data, path).exists(), path);
        }
        Player early = org.bukkit.Bukkit.getPlayer("Early");
        command(early, "zl open");
        assertEquals("§6等级面板", title(early));
    }

    /**
     * 130 exp gives level 1 with 30 left, and the greeting quest adds 20. Data/Steve.yml therefore
     * holds Exp 50 once quit saves it, and the rejoined Steve's panel shows the same 50 loaded
     * back.
     */
    @Test
    void joinCreatesFilesQuitSavesRejoinLoads() throws Exception {
        assertTrue(new File(data, "Data/Steve.yml").exists());
        assertTrue(new File(data, "Day/Steve.yml").exists());
        command(admin, "zl give Steve 130 -s");
        server.chat(steve, "你好");
        server.quit(steve);
        assertEquals(3, yml("Day/Steve.yml").getKeys(false).size());
        assertEquals(1, yml("Data/Steve.yml").getInt("Level"));
        assertEquals(50, yml("Data/Steve.yml").getInt("Exp"));
        assertTrue(yml("Data/Steve.yml").getBoolean("Quest.chat_hello.get"));
        Player back = server.join("Steve");
        command(back, "zl open");
        assertTrue(lore(back, 13).contains("§7经验: §f50"));
    }

    /**
     * Steve has no admin rights and sees one help line; the op sees five, the fourth being reload.
     */
    @Test
    void helpByPermission() {
        command(steve, "zl");
        assertEquals(Arrays.asList("§6/zl open §7打开等级面板"), steve.messages);
        command(admin, "zl help");
        assertEquals(5, admin.messages.size());
        assertEquals("§6/zl reload §7重载配置", admin.messages.get(3));
    }

    /**
     * Slot 13 carries the player's stats, slot 11 opens the rewards and slot 15 the quest list.
     * The panel is reopened because the first click replaced it.
     */
    @Test
    void levelPanelAndItsButtons() {
        command(steve, "zl open");
        assertEquals(Arrays.asList("§7类型: §7普通", "§7等级: §f0", "§7经验: §f0", "§7任务页: §f1", "§7下一级所需: §f100"), lore(steve, 13));
        server.click(steve, 11);
        assertEquals("§6等级奖励", title(steve));
        command(steve, "zl open");
        server.click(steve, 15);
        assertEquals("§6任务列表", title(steve));
    }

    /**
     * 100 exp reaches level 1, so the reward in slot 9 can be claimed. Claiming runs its one
     * console command and changes its lore and item type, and slot 36 returns to the level panel.
     */
    @Test
    void claimRewardRunsItsCommands() throws Exception {
        command(admin, "zl give Steve 100");
        command(steve, "zl open");
        server.click(steve, 11);
        assertEquals("§a点击领取", lore(steve, 9).get(1));
        server.click(steve, 9);
        assertEquals(message("reward.success"), lastMessage(steve));
        assertEquals(Arrays.asList("give Steve diamond 1"), server.consoleCommands);
        assertEquals("§7已领取", lore(steve, 9).get(1));
        assertEquals(Material.MINECART, item(steve, 9).getType());
        server.click(steve, 36);
        assertEquals("§6等级面板", title(steve));
        // A reward past the rewards' count, without lore, is on page 2.
        append("rewards.yml", "level_12:\n  level: 12\n  default:\n    name: '&a12 级奖励'\n");
        server.click(steve, 11);
        server.click(steve, 44);
        assertEquals("§a12 级奖励", name(steve, 11));
    }

    /**
     * Page 1 sits in slot 13, unlocked, with 0 of its 21 quests done. Slot 11 opens the daily
     * quests, slot 18 there goes back, and slot 13 then opens page 1.
     */
    @Test
    void questPagePanelOpensDailyAndUnlockedPage() {
        command(steve, "zl open");
        server.click(steve, 15);
        assertEquals("§b第 1 页任务 §a已解锁", name(steve, 13));
        assertEquals(Arrays.asList("§7点击进入", "§7已完成: §f0/21", "§7当前页: §f1"), lore(steve, 13));
        server.click(steve, 11);
        assertEquals("§6每日任务", title(steve));
        server.click(steve, 18);
        server.click(steve, 13);
        assertEquals("§6任务 第一页", title(steve));
    }

    /**
     * Page 1 spans two screens and slot 35 moves to the second. A check quest only needs the
     * items, so the single paper in slot 0 stays. A hand-in quest takes 8 of the 12 stones,
     * emptying slot 5 and leaving 4 in slot 9.
     */
    @Test
    void questPageCheckAndDeleteItems() throws Exception {
        openQuestPage(steve);
        server.click(steve, 35);
        server.click(steve, slotOf(steve, "§e出示凭证"));
        assertEquals(message("lack-item"), lastMessage(steve));
        steve.getInventory().setItem(0, named(Material.PAPER, "§b任务凭证", 1));
        steve.getInventory().setItem(5, named(Material.STONE, "§c上交材料", 6));
        steve.getInventory().setItem(9, named(Material.STONE, "§c上交材料", 6));
        server.click(steve, slotOf(steve, "§e出示凭证"));
        assertEquals("§a已完成", lore(steve, slotOf(steve, "§e出示凭证")).get(1));
        assertEquals(1, steve.getInventory().getItem(0).getAmount());
        server.click(steve, slotOf(steve, "§e上交材料"));
        assertEquals("§a已完成", lore(steve, slotOf(steve, "§e上交材料")).get(1));
        assertEquals(null, steve.getInventory().getItem(5));
        assertEquals(4, steve.getInventory().getItem(9).getAmount());
        // Slot 27 on the second screen goes back to the first, which holds 14 items once two are
        // taken off the count; slot 27 there returns to the quest list.
        server.click(steve, 27);
        assertEquals(14, Arrays.stream(steve.getOpenInventory().getContents()).filter(i -> i != null).count() - 2);
        server.click(steve, 27);
        assertEquals("§6任务列表", title(steve));
        addFishQuest();
        assertEquals("§7已钓 0/2", progress(steve, "§e钓纸"));
    }

    /**
     * Fires the events page 1 quests listen for, such as 32 stone breaks and three villager
     * interactions. The cancelled craft must not count. The other craft is a shift-click, so 4
     * sticks times the smallest matrix stack, 4, credits 16.
     */
    @Test
    void bukkitEventsCompleteQuests() throws Exception {
        addFishQuest();
        server.chat(steve, "你好");
        Item named = new Item(named(Material.DIAMOND, "§b宝石", 16));
        server.call(new EntityPickupItemEvent(steve, named));
        for (int i = 0; i < 32; i++) {
            server.call(new BlockBreakEvent(new Block(Material.STONE), steve));
        }
        CraftingInventory table = new CraftingInventory("container.crafting");
        table.setItem(1, new ItemStack(Material.STONE, 5, (short) 0));
        table.setItem(4, new ItemStack(Material.STONE, 4, (short) 0));
        CraftItemEvent cancelled = new CraftItemEvent(() -> new ItemStack(Material.STICK, 4, (short) 0), table, steve, true);
        cancelled.setCancelled(true);
        server.call(cancelled);
        assertFalse(steve.titles.contains("§a任务完成 / §e§e木匠"));
        server.call(new CraftItemEvent(() -> new ItemStack(Material.STICK, 4, (short) 0), table, steve, true));
        for (int i = 0; i < 5; i++) {
            server.call(new PlayerFishEvent(steve, new Item(new ItemStack(Material.PAPER))));
        }
        server.call(new EnchantItemEvent(steve, new ItemStack(Material.BOOK)));
        for (int i = 0; i < 3; i++) {
            server.call(new PlayerInteractEntityEvent(steve, new Entity("村民", EntityType.VILLAGER)));
        }
        // The daily quests drawn may complete too.
        assertTrue(steve.titles.containsAll(Arrays.asList("§a任务完成 / §e§e打个招呼", "§a任务完成 / §e§e拾荒者",
                "§a任务完成 / §e§e矿工", "§a任务完成 / §e§e木匠", "§a任务完成 / §e§e钓鱼佬", "§a任务完成 / §e§e附魔师",
                "§a任务完成 / §e§e社交达人", "§a任务完成 / §e§e钓纸")), steve.titles.toString());
    }

    /**
     * Forge events reach the plugin through post. Battles, trade, fossil, hatch, evolution, exp,
     * capture, level-up and EVs each complete a quest for Steve, whose Forge player carries his
     * name. Of these events, only the trade also credits Alex, the other side.
     */
    @Test
    void pixelmonEventsCompleteQuests() {
        Player alex = server.join("Alex");
        EntityPlayerMP mp = new EntityPlayerMP("Steve");
        Pokemon pikachu = new Pokemon(EnumSpecies.Pikachu, 100, mp);
        for (int i = 0; i < 5; i++) {
            BattleControllerBase battle = new BattleControllerBase();
            battle.participants.add(new PlayerParticipant(mp));
            battle.participants.add(new BattleParticipant(ParticipantType.WildPokemon, "Eevee"));
            post(new PlayerBattleEndedEvent(mp, battle, BattleResults.VICTORY));
        }
        post(new PixelmonTradeEvent(mp, new EntityPlayerMP("Alex"), pikachu, new Pokemon(EnumSpecies.Eevee, 5, null)));
        post(new PixelmonReceivedEvent(mp, ReceiveType.Fossil, new Pokemon(EnumSpecies.Omanyte, 1, mp)));
        post(new EggHatchEvent(pikachu));
        post(new EvolveEvent.PreEvolve(mp, pikachu));
        post(new ExperienceGainEvent(pikachu, 1000));
        post(new CaptureEvent.SuccessfulCapture(mp, pikachu));
        post(new LevelUpEvent(mp, pikachu, 100));
        post(new EVsGainedEvent(pikachu, new int[]{30, 20}));
        // Titles are compared by their tail. For "§a任务完成 / §e§e交换" the last § starts the final
        // colour code, and skipping it and its letter leaves "交换".
        assertTrue(Arrays.asList(steve.titles.stream().map(t -> t.substring(t.lastIndexOf('§') + 2)).toArray())
                .containsAll(Arrays.asList("训练家", "交换", "考古学家", "孵蛋", "进化", "成长", "电气老鼠", "满级", "努力")));
        assertEquals(Arrays.asList("§a任务完成 / §e§e交换"), alex.titles);
    }

    /**
     * No event is fired; the plugin's timer must find the level 100 pokemon, the 80 caught entries
     * and player level 30 on its own. await polls for up to 10 seconds until all three titles
     * arrive.
     */
    @Test
    void timerChecksPartyPokedexAndLevel() throws Exception {
        PlayerPartyStorage party = Pixelmon.storageManager.getParty(steve.getUniqueId());
        party.add(new Pokemon(EnumSpecies.Eevee, 100, null));
        for (int i = 0; i < 80; i++) {
            party.pokedex.setCaught(i);
        }
        steve.setLevel(30);
        await(() -> steve.titles.size() == 3);
        assertTrue(steve.titles.containsAll(Arrays.asList("§a任务完成 / §e§e精英队伍", "§a任务完成 / §e§e图鉴收集",
                "§a任务完成 / §e§e老玩家")));
    }

    /**
     * A normal give sends get-exp with the amount, and -s gives silently, so Steve still has one
     * message. 250 + 10 = 260 exp leaves level 1 with 160 after the 100 spent on it.
     */
    @Test
    void giveExp() {
        command(admin, "zl give Steve 250");
        assertEquals(message("get-exp").replace("%amount%", "250"), lastMessage(steve));
        command(admin, "zl give Steve 10 -s");
        assertEquals(1, steve.messages.size());
        command(steve, "zl open");
        assertEquals("§7等级: §f1", lore(steve, 13).get(1));
        assertEquals("§7经验: §f160", lore(steve, 13).get(2));
    }

    /**
     * vips.yml is read only after stop, so the flag must be written when the plugin is disabled.
     */
    @Test
    void addVipIsSavedOnDisable() {
        command(admin, "zl addvip Steve true");
        assertEquals(message("vip-success"), lastMessage(steve));
        server.stop();
        assertTrue(yml("vips.yml").getBoolean("Steve"));
    }

    /**
     * message.yml is replaced on disk, so the reply with the new prefix, & turned into §, proves
     * the reload read it again.
     */
    @Test
    void reloadReadsTheFilesAgain() throws Exception {
        write("message.yml", "prefix: '&c[新] '\nreload: '&a已重载'\n");
        command(admin, "zl reload");
        assertEquals("§c[新] §a已重载", lastMessage(admin));
    }

    /**
     * Alex has quit, so his files exist only on disk. await polls because the reset message may
     * come after the command returns.
     */
    @Test
    void resetDeletesAllPlayerData() throws Exception {
        server.quit(server.join("Alex"));
        command(admin, "zl give Steve 150 -s");
        command(admin, "zl addvip Steve true");
        command(admin, "zl reset");
        await(() -> message("reset").equals(lastMessage(admin)));
        assertFalse(new File(data, "Data/Alex.yml").exists());
        assertFalse(new File(data, "Day/Alex.yml").exists());
        // Online players go on with new data.
        command(steve, "zl open");
        assertEquals(Arrays.asList("§7类型: §7普通", "§7等级: §f0", "§7经验: §f0"), lore(steve, 13).subList(0, 3));
        server.stop();
        assertEquals(0, yml("vips.yml").getKeys(false).size());
    }

    /**
     * setClock(0) moves local time to 00:00:05, inside the reset minute. The reset records today's
     * date in time.yml and deletes Steve's Day file, and the daily menu then holds three entries
     * once two are taken off the count.
     */
    @Test
    void dailyResetAtMidnight() throws Exception {
        File day = new File(data, "Day/Steve.yml");
        assertTrue(day.exists());
        setClock(0);
        // Formatted after setClock so the date uses the moved time zone, as the plugin's does.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        await(() -> today.equals(yml("time.yml").getString("Time")));
        assertFalse(day.exists());
        command(steve, "zl open");
        server.click(steve, 15);
        server.click(steve, 11);
        assertEquals(3, Arrays.stream(steve.getOpenInventory().getContents()).filter(i -> i != null).count() - 2);
    }

    /**
     * A new player is level 0, needs 100 and has no VIP; addvip true turns the VIP placeholder
     * into §6VIP.
     */
    @Test
    void placeholders() {
        assertEquals("0 100 无", PlaceholderAPI.setPlaceholders(steve, "%zl_level% %zl_need% %zl_vip%"));
        command(admin, "zl addvip Steve true");
        assertEquals("§6VIP", PlaceholderAPI.setPlaceholders(steve, "%zl_vip%"));
    }

    /**
     * Delivers a Forge event to Bukkit plugins the way the host does, wrapped in ForgeEvent.
     */
    private void post(Event event) {
        server.call(new ForgeEvent(event));
    }
}
