/*
 * Defines the teamcreator command, which puts the listed online players into one new team and sets
 * its glow on or off. All arguments come as one greedy string whose last word must be "on" or
 * "off" and whose other words are player names. Names are matched case-insensitively against
 * online players, and unknown names are dropped without a message. The new team takes the lowest
 * free TeamN name and a color chosen by that number. Its glow flag and color are written to
 * TeamGlowSavedData and synced to all clients. Unlike randomteam, existing teams are left in
 * place.
 */
package de.Z7534.team.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import de.Z7534.team.data.TeamGlowSavedData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;

public class TeamCreatorCommand {

    /**
     * Indexed by team number modulo its size, so Team17 wraps back to the first color and gets the
     * same color as Team1.
     */
    private static final List<ChatFormatting> TEAM_COLORS = List.of(
            ChatFormatting.RED,
            ChatFormatting.BLUE,
            ChatFormatting.GREEN,
            ChatFormatting.YELLOW,
            ChatFormatting.GOLD,
            ChatFormatting.AQUA,
            ChatFormatting.LIGHT_PURPLE,
            ChatFormatting.WHITE,
            ChatFormatting.DARK_RED,
            ChatFormatting.DARK_BLUE,
            ChatFormatting.DARK_GREEN,
            ChatFormatting.DARK_AQUA,
            ChatFormatting.DARK_PURPLE,
            ChatFormatting.DARK_GRAY,
            ChatFormatting.GRAY,
            ChatFormatting.BLACK
    );

    private static final SimpleCommandExceptionType ERR_NO_PLAYERS =
            new SimpleCommandExceptionType(Component.m_237113_("Keine gueltigen Online-Spieler angegeben!"));

