/*
 * Buys a locked quest page: once with no points, and once with PaidPoints plugged in as the
 * PlayerPoints plugin before the plugin enables.
 */
package com.zalvovel.txz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.junit.jupiter.api.Test;

/** Buying a locked quest page with PlayerPoints. */
class PointsTest extends PluginTestBase {

    /** Balances that only this test sets; the PlayerPoints stand-in itself answers unpaid. */
    static class PaidPoints extends PlayerPointsAPI {
        /**
         * Balances by player id; take subtracts without refusing, and a player never set reads 0.
         */
        final Map<UUID, Integer> balances = new HashMap<>();

        @Override
        public int look(UUID playerId) {
            return balances.getOrDefault(playerId, 0);
        }

        @Override
        public boolean take(UUID playerId, int amount) {
            balances.put(playerId, look(playerId) - amount);
            return true;
        }
    }

    /**
     * Page 2's button lands in slot 15. With no points, a click sends lack-point and the quest
     * list stays open.
     */
    @Test
    void lockedPageWithTooFewPointsIsNotBought() throws Exception {
        addPage(2);
        command(steve, "zl open");
        server.click(steve, 15);
        assertEquals("§b第 2 页任务 §c未解锁", name(steve, 15));
        server.click(steve, 15);
        assertEquals(message("lack-point"), lastMessage(steve));
        assertEquals("§6任务列表", title(steve));
    }

    @Test
    void lockedPageIsBoughtWithPoints() throws Exception {
        PaidPoints points = new PaidPoints();
        // The PlayerPoints plugin is added in beforeEnable, so it is present when the plugin
        // enables. The balance is set after start because Steve joins only inside it. Buying page
        // 3 from slot 16 takes 100 of the 150 and opens that page.
        start(server -> server.addPlugin(new PlayerPoints() {
            @Override
            public PlayerPointsAPI getAPI() {
                return points;
            }
        }, "PlayerPoints"));
        points.balances.put(steve.getUniqueId(), 150);
        addPage(2);
        addPage(3);
        command(steve, "zl open");
        server.click(steve, 15);
        server.click(steve, 16);
        assertEquals(message("buy-success"), lastMessage(steve));
        assertEquals(50, points.look(steve.getUniqueId()));
        assertEquals("§6任务 第3页", title(steve));
        command(steve, "zl open");
        assertEquals("§7任务页: §f3", lore(steve, 13).get(3));
    }
}
