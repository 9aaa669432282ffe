/*
 * Adds two subcommands under /team modify <team>: glowcolor takes one of sixteen color names and
 * gloweffect takes on or off. Each handler checks its word argument and writes the result into the
 * TeamGlowSavedData, keyed by the team's name. It then pushes the whole glow map to every
 * connected client before sending feedback to the caller. Both handlers fetch the saved data fresh
 * on each call, so nothing is cached here.
 */
package de.Z7534.team.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import de.Z7534.team.Team;
import de.Z7534.team.data.TeamGlowSavedData;

import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.TeamArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.scores.PlayerTeam;

public class TeamGlowCommand {

    /**
     * These are the only color words accepted. Each matches a ChatFormatting color name, and the
     * same list feeds tab completion and the error text.
     */
    private static final List<String> ALLOWED_COLORS = Arrays.asList(
            "black", "dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple", "gold", "gray",
            "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white"
    );

    /**
     * Offers the allowed color names as completions for the color argument; the command context is
     * not consulted.
     */
    private static final SuggestionProvider<CommandSourceStack> COLOR_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82970_(ALLOWED_COLORS, builder);

    private static final SuggestionProvider<CommandSourceStack> ON_OFF_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82970_(Arrays.asList("on", "off"), builder);

    /**
     * The error text lists every allowed name, joined once when the class loads.
     */
    private static final SimpleCommandExceptionType INVALID_COLOR =
            new SimpleCommandExceptionType(Component.m_237113_("Ungültige Farbe! Erlaubt: " + String.join(", ", ALLOWED_COLORS)));

    private static final SimpleCommandExceptionType INVALID_VALUE =
            new SimpleCommandExceptionType(Component.m_237113_("Ungültiger Wert! Erlaubt: on, off"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Nodes chain as team, modify, <team>, then either glowcolor <color> or gloweffect
        // <value>. The requires check sits on the root node, so it gates both branches.
        dispatcher.register(
                Commands.m_82127_("team")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("modify")
                                .then(Commands.m_82129_("team", TeamArgument.m_112088_())
                                        .then(Commands.m_82127_("glowcolor")
                                                .then(Commands.m_82129_("color", StringArgumentType.word())
                                                        .suggests(COLOR_SUGGESTIONS)
                                                        .executes(TeamGlowCommand::setGlowColor)))
                                        .then(Commands.m_82127_("gloweffect")
                                                .then(Commands.m_82129_("value", StringArgumentType.word())
                                                        .suggests(ON_OFF_SUGGESTIONS)
                                                        .executes(TeamGlowCommand::setGlowEffect)))))
        );

        Team.LOGGER.info("Team Glow Commands registriert");
    }

    private static int setGlowColor(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        PlayerTeam team = TeamArgument.m_112091_(context, "team");
        // Lower-casing first lets input such as RED or Gold match the list.
        String colorName = StringArgumentType.getString(context, "color").toLowerCase();

        // The list limits input to colors, since the name lookup below also resolves formatting
        // names such as bold that are not colors.
        if (!ALLOWED_COLORS.contains(colorName)) {
            throw INVALID_COLOR.create();
        }

        ChatFormatting color = ChatFormatting.m_126657_(colorName);
        // A second guard in case the lookup returns null; it raises the same error.
        if (color == null) {
            throw INVALID_COLOR.create();
        }

        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        TeamGlowSavedData data = TeamGlowSavedData.get(level);

        // Stored under the team's name, so settings follow the name rather than the team object.
        data.setGlowColor(team.m_5758_(), color);
        // Every client receives the full map, not just this team's entry.
        data.syncToAllClients(source.m_81377_());

        // Feedback is built through a supplier and tinted with the chosen color, so /team modify
        // blue glowcolor gold replies in gold.
        source.m_288197_(() ->
                        Component.m_237113_("Glow-Farbe für Team '" + team.m_5758_() + "' auf " + colorName + " gesetzt.")
                                .m_130940_(color),
                true
        );

        return 1;
    }

    private static int setGlowEffect(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        PlayerTeam team = TeamArgument.m_112091_(context, "team");
        String value = StringArgumentType.getString(context, "value").toLowerCase();

        // Any word other than on or off fails before the saved data is touched.
        boolean enabled;
        if (value.equals("on")) {
            enabled = true;
        } else if (value.equals("off")) {
            enabled = false;
        } else {
            throw INVALID_VALUE.create();
        }

        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        TeamGlowSavedData data = TeamGlowSavedData.get(level);

        data.setGlowEnabled(team.m_5758_(), enabled);
        // The sync follows the write so clients get the new flag straight away.
        data.syncToAllClients(source.m_81377_());

        String status = enabled ? "aktiviert" : "deaktiviert";
        // Reply text and color follow the flag: aktiviert in green, deaktiviert in red.
        source.m_288197_(() ->
                        Component.m_237113_("Glow-Effekt für Team '" + team.m_5758_() + "' wurde " + status + ".")
                                .m_130940_(enabled ? ChatFormatting.GREEN : ChatFormatting.RED),
                true
        );

        return 1;
    }
}
