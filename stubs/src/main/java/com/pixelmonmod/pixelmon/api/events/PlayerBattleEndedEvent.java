// Stand-in for the Pixelmon mod (host: Pixelmon on Forge 1.12): a battle ended for a player.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.battles.controller.BattleControllerBase;
import com.pixelmonmod.pixelmon.enums.battle.BattleResults;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

public class PlayerBattleEndedEvent extends Event {
    public final EntityPlayerMP player;
    public final BattleControllerBase battleController;
    public final BattleResults result;

    public PlayerBattleEndedEvent(EntityPlayerMP player, BattleControllerBase battleController, BattleResults result) {
        this.player = player;
        this.battleController = battleController;
        this.result = result;
    }
}
