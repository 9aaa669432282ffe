/*
 * Tests the mod end to end through the console game that Main.run starts: most tests type command
 * lines, then check the printed replies, the teams, the saved glow table and ClientGlowHandler's
 * client table. The server field holds the game from the latest play call, so teamOf and player
 * only work after play. ClientGlowHandler is called statically and never reset between tests, so
 * tests that need a known start empty or set it first.
 */
package de.Z7534.team;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.Z7534.team.client.ClientGlowHandler;
import de.Z7534.team.data.TeamGlowSavedData;
import de.Z7534.team.data.TeamGlowSavedData.GlowTeamData;
import de.Z7534.team.network.SyncGlowDataPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeamModTest {
    /**
     * Every game joins these five, and Main.run makes the first, Alex, the local player, so frames
     * print lines only for the other four.
     */
    private static final List<String> PLAYERS = List.of("Alex", "Bob", "Cara", "Dan", "Eve");

    /**
     * JUnit gives each test a new directory, so a saved world carries over only between play calls
     * inside one test.
     */
    @TempDir
    Path world;
    MinecraftServer server;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(Dist.CLIENT);
    }

    // Starts the game on the test's world with five players, types the lines at its console and stops it.
    private List<String> play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        server = Main.run(PLAYERS, world.toFile(), new BufferedReader(new StringReader(String.join("\n", lines))),
                new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private String teamOf(String player) {
        PlayerTeam team = server.m_129896_().getPlayersTeam(player);
        // A teamless player maps to none because Collectors.groupingBy throws on a null key, and
        // tests also assert none for Dan.
        return team == null ? "none" : team.m_5758_();
    }

    private ServerPlayer player(String name) {
        return server.m_6846_().m_11314_().stream().filter(p -> p.m_6302_().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void randomteamReplacesTeamsAndDealsOnlinePlayersOut() throws Exception {
        List<String> out = play("teamcreator Alex on", "teamcreator Bob on", "teamcreator Cara on",
                "randomteam 2 Alex Bob Cara Dan Eve alex Zed");
        assertTrue(out.contains("Error: Folgende Spieler sind nicht online: Zed"));
        assertTrue(out.contains("[green] 2 Teams mit 5 Spielern erstellt!"));
        // Team3 from the third teamcreator line is gone, so randomteam removes the existing teams
        // before dealing.
        assertNull(server.m_129896_().m_83489_("Team3"));
        Map<String, Long> sizes = PLAYERS.stream().collect(Collectors.groupingBy(this::teamOf, Collectors.counting()));
        assertEquals(Map.of("Team1", 3L, "Team2", 2L), sizes);
        TeamGlowSavedData glow = TeamGlowSavedData.get(server);
        assertNotEquals(glow.getGlowColor("Team1"), glow.getGlowColor("Team2"));
        assertTrue(glow.isGlowEnabled("Team2"));
        String team1 = server.m_129896_().m_83489_("Team1").toString();
        // The prefix must show Team1 in its glow colour and bold, and the team must have no
        // friendly fire, name tags hidden from other teams and no collision.
        assertTrue(team1.matches("Team1 prefix=\"\\[" + glow.getGlowColor("Team1").m_126666_()
                + ",bold] Team1 \" friendlyFire=false nameTags=HIDE_FOR_OTHER_TEAMS collision=NEVER"), team1);
    }

    @Test
    void randomteamRefusals() throws Exception {
        // Each line trips a different check: six teams for five players, a count of 1 outside the
        // argument's range of 2 to 16, and a list that holds only offline names.
        List<String> out = play("randomteam 6 Alex Bob Cara Dan Eve", "randomteam 1 Alex Bob", "randomteam 2 Zed Yan");
        assertTrue(out.contains("Error: Es muessen mindestens so viele Spieler wie Teams angegeben werden!"));
        assertTrue(out.contains("Error: Number must be from 2 to 16, got 1"));
        assertTrue(out.contains("Error: Keine gueltigen Online-Spieler gefunden!"));
        assertNull(server.m_129896_().m_83489_("Team1"));
    }

    @Test
    void teamcreatorTakesLowestFreeNumberAndItsColour() throws Exception {
        // Team1 is red and Team2 blue, bob is shown as Bob, the repeated Cara appears once, Dan's
        // line lacks on or off, and Zed is not online.
        List<String> out = play("teamcreator Alex bob on", "teamcreator Cara Cara off", "teamcreator Dan", "teamcreator Zed on");
        assertTrue(out.contains("[red] [Team1] Alex, Bob | Glow: AN"));
        assertTrue(out.contains("[blue] [Team2] Cara | Glow: AUS"));
        assertTrue(out.contains("Error: Das letzte Argument muss 'on' oder 'off' sein!"));
        assertTrue(out.contains("Error: Keine gueltigen Online-Spieler angegeben!"));
        assertEquals("none", teamOf("Dan"));
        assertTrue(ClientGlowHandler.isGlowEnabled("Team1"));
        assertFalse(ClientGlowHandler.isGlowEnabled("Team2"));
    }

    @Test
    void teamModifySetsGlowColourAndEffect() throws Exception {
        // Gold in mixed case is accepted, pink is not a colour, Nope is not a team and maybe is
        // neither on nor off, so only the first and last lines succeed.
        List<String> out = play("teamcreator Alex on", "team modify Team1 glowcolor Gold", "team modify Team1 glowcolor pink",
                "team modify Nope gloweffect on", "team modify Team1 gloweffect maybe", "team modify Team1 gloweffect off");
        assertTrue(out.contains("[gold] Glow-Farbe für Team 'Team1' auf gold gesetzt."));
        assertTrue(out.stream().anyMatch(line -> line.startsWith("Error: Ungültige Farbe! Erlaubt: black, dark_blue")));
        assertTrue(out.contains("Error: Unknown team 'Nope'"));
        assertTrue(out.contains("Error: Ungültiger Wert! Erlaubt: on, off"));
        assertTrue(out.contains("[red] Glow-Effekt für Team 'Team1' wurde deaktiviert."));
        // Gold stays saved after the effect is turned off, while the client sees Team1 as not
        // glowing.
        assertEquals(ChatFormatting.GOLD, TeamGlowSavedData.get(server).getGlowColor("Team1"));
        assertFalse(ClientGlowHandler.isGlowEnabled("Team1"));
    }

    @Test
    void tabCompletesTheLastWord() throws Exception {
        // A trailing tab makes Main print completions for the text before it, each one as the full
        // line it would produce.
        List<String> out = play("randomteam 2 Alex \t", "teamcreator Alex o\t", "team modify Team1 glowcolor dark_a\t",
                "team modify Team1 gloweffect o\t", "tea\t");
        assertTrue(out.containsAll(List.of("randomteam 2 Alex Bob", "randomteam 2 Alex Eve", "teamcreator Alex on",
                "teamcreator Alex off", "team modify Team1 glowcolor dark_aqua", "team modify Team1 gloweffect on",
                "team modify Team1 gloweffect off", "team", "teamcreator")));
        assertFalse(out.contains("randomteam 2 Alex Alex"));
    }

    @Test
    void commandsNeedPermissionLevel2() throws Exception {
        play();
        // The dispatcher hides every node whose requirement the source fails, so a level 0 source
        // completes nothing and running teamcreator throws.
        CommandSourceStack player = new CommandSourceStack(server, 0, System.out);
        assertEquals(List.of(), server.dispatcher.getCompletionSuggestions("", player).list());
        assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("teamcreator Alex on", player));
    }

    @Test
    void glowTableIsSavedWithTheWorldAndSentAtLogin() throws Exception {
        // The first game saves Team1 with glow and aqua; emptying the client table before the
        // second game means only that game's login sync can make Team1 glow again.
        play("teamcreator Alex Bob on", "team modify Team1 glowcolor aqua");
        ClientGlowHandler.updateGlowData(Map.of());
        play();
        assertTrue(ClientGlowHandler.isGlowEnabled("Team1"));
        assertEquals(ChatFormatting.AQUA, TeamGlowSavedData.get(server).getGlowColor("Team1"));
    }

    @Test
    void loginDimensionAndRespawnSyncOnlyThatPlayer() throws Exception {
        // For each of the three events the client table is emptied; Bob's event must leave it
        // empty and Alex's must fill it, because the data goes only to the event's player and Alex
        // is local.
        play("teamcreator Alex Bob on");
        for (Function<Player, PlayerEvent> event : List.<Function<Player, PlayerEvent>>of(PlayerEvent.PlayerLoggedInEvent::new,
                PlayerEvent.PlayerChangedDimensionEvent::new, PlayerEvent.PlayerRespawnEvent::new)) {
            ClientGlowHandler.updateGlowData(Map.of());
            MinecraftForge.EVENT_BUS.post(event.apply(player("Bob")));
            assertFalse(ClientGlowHandler.isGlowEnabled("Team1"));
            MinecraftForge.EVENT_BUS.post(event.apply(player("Alex")));
            assertTrue(ClientGlowHandler.isGlowEnabled("Team1"));
        }
    }

    @Test
    void packetCarriesTeamsWithAndWithoutColour() {
        // Team1 has glow and no colour, Team2 a colour and no glow, so the packet must carry a
        // missing colour as well as a present one.
        ByteBuf bytes = Unpooled.buffer();
        SyncGlowDataPacket.encode(new SyncGlowDataPacket(Map.of("Team1", new GlowTeamData(true, null),
                "Team2", new GlowTeamData(false, ChatFormatting.GOLD))), new FriendlyByteBuf(bytes));
        SyncGlowDataPacket.handle(SyncGlowDataPacket.decode(new FriendlyByteBuf(bytes)), NetworkEvent.Context::new);
        assertTrue(ClientGlowHandler.isGlowEnabled("Team1"));
        assertFalse(ClientGlowHandler.isGlowEnabled("Team2"));
        // With no colour and no team the handler returns white, and Team2 gives gold's 0xFFAA00
        // even though its glow is off.
        assertEquals(0xFFFFFF, ClientGlowHandler.getGlowColor("Team1", null));
        assertEquals(0xFFAA00, ClientGlowHandler.getGlowColor("Team2", null));
    }

    @Test
    void savedTableLoadsBackWithoutRemovedTeamsAndNullColours() {
        // Team2 gets a colour and is then removed, so the saved table must not bring it back;
        // Team1 has glow but no colour, which must load back as null.
        TeamGlowSavedData data = new TeamGlowSavedData();
        data.setGlowEnabled("Team1", true);
        data.setGlowColor("Team2", ChatFormatting.GOLD);
        data.removeTeam("Team2");
        TeamGlowSavedData loaded = TeamGlowSavedData.load(data.m_7176_(new CompoundTag()));
        assertEquals(Set.of("Team1"), loaded.getAllTeamData().keySet());
        assertTrue(loaded.isGlowEnabled("Team1"));
        assertNull(loaded.getGlowColor("Team1"));
    }

    @Test
    void teammatesGetAnOutlineInTheGlowColour() throws Exception {
        List<String> out = play("teamcreator Alex Bob on", "teamcreator Cara on", "team modify Team1 glowcolor aqua",
                "team modify Team1 gloweffect off");
        // Main prints a frame after each of the four lines, so Bob has four: red while Team1 keeps
        // its first colour, aqua after the change, and nothing once the effect is off.
        List<String> bob = out.stream().filter(line -> line.startsWith("[frame] Bob: Team1"))
                .map(line -> line.replaceAll(".*collision=NEVER", "")).toList();
        assertEquals(List.of(" outline=#FF5555", " outline=#FF5555", " outline=#55FFFF", ""), bob);
        // Cara's own team glows, yet neither she nor teamless Dan gets an outline, so only the
        // local player Alex's teammates are outlined.
        assertTrue(Stream.of("Cara", "Dan").allMatch(name -> out.stream()
                .filter(line -> line.startsWith("[frame] " + name)).noneMatch(line -> line.contains("outline"))));
    }

    @Test
    void glowColourFallsBackToTeamColourThenWhite() {
        ClientGlowHandler.updateGlowData(Map.of("Team1", new GlowTeamData(true, null)));
        PlayerTeam team = new PlayerTeam("Team1");
        // The new team has no colour yet, so white comes back; after setColor the result is gold's
        // 0xFFAA00.
        assertEquals(0xFFFFFF, ClientGlowHandler.getGlowColor("Team1", team));
        team.setColor(ChatFormatting.GOLD);
        assertEquals(0xFFAA00, ClientGlowHandler.getGlowColor("Team1", team));
    }
}
