/*
 * Holds per-team glow settings, an on/off flag and an optional color, in a map keyed by team name,
 * and persists them through the saved-data system. Callers obtain the instance with get and change
 * it through the setters. The setters mark it dirty so the next world save writes it. Callers then
 * call a sync method to push the whole map to clients as a SyncGlowDataPacket. load and the save
 * override share one tag layout, so they must change together.
 */
package de.Z7534.team.data;

import de.Z7534.team.network.NetworkHandler;
import de.Z7534.team.network.SyncGlowDataPacket;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.network.PacketDistributor;

public class TeamGlowSavedData extends SavedData {
    private static final String DATA_NAME = "team_glow_data";
    /**
     * These are mutable per-team records. getTeamData hands out the stored objects themselves, and
     * copies made by getAllTeamData share them.
     */
    private final Map<String, GlowTeamData> teamGlowData = new HashMap<>();

    /**
     * A null glowColor means no color has been set.
     */
    public static class GlowTeamData {
        public boolean glowEnabled;
        public ChatFormatting glowColor;

        public GlowTeamData(boolean enabled, ChatFormatting color) {
            this.glowEnabled = enabled;
            this.glowColor = color;
        }

        public GlowTeamData() {
            this.glowEnabled = false;
            this.glowColor = null;
        }
    }

    public static TeamGlowSavedData load(CompoundTag tag) {
        TeamGlowSavedData data = new TeamGlowSavedData();

        // Reads the teams compound written by the save override, where each key is a team name. An
        // empty color string, or one the lookup can't resolve, leaves the color null.
        CompoundTag teamsTag = tag.m_128469_("teams");
        for (String teamName : teamsTag.m_128431_()) {
            CompoundTag teamTag = teamsTag.m_128469_(teamName);
            boolean enabled = teamTag.m_128471_("glowEnabled");
            String colorName = teamTag.m_128461_("glowColor");
            ChatFormatting color = null;

            if (!colorName.isEmpty()) {
                color = ChatFormatting.m_126657_(colorName);
            }

            data.teamGlowData.put(teamName, new GlowTeamData(enabled, color));
        }

        return data;
    }

    @Override
    public @Nonnull CompoundTag m_7176_(@Nonnull CompoundTag tag) {
        CompoundTag teamsTag = new CompoundTag();

        for (Map.Entry<String, GlowTeamData> entry : teamGlowData.entrySet()) {
            CompoundTag teamTag = new CompoundTag();
            GlowTeamData glowData = entry.getValue();

            teamTag.m_128379_("glowEnabled", glowData.glowEnabled);
            // A null color is stored as an empty string, which load turns back into null.
            teamTag.m_128359_("glowColor", glowData.glowColor != null ? glowData.glowColor.m_126666_() : "");

            teamsTag.m_128365_(entry.getKey(), teamTag);
        }

        tag.m_128365_("teams", teamsTag);
        return tag;
    }

    public GlowTeamData getTeamData(String teamName) {
        // Reading an unknown team inserts a default entry (off, no color), so the getters below
        // also grow the map. Those entries are saved and synced with the rest.
        return teamGlowData.computeIfAbsent(teamName, k -> new GlowTeamData());
    }

    public void setGlowEnabled(String teamName, boolean enabled) {
        GlowTeamData data = getTeamData(teamName);
        data.glowEnabled = enabled;
        // Marking the data dirty is what makes the next world save write this change.
        this.m_77762_();
    }

    public boolean isGlowEnabled(String teamName) {
        return getTeamData(teamName).glowEnabled;
    }

    public void setGlowColor(String teamName, ChatFormatting color) {
        GlowTeamData data = getTeamData(teamName);
        data.glowColor = color;
        this.m_77762_();
    }

    public ChatFormatting getGlowColor(String teamName) {
        return getTeamData(teamName).glowColor;
    }

    public Map<String, GlowTeamData> getAllTeamData() {
        // Copies the map but not the records, so changing a returned GlowTeamData changes the
        // stored one without marking dirty.
        return new HashMap<>(teamGlowData);
    }

    public void removeTeam(String teamName) {
        teamGlowData.remove(teamName);
        this.m_77762_();
    }

    public static TeamGlowSavedData get(ServerLevel level) {
        // The level only supplies its server. Storage always comes from one fixed level of that
        // server, so every dimension shares one instance, created empty on first use.
        DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
        return storage.m_164861_(TeamGlowSavedData::load, TeamGlowSavedData::new, DATA_NAME);
    }

    public static TeamGlowSavedData get(MinecraftServer server) {
        return get(server.m_129783_());
    }

    public void syncToAllClients(MinecraftServer server) {
        // The packet copies the map when it is built, but the records inside stay shared.
        SyncGlowDataPacket packet = new SyncGlowDataPacket(teamGlowData);
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }

    public void syncToPlayer(ServerPlayer player) {
        SyncGlowDataPacket packet = new SyncGlowDataPacket(teamGlowData);
        // The same snapshot as above, sent to one player only.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
