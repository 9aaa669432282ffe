/*
 * Pushes the full glow map to a single player when they log in, change dimension or respawn, so
 * their client holds the server's current settings. Each handler skips entities that are not a
 * ServerPlayer and reads the saved data fresh.
 */
package de.Z7534.team.event;

import de.Z7534.team.Team;
import de.Z7534.team.data.TeamGlowSavedData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Team.MOD_ID)
public class ServerEvents {

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer can be addressed by the player distributor used in syncToPlayer.
        if (event.getEntity() instanceof ServerPlayer player) {
            TeamGlowSavedData data = TeamGlowSavedData.get(player.f_8924_);
            data.syncToPlayer(player);
            Team.LOGGER.debug("Glow-Daten an {} gesendet", player.m_7755_().getString());
        }
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            TeamGlowSavedData data = TeamGlowSavedData.get(player.f_8924_);
            data.syncToPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            TeamGlowSavedData data = TeamGlowSavedData.get(player.f_8924_);
            data.syncToPlayer(player);
        }
    }
}
