// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a battle and its participants.
package com.pixelmonmod.pixelmon.battles.controller;

import java.util.ArrayList;
import java.util.List;

import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;

public class BattleControllerBase {
    public final List<BattleParticipant> participants = new ArrayList<>();
}
