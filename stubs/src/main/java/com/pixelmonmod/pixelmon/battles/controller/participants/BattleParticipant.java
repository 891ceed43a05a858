// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): one side of a battle.
package com.pixelmonmod.pixelmon.battles.controller.participants;

public class BattleParticipant {
    private final ParticipantType type;
    private final String displayName;

    public BattleParticipant(ParticipantType type, String displayName) {
        this.type = type;
        this.displayName = displayName;
    }

    public ParticipantType getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }
}
