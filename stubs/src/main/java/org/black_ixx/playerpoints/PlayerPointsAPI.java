// Stand-in for the PlayerPoints plugin (host: PlayerPoints, a paid currency): it answers unpaid,
// every balance 0 and every take refused.
package org.black_ixx.playerpoints;

import java.util.UUID;

public class PlayerPointsAPI {

    public int look(UUID playerId) {
        return 0;
    }

    public boolean take(UUID playerId, int amount) {
        return false;
    }
}
