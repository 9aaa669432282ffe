/*
 * Creates the mod's network channel and registers its one message type, SyncGlowDataPacket.
 * register has to run once during setup, before any packet is sent.
 */
package de.Z7534.team.network;

import de.Z7534.team.Team;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides accept a peer only if it reports exactly version 1.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Team.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            (version) -> PROTOCOL_VERSION.equals(version),
            (version) -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Message ids count up from zero in registration order, so client and server must register
     * messages in the same order.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(
                packetId++,
                SyncGlowDataPacket.class,
                SyncGlowDataPacket::encode,
                SyncGlowDataPacket::decode,
                SyncGlowDataPacket::handle
        );

        Team.LOGGER.info("Team Mod: Netzwerk-Pakete registriert");
    }
}
