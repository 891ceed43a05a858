/*
 * Checks the rules the jobs rest on: exp and level arithmetic, which quest events count and how
 * progress adds up, VIP doubling, reward refusals, command errors and page unlocking by elapsed
 * time. Progress is fed straight through QuestAPI.add, and results are read from placeholders,
 * menu lore and messages.
 */
package com.zalvovel.txz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalvovel.txz.api.QuestAPI;

import java.util.Arrays;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends PluginTestBase {

    /**
     * 350 exp gives level 2 with 250 still needed. After 10000 more the level stops at 5, need
     * reads 0 and MAX, and the exp keeps the 8850 left over: 10350 less 1500 spent on five levels.
     */
    @Test
    void levelUpsCarryLeftoverExpAndStopAtTheTopLevel() {
        command(admin, "zl give Steve 350 -s");
        assertEquals("2 250", PlaceholderAPI.setPlaceholders(steve, "%zl_level% %zl_need%"));
        command(admin, "zl give Steve 10000 -s");
        assertEquals("5 0", PlaceholderAPI.setPlaceholders(steve, "%zl_level% %zl_need%"));
        command(steve, "zl open");
        assertEquals(Arrays.asList("§7等级: §f5", "§7经验: §f8850", "§7任务页: §f1", "§7下一级所需: §fMAX"),
                lore(steve, 13).subList(1, 5));
    }

    /**
     * Only adds matching a quest's type and condition count. Two of the BlockBreak adds reach the
     * stone quest and the CraftItem add does not. The greeting completes once, so its 20 exp
     * leaves 80 needed.
     */
    @Test
    void questConditionsAndCompletionOnce() {
        QuestAPI.add(steve, "BlockBreak", "DIAMOND");
        QuestAPI.add(steve, "CraftItem", "STONE");
        QuestAPI.add(steve, "BlockBreak", "STONE");
        QuestAPI.add(steve, "BlockBreak", "");
        QuestAPI.add(steve, "InteractEntity", "ANYTHING");
        server.chat(steve, "你好");
        server.chat(steve, "你好");
        assertEquals("§e进行中 §f2/32", progress(steve, "§e矿工"));
        assertEquals("§e进行中 §f1/3", progress(steve, "§e社交达人"));
        assertEquals(1, steve.titles.stream().filter(t -> t.endsWith("打个招呼")).count());
        assertEquals("80", PlaceholderAPI.setPlaceholders(steve, "%zl_need%"));
    }

    /**
     * Level and pokedex quests keep the latest value: 10 twice shows 10, and 5 then 3 shows 3. Exp
     * progress sums, 300 + 300 = 600.
     */
    @Test
    void levelAndPokedexProgressIsAbsoluteOtherProgressAdds() {
        QuestAPI.add(steve, "LevelUp", "", 10);
        QuestAPI.add(steve, "LevelUp", "", 10);
        QuestAPI.add(steve, "PokerusSpread", "", 5);
        QuestAPI.add(steve, "PokerusSpread", "", 3);
        QuestAPI.add(steve, "ExperienceGain", "Eevee", 300);
        QuestAPI.add(steve, "ExperienceGain", "Eevee", 300);
        assertEquals("§e进行中 §f10/30", progress(steve, "§e老玩家"));
        assertEquals("§e进行中 §f3/10", progress(steve, "§e图鉴收集"));
        assertEquals("§e进行中 §f600/1000", progress(steve, "§e成长"));
    }

    /**
     * The greeting's 20 exp doubles to 40 for Alex, flagged true, and for the op by permission,
     * leaving 60 of 100. Steve, flagged false, stays at 80 and shows as normal.
     */
    @Test
    void vipGetsDoubleExpByFlagOrPermission() {
        Player alex = server.join("Alex");
        command(admin, "zl addvip Steve false");
        command(admin, "zl addvip Alex true");
        for (Player player : new Player[]{steve, alex, admin}) {
            server.chat(player, "你好");
        }
        assertEquals("80 60 60", PlaceholderAPI.setPlaceholders(steve, "%zl_need%") + " "
                + PlaceholderAPI.setPlaceholders(alex, "%zl_need%") + " " + PlaceholderAPI.setPlaceholders(admin, "%zl_need%"));
        assertEquals("§7普通", PlaceholderAPI.setPlaceholders(steve, "%zl_vip%"));
    }

    /**
     * At level 0 the slot 9 reward is denied. At level 1 the first click claims it and the second
     * is denied. Slot 27 needs VIP and runs its command only after addvip.
     */
    @Test
    void rewardDeniedWhenLevelTooLowClaimedOrVipMissing() {
        command(steve, "zl open");
        server.click(steve, 11);
        server.click(steve, 9);
        assertEquals(message("reward.deny"), lastMessage(steve));
        command(admin, "zl give Steve 100 -s");
        server.click(steve, 9);
        server.click(steve, 9);
        assertEquals(message("reward.deny"), lastMessage(steve));
        server.click(steve, 27);
        assertEquals(message("need-vip"), lastMessage(steve));
        assertEquals(Arrays.asList("give Steve diamond 1"), server.consoleCommands);
        command(admin, "zl addvip Steve true");
        server.click(steve, 27);
        assertEquals(Arrays.asList("give Steve diamond 1", "give Steve diamond 3"), server.consoleCommands);
    }

    @Test
    void giveAndAddVipErrors() {
        // Each case pairs a command with the message key it must end with. An amount of 0 is
        // refused like text.
        String[][] cases = {
            {"zl give", "fail-name"}, {"zl give Steve", "fail-amount"}, {"zl give Nobody 10", "not-online"},
            {"zl give Steve abc", "fail-amount"}, {"zl give Steve 0", "fail-amount"},
            {"zl addvip", "fail-name"}, {"zl addvip Steve", "fail-vipType"}, {"zl addvip Nobody true", "not-online"},
        };
        for (String[] c : cases) {
            command(admin, c[0]);
            assertEquals(message(c[1]), lastMessage(admin), c[0]);
        }
        // Without permission both commands are refused, and Steve's level and VIP stay unchanged.
        command(steve, "zl give Steve 10");
        assertEquals(message("not-permission"), lastMessage(steve));
        command(steve, "zl addvip Steve true");
        assertEquals(message("not-permission"), lastMessage(steve));
        assertEquals("0 无", PlaceholderAPI.setPlaceholders(steve, "%zl_level% %zl_vip%"));
    }

    /**
     * The data files are written before the players join, so each loads a First time 15, 6 or 30
     * days back. Bob's 6 days unlock nothing, and Carl's count is capped at the two pages.
     */
    @Test
    void pageUnlocksByElapsedDayPeriods() throws Exception {
        addPage(2);
        long day = 24L * 60 * 60 * 1000;
        write("Data/Alex.yml", "Page: 1\nFirst: " + (System.currentTimeMillis() - 15 * day) + "\n");
        write("Data/Bob.yml", "Page: 1\nFirst: " + (System.currentTimeMillis() - 6 * day) + "\n");
        write("Data/Carl.yml", "Page: 1\nFirst: " + (System.currentTimeMillis() - 30 * day) + "\n");
        Player alex = server.join("Alex");
        Player bob = server.join("Bob");
        Player carl = server.join("Carl");
        command(alex, "zl open");
        command(bob, "zl open");
        command(carl, "zl open");
        assertEquals("§7任务页: §f2", lore(alex, 13).get(3));
        assertEquals("§7任务页: §f1", lore(bob, 13).get(3));
        // Four periods, but two quest pages.
        assertEquals("§7任务页: §f2", lore(carl, 13).get(3));
    }
}
