/*
 * Defines the randomteam command, which splits a given list of player names randomly into a chosen
 * number of teams. The name list is split on whitespace and each name is matched
 * case-insensitively against online players, reporting those not found. The teams Team1 to Team16
 * are removed, then Team1 to TeamN are created with shuffled distinct colors and filled
 * round-robin from the shuffled players. Each team's glow is switched on with its color in
 * TeamGlowSavedData, which is then synced to all clients. The suggestion provider completes the
 * last typed word with online player names not already listed.
 */
package de.Z7534.team.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import de.Z7534.team.data.TeamGlowSavedData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

public class RandomTeamCommand {

    /**
     * Bounds both the anzahl argument and the cleanup loop; it must not exceed the 16 entries of
     * TEAM_COLORS, because team i takes the shuffled color at index i.
     */
    public static final int MAX_TEAMS = 16;

    /**
     * Sixteen distinct colors; a shuffled copy is taken per run, so no two teams of one run share
     * a color.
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

    private static final SimpleCommandExceptionType ERR_NOT_ENOUGH_PLAYERS =
            new SimpleCommandExceptionType(Component.m_237113_("Es muessen mindestens so viele Spieler wie Teams angegeben werden!"));

    private static final SimpleCommandExceptionType ERR_NO_PLAYERS =
            new SimpleCommandExceptionType(Component.m_237113_("Keine gueltigen Online-Spieler gefunden!"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // anzahl is limited by brigadier to 2..MAX_TEAMS before execute runs; spieler is greedy,
        // so it takes all remaining input, spaces included, as one string.
        dispatcher.register(
                Commands.m_82127_("randomteam")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("anzahl", IntegerArgumentType.integer(2, MAX_TEAMS))
                                .then(Commands.m_82129_("spieler", StringArgumentType.greedyString())
                                        .suggests(RandomTeamCommand::suggestPlayers)
                                        .executes(RandomTeamCommand::execute))));
    }

    private static CompletableFuture<Suggestions> suggestPlayers(
            CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {

        String input = builder.getRemaining(); // was bisher getippt wurde (ab dem Argument-Start)
        // The -1 limit keeps a trailing empty token, so after "Alex " the last token is "" and
        // every unused online name is suggested.
        String[] tokens = input.split(" ", -1);
        String lastToken = tokens[tokens.length - 1].toLowerCase();

        // Offset: wie viel wurde schon geschrieben, bevor der aktuelle Token beginnt
        int lastTokenStart = input.length() - lastToken.length();
        // Suggestions must replace only the word being typed: for remaining input "Alex St" the
        // last token is "st", lastTokenStart is 7 - 2 = 5, and the builder starts five characters
        // into the argument.
        SuggestionsBuilder offsetBuilder = builder.createOffset(builder.getStart() + lastTokenStart);

        // Bereits eingetragene Spieler sammeln (alle bis auf den letzten Token)
        Set<String> alreadyUsed = new HashSet<>();
        for (int i = 0; i < tokens.length - 1; i++) {
            // Earlier words are lowercased so names already typed in any case are left out of the
            // suggestions.
            alreadyUsed.add(tokens[i].toLowerCase());
        }

        for (ServerPlayer player : context.getSource().m_81377_().m_6846_().m_11314_()) {
            String name = player.m_36316_().getName();
            if (!alreadyUsed.contains(name.toLowerCase()) && name.toLowerCase().startsWith(lastToken)) {
                offsetBuilder.suggest(name);
            }
        }

        return offsetBuilder.buildFuture();
    }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.m_81377_();
        ServerLevel overworld = server.m_129783_();
        ServerScoreboard scoreboard = server.m_129896_();

        int teamCount = IntegerArgumentType.getInteger(context, "anzahl");
        String playersInput = StringArgumentType.getString(context, "spieler").trim();

        // Leerzeichen als Spieler-Trenner
        String[] rawNames = playersInput.split("\\s+");

        // Duplikate entfernen, Reihenfolge beibehalten
        Set<String> uniqueNames = new LinkedHashSet<>(Arrays.asList(rawNames));

        List<String> playerNames = new ArrayList<>();
        List<String> notFound = new ArrayList<>();

        for (String name : uniqueNames) {
            // Linear search of the online player list, comparing each player's name text ignoring
            // case; the first match wins.
            ServerPlayer found = server.m_6846_().m_11314_().stream()
                    .filter(p -> p.m_7755_().getString().equalsIgnoreCase(name))
                    .findFirst()
                    .orElse(null);

            if (found != null) {
                // The resolved player's own name is stored, so scoreboard entries keep the correct
                // case regardless of what was typed; a name typed twice in another case counts once.
                if (!playerNames.contains(found.m_6302_())) {
                    playerNames.add(found.m_6302_());
                }
            } else {
                // Unknown names are collected for one combined message rather than stopping the
                // command.
                notFound.add(name);
            }
        }

        if (!notFound.isEmpty()) {
            // The message goes back to the source, but execution continues as long as enough
            // players were found.
            source.m_81352_(Component.m_237113_(
                    "Folgende Spieler sind nicht online: " + String.join(", ", notFound)));
        }

        if (playerNames.isEmpty()) {
            throw ERR_NO_PLAYERS.create();
        }

        // Every team needs at least one member: 3 teams with only 2 resolved players throws here,
        // before any scoreboard change.
        if (playerNames.size() < teamCount) {
            throw ERR_NOT_ENOUGH_PLAYERS.create();
        }

        // Bestehende Teams entfernen
        for (int i = 1; i <= MAX_TEAMS; i++) {
            // All sixteen possible names are cleared whatever teamCount is, so teams left over
            // from an earlier larger run are removed too; teams named above Team16 are not
            // touched.
            PlayerTeam existing = scoreboard.m_83489_("Team" + i);
            if (existing != null) {
                scoreboard.m_83475_(existing);
            }
        }

        // Shuffling the players here and assigning round-robin below is what makes the team
        // assignment random.
        Collections.shuffle(playerNames);
        List<ChatFormatting> colors = new ArrayList<>(TEAM_COLORS);
        Collections.shuffle(colors);

        // Glow settings are stored in the overworld's saved data, so one set of entries covers the
        // whole server.
        TeamGlowSavedData glowData = TeamGlowSavedData.get(overworld);

        // Teams erstellen
        for (int i = 0; i < teamCount; i++) {
            // Names follow the same Team1..TeamN pattern that the cleanup loop above and the
            // assignment loop below look up.
            String teamName = "Team" + (i + 1);
            PlayerTeam team = scoreboard.m_83492_(teamName);

            team.m_83355_(false);
            team.m_83346_(Team.Visibility.HIDE_FOR_OTHER_TEAMS);
            // Passes visibility HIDE_FOR_OTHER_TEAMS and collision rule NEVER to the new team.
            team.m_83344_(Team.CollisionRule.NEVER);

            // i stays below teamCount, which is at most 16, so the index is always inside the
            // shuffled color list.
            ChatFormatting color = colors.get(i);
            team.m_83360_(Component.m_237113_(teamName + " ")
                    .m_130938_(style -> style.m_131140_(color).m_131136_(true)));

            glowData.setGlowEnabled(teamName, true);
            // Glow is switched on for every created team, with the same color as its prefix.
            glowData.setGlowColor(teamName, color);
        }

        // Spieler gleichmäßig auf Teams verteilen
        for (int i = 0; i < playerNames.size(); i++) {
            // Round-robin assignment: 7 players in 3 teams go to Team1, 2, 3, 1, 2, 3, 1, giving
            // sizes 3, 2, 2, so sizes differ by at most one.
            String teamName = "Team" + ((i % teamCount) + 1);
            scoreboard.m_6546_(playerNames.get(i), scoreboard.m_83489_(teamName));
        }

        // Called after all teams and glow entries are set, so clients receive the state of the
        // finished run.
        glowData.syncToAllClients(server);

        source.m_288197_(() ->
                Component.m_237113_(teamCount + " Teams mit " + playerNames.size() + " Spielern erstellt!")
                        .m_130940_(ChatFormatting.GREEN), true);

        // The number of created teams becomes the command's result value.
        return teamCount;
    }
}
