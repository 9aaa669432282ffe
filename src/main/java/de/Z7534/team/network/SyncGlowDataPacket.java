/*
 * Carries a snapshot of the whole team glow map from server to client. encode writes an entry
 * count, then the name, flag and color name for each team. decode reads the same fields in the
 * same order into fresh GlowTeamData records. handle passes the result to ClientGlowHandler on the
 * client's main thread.
 */
package de.Z7534.team.network;

import de.Z7534.team.Team;
import de.Z7534.team.client.ClientGlowHandler;
import de.Z7534.team.data.TeamGlowSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncGlowDataPacket {
    private final Map<String, TeamGlowSavedData.GlowTeamData> teamGlowData;

    public SyncGlowDataPacket(Map<String, TeamGlowSavedData.GlowTeamData> data) {
        // Copies the map so later additions or removals on the server don't alter a packet already
        // built.
        this.teamGlowData = new HashMap<>(data);
    }

    public static void encode(SyncGlowDataPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.teamGlowData.size());

        for (Map.Entry<String, TeamGlowSavedData.GlowTeamData> entry : packet.teamGlowData.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.writeBoolean(entry.getValue().glowEnabled);

            // A null color travels as an empty string. For example, an enabled team blue with GOLD
            // is written as blue, true, gold.
            String colorName = entry.getValue().glowColor != null ? entry.getValue().glowColor.m_126666_() : "";
            buf.m_130070_(colorName);
        }
    }

    public static SyncGlowDataPacket decode(FriendlyByteBuf buf) {
        Map<String, TeamGlowSavedData.GlowTeamData> data = new HashMap<>();
        int teamCount = buf.readInt();

        // The count comes straight from the buffer, and the field order must mirror encode exactly
        // or every later entry is misread.
        for (int i = 0; i < teamCount; i++) {
            String teamName = buf.m_130277_();
            boolean enabled = buf.readBoolean();
            String colorName = buf.m_130277_();

            ChatFormatting color = null;
            if (!colorName.isEmpty()) {
                color = ChatFormatting.m_126657_(colorName);
            }

            data.put(teamName, new TeamGlowSavedData.GlowTeamData(enabled, color));
        }

        return new SyncGlowDataPacket(data);
    }

    public static void handle(SyncGlowDataPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Work is queued onto the main thread, and the inner call runs only on a physical client,
        // so a dedicated server does nothing here.
        context.enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientGlowHandler.updateGlowData(packet.teamGlowData);
                Team.LOGGER.debug("Glow-Daten vom Server empfangen: {} Teams", packet.teamGlowData.size());
            });
        });
        // The packet is marked handled at once, while the queued work runs later.
        context.setPacketHandled(true);
    }
}
