// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): how a battle ended for a side.
package com.pixelmonmod.pixelmon.enums.battle;

public enum BattleResults {
    VICTORY, DEFEAT
}
