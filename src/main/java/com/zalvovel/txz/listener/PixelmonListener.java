/*
 * Turns Pixelmon game events into quest progress. Each Pixelmon event reaches this Bukkit listener
 * as a ForgeEvent wrapper, and the wrapped event is dispatched by its concrete type. For each
 * recognised event the handler finds the Bukkit Player by the Forge player's display name. It then
 * passes QuestAPI.add a quest type string and a condition, usually a species name, and for some
 * types an amount. The listener keeps no state of its own, so every event is handled on its own.
 */
package com.zalvovel.txz.listener;

import catserver.api.bukkit.event.ForgeEvent;

import com.zalvovel.txz.api.QuestAPI;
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
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.ParticipantType;
import com.pixelmonmod.pixelmon.battles.controller.participants.PlayerParticipant;
import com.pixelmonmod.pixelmon.enums.battle.BattleResults;

import net.minecraft.entity.player.EntityPlayerMP;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PixelmonListener implements Listener {

    @EventHandler
    public void onForgeEvent(ForgeEvent e) {
        // Only one branch of this else-if chain runs per event. Events of any type not checked
        // here are ignored.
        if (e.getForgeEvent() instanceof PlayerBattleEndedEvent) {
            PlayerBattleEndedEvent event = (PlayerBattleEndedEvent) e.getForgeEvent();
            if (event.isCanceled()) {
                return;
            }
            // This stays null unless some participant is either a non-player or a player whose
            // display name differs from the event's player. In that case no BattleWin is counted.
            ParticipantType participantType = null;
            // The first qualifying participant wins. For example, in a battle of the event's
            // player against a wild opponent, the player's own entry is skipped because its name
            // matches, and the opponent's type is taken.
            for (BattleParticipant battleParticipant : event.battleController.participants) {
                if (!(battleParticipant instanceof PlayerParticipant)) {
                    participantType = battleParticipant.getType();
                    break;
                } else {
                    // Player participants with a null display name are skipped rather than treated
                    // as opponents.
                    if (battleParticipant.getDisplayName() != null) {
                        if (!battleParticipant.getDisplayName().equals(event.player.getDisplayNameString())) {
                            participantType = battleParticipant.getType();
                            break;
                        }
                    }
                }
            }
            if (event.result.equals(BattleResults.VICTORY)) {
                if (participantType != null) {
                    Player player = Bukkit.getPlayer(event.player.getDisplayNameString());
                    // The condition is the opponent's ParticipantType enum constant name, and only
                    // a VICTORY result counts.
                    QuestAPI.add(player, "BattleWin", participantType.name());
                }
            }
        } else if (e.getForgeEvent() instanceof PixelmonTradeEvent) {
            // 用户互相交换精灵
            PixelmonTradeEvent event = (PixelmonTradeEvent) e.getForgeEvent();
            if (event.isCanceled()) {
                return;
            }
            // Each trader is credited with the species they received: player1 gets pokemon2's name
            // and player2 gets pokemon1's.
            Player player1 = Bukkit.getPlayer(event.player1.getDisplayNameString());
            Player player2 = Bukkit.getPlayer(event.player2.getDisplayNameString());
            QuestAPI.add(player1, "PixelmonTrade", event.pokemon2.getSpecies().getPokemonName());
            QuestAPI.add(player2, "PixelmonTrade", event.pokemon1.getSpecies().getPokemonName());
        } else if (e.getForgeEvent() instanceof PixelmonReceivedEvent) {
            // 用户非交易方式接收精灵
            PixelmonReceivedEvent event = (PixelmonReceivedEvent) e.getForgeEvent();
            // Only the Fossil receive type is counted, and this branch does not check
            // cancellation.
            if (event.receiveType.equals(ReceiveType.Fossil)) {
                // 接收化石
                Player player = Bukkit.getPlayer(event.player.getDisplayNameString());
                QuestAPI.add(player, "ReceivedFossil", event.pokemon.getSpecies().getPokemonName());
            }
        } else if (e.getForgeEvent() instanceof EggHatchEvent) {
            // 蛋孵化
            EggHatchEvent event = (EggHatchEvent) e.getForgeEvent();
            EntityPlayerMP playerMP = event.pokemon.getOwnerPlayer();
            // A hatched egg with no owning player cannot be tied to a Bukkit player, so it is
            // dropped.
            if (playerMP == null) {
                return;
            }
            Player player = Bukkit.getPlayer(playerMP.getDisplayNameString());
            QuestAPI.add(player, "EggHatch", event.pokemon.getSpecies().getPokemonName());
        } else if (e.getForgeEvent() instanceof EvolveEvent.PreEvolve) {
            // 进化事件
            EvolveEvent.PreEvolve event = (EvolveEvent.PreEvolve) e.getForgeEvent();
            if (event.isCanceled()) {
                return;
            }
            Player player = Bukkit.getPlayer(event.player.getDisplayNameString());
            // The condition is the species before evolution, taken from the pre-evolve event. A
            // cancelled evolution is never counted.
            QuestAPI.add(player, "Evolve", event.preEvo.getSpecies().getPokemonName());
        } else if (e.getForgeEvent() instanceof ExperienceGainEvent) {
            ExperienceGainEvent event = (ExperienceGainEvent) e.getForgeEvent();
            // Experience for a Pokémon with no player owner, such as a wild one, is not counted.
            if (event.isCanceled() || event.pokemon.getPlayerOwner() == null) {
                return;
            }
            Player player = Bukkit.getPlayer(event.pokemon.getPlayerOwner().getDisplayNameString());
            // The gained experience is passed as the amount, so one event can advance a quest by
            // more than one.
            QuestAPI.add(player, "ExperienceGain", event.pokemon.getSpecies().getPokemonName(), event.getExperience());
        } else if (e.getForgeEvent() instanceof CaptureEvent.SuccessfulCapture) {
            CaptureEvent.SuccessfulCapture event = (CaptureEvent.SuccessfulCapture) e.getForgeEvent();
            if (event.isCanceled()) {
                return;
            }
            Player player = Bukkit.getPlayer(event.player.getDisplayNameString());
            QuestAPI.add(player, "Capture", event.getPokemon().getSpecies().getPokemonName());
        } else if (e.getForgeEvent() instanceof LevelUpEvent) {
            LevelUpEvent event = (LevelUpEvent) e.getForgeEvent();
            if (event.isCanceled()) {
                return;
            }
            // Only a level-up reaching 100 or more counts as PokemonMaxLevel. Lower level-ups are
            // ignored.
            if (event.newLevel >= 100) {
                Player player = Bukkit.getPlayer(event.player.getDisplayNameString());
                QuestAPI.add(player, "PokemonMaxLevel", event.pokemon.getSpecies().getPokemonName());
            }
        } else if (e.getForgeEvent() instanceof EVsGainedEvent) {
            EVsGainedEvent event = (EVsGainedEvent) e.getForgeEvent();
            if (event.pokemon.getOwnerPlayer() == null) {
                return;
            }
            // The EV gains across all stats are summed into one amount. For example, evs {0, 2, 0,
            // 0, 1, 0} gives all = 3.
            int all = 0;
            for (int i : event.evs) {
                all += i;
            }
            Player player = Bukkit.getPlayer(event.pokemon.getOwnerPlayer().getDisplayNameString());
            QuestAPI.add(player, "EVsGained", event.pokemon.getSpecies().getPokemonName(), all);
        }
    }
}
