// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a player's side of a battle.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerParticipant extends BattleParticipant {

    public PlayerParticipant(EntityPlayerMP player) {
        super(ParticipantType.Player, player.getDisplayNameString());
    }
}
