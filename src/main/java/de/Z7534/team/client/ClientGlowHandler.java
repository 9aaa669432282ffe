package de.Z7534.team.client;

import de.Z7534.team.Team;
import de.Z7534.team.data.TeamGlowSavedData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-seitiger Handler für Team-Glow
 * Hält die vom Server empfangenen Glow-Daten vor
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = Team.MOD_ID, value = Dist.CLIENT)
public class ClientGlowHandler {

    /**
     * Keyed by team name; every read treats a missing entry as glow disabled.
     */
    private static final Map<String, TeamGlowSavedData.GlowTeamData> clientGlowData = new HashMap<>();

    /**
     * Aktualisiere Client-seitige Glow-Daten vom Server
     */
    public static void updateGlowData(Map<String, TeamGlowSavedData.GlowTeamData> data) {
        // The map is replaced wholesale, so a team missing from the new data loses its glow on
        // this client.
        clientGlowData.clear();
        clientGlowData.putAll(data);
        Team.LOGGER.debug("Client: Glow-Daten aktualisiert - {} Teams", data.size());
    }

    /**
     * Prüft, ob ein Entity für den lokalen Spieler leuchten soll
     */
    public static boolean shouldEntityGlow(Entity entity) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null) return false;

        // Hole Teams
        PlayerTeam playerTeam = player.m_5647_() instanceof PlayerTeam team ? team : null;
        if (playerTeam == null) return false;

        PlayerTeam entityTeam = entity.m_5647_() instanceof PlayerTeam team ? team : null;
        if (entityTeam == null) return false;

        // Prüfe ob gleiches Team
        if (!playerTeam.m_5758_().equals(entityTeam.m_5758_())) {
            return false;
        }

        // Lade Glow-Daten für das Team
        TeamGlowSavedData.GlowTeamData glowData = clientGlowData.get(entityTeam.m_5758_());

        // Wenn Glow für das Team aktiviert ist, sollte die Entity leuchten
        return glowData != null && glowData.glowEnabled;
    }

    /**
     * Hole die Glow-Farbe für ein Entity
     */
    public static int getGlowColor(String teamName, PlayerTeam team) {
        // Priorität: Glow-spezifische Farbe > Team-Farbe > Standard-Weiß
        TeamGlowSavedData.GlowTeamData glowData = clientGlowData.get(teamName);

        // Priority is glow color, then team color unless it is RESET, then white.
        ChatFormatting color;
        if (glowData != null && glowData.glowColor != null) {
            color = glowData.glowColor;
        } else if (team != null && team.m_7414_() != ChatFormatting.RESET) {
            color = team.m_7414_();
        } else {
            color = ChatFormatting.WHITE;
        }

        // Konvertiere zu RGB-Wert
        return getColorValue(color);
    }

    /**
     * Konvertiere ChatFormatting zu RGB-Wert
     */
    private static int getColorValue(ChatFormatting color) {
        // ChatFormatting hat eine eingebaute Farbwert-Methode
        Integer colorValue = color.m_126665_();
        // Formatting codes such as bold or RESET carry no color value, so they fall back to white.
        if (colorValue != null) {
            return colorValue;
        }

        // Fallback für Farben ohne direkten RGB-Wert
        return 0xFFFFFF; // Weiß als Fallback
    }

    /**
     * Prüfe ob Glow für ein Team aktiviert ist
     */
    public static boolean isGlowEnabled(String teamName) {
        TeamGlowSavedData.GlowTeamData data = clientGlowData.get(teamName);
        return data != null && data.glowEnabled;
    }

    /**
     * Debug: Zeige alle Client-Daten
     */
    public static void debugPrintData() {
        Team.LOGGER.info("=== Client Glow Data ===");
        for (Map.Entry<String, TeamGlowSavedData.GlowTeamData> entry : clientGlowData.entrySet()) {
            Team.LOGGER.info("Team: {} | Enabled: {} | Color: {}",
                    entry.getKey(), entry.getValue().glowEnabled, entry.getValue().glowColor);
        }
        Team.LOGGER.info("========================");
    }
}