    private static final SimpleCommandExceptionType ERR_MISSING_ON_OFF =
            new SimpleCommandExceptionType(Component.m_237113_("Das letzte Argument muss 'on' oder 'off' sein!"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("teamcreator")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("args", StringArgumentType.greedyString())
                                .suggests(TeamCreatorCommand::suggestArgs)
                                .executes(TeamCreatorCommand::execute)));
    }

    private static CompletableFuture<Suggestions> suggestArgs(
            CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {

        String input = builder.getRemaining();
        String[] tokens = input.split(" ", -1);
        String lastToken = tokens[tokens.length - 1].toLowerCase();

        int lastTokenStart = input.length() - lastToken.length();
        // Same offset logic as randomteam: for "Alex o" the last token "o" starts at 5, so the
        // suggestion replaces only that word.
        SuggestionsBuilder offsetBuilder = builder.createOffset(builder.getStart() + lastTokenStart);

        // Bereits eingetragene Spieler sammeln (alle bis auf den letzten Token)
        Set<String> used = new HashSet<>();
        for (int i = 0; i < tokens.length - 1; i++) {
            // Words typed before the current one are lowercased so that names already entered are
            // not suggested again.
            used.add(tokens[i].toLowerCase());
        }

        // Spieler-Vorschläge
        for (ServerPlayer player : context.getSource().m_81377_().m_6846_().m_11314_()) {
            String name = player.m_36316_().getName();
            if (!used.contains(name.toLowerCase()) && name.toLowerCase().startsWith(lastToken)) {
                offsetBuilder.suggest(name);
            }
        }

        // "on" und "off" als letzte Option vorschlagen
        if ("on".startsWith(lastToken)) offsetBuilder.suggest("on");
        // "o" or an empty last word matches both, so on and off are offered alongside player names
        // at any position.
        if ("off".startsWith(lastToken)) offsetBuilder.suggest("off");

        return offsetBuilder.buildFuture();
    }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.m_81377_();
        ServerLevel overworld = server.m_129783_();
        ServerScoreboard scoreboard = server.m_129896_();

        String input = StringArgumentType.getString(context, "args").trim();
        String[] tokens = input.split("\\s+");

        // At least one name plus the switch is needed; an all-blank input trims to "", splits into
        // a single empty token and fails here.
        if (tokens.length < 2) {
            throw ERR_MISSING_ON_OFF.create();
        }

        // Letztes Argument muss on oder off sein
        String last = tokens[tokens.length - 1].toLowerCase();
        // Compared after lowercasing, so "ON" and "Off" are accepted as well.
        if (!last.equals("on") && !last.equals("off")) {
            throw ERR_MISSING_ON_OFF.create();
        }

        boolean glowEnabled = last.equals("on");

        // Duplikate entfernen
        Set<String> nameSet = new LinkedHashSet<>();
        for (int i = 0; i < tokens.length - 1; i++) {
            // Stops before the last index so the on/off word is never treated as a player name.
            nameSet.add(tokens[i]);
        }

        // Spieler auflösen
        List<String> playerNames = new ArrayList<>();
        for (String name : nameSet) {
            // Case-insensitive linear search over online players; names that find no player are
            // skipped here without any message.
            ServerPlayer found = server.m_6846_().m_11314_().stream()
                    .filter(p -> p.m_7755_().getString().equalsIgnoreCase(name))
                    .findFirst()
                    .orElse(null);

            // Stores the player's own name and skips repeats, so "alex Alex" adds the player only
            // once.
            if (found != null && !playerNames.contains(found.m_6302_())) {
                playerNames.add(found.m_6302_());
            }
        }

        // Checked before any team is created, so a list without online players changes nothing on
        // the scoreboard.
        if (playerNames.isEmpty()) {
            throw ERR_NO_PLAYERS.create();
        }

        // Erstes freies Team suchen
        int teamIndex = 1;
        // Takes the first gap, not the highest number plus one: with Team1, Team2 and Team4
        // present the loop stops at 3 and Team3 is created.
        while (scoreboard.m_83489_("Team" + teamIndex) != null) {
            teamIndex++;
        }

        String teamName = "Team" + teamIndex;
        // teamIndex 3 gives index 2, GREEN; teamIndex 17 gives 16 % 16 = 0, RED.
        ChatFormatting color = TEAM_COLORS.get((teamIndex - 1) % TEAM_COLORS.size());

        // Team erstellen
        PlayerTeam team = scoreboard.m_83492_(teamName);
        team.m_83360_(Component.m_237113_(teamName + " ")
                .m_130938_(style -> style.m_131140_(color).m_131136_(true)));

        // Glow-Einstellungen speichern
        TeamGlowSavedData glowData = TeamGlowSavedData.get(overworld);
        // With "off" the team is still stored, with the flag false and its color set, so clients
        // receive an explicit entry for it.
        glowData.setGlowEnabled(teamName, glowEnabled);
        glowData.setGlowColor(teamName, color);

        // Team-Sichtbarkeit konfigurieren
        team.m_83355_(false);
        team.m_83346_(Team.Visibility.HIDE_FOR_OTHER_TEAMS);
        // Passes the same settings as randomteam, visibility HIDE_FOR_OTHER_TEAMS and collision
        // rule NEVER, so teams from both commands behave alike.
        team.m_83344_(Team.CollisionRule.NEVER);

        // Spieler ins Team
        for (String player : playerNames) {
            // Only the resolved names are added, with their correct case, since the typed words
            // were replaced during resolving.
            scoreboard.m_6546_(player, team);
        }

        // Glow-Daten an Clients synchronisieren
        glowData.syncToAllClients(server);

        // The confirmation is styled in the team's color and lists only the resolved players, plus
        // the glow state as AN or AUS.
        source.m_288197_(() ->
                Component.m_237113_("[" + teamName + "] " + String.join(", ", playerNames) + " | Glow: " + (glowEnabled ? "AN" : "AUS"))
                        .m_130940_(color), true);

        // Always one team is created, so the result value is 1.
        return 1;
    }

}
