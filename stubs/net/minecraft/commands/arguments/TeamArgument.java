// Stand-in for Minecraft's TeamArgument: a team name, looked up on the server's scoreboard.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.scores.PlayerTeam;

public class TeamArgument implements ArgumentType<String> {
    public static TeamArgument m_112088_() {
        return new TeamArgument();
    }

    @Override
    public String parse(String text) {
        // Returns the text whole and unchecked, while Minecraft's version reads a single unquoted
        // word.
        return text;
    }

    public static PlayerTeam m_112091_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String teamName = context.getArgument(name, String.class);
        PlayerTeam team = context.getSource().m_81377_().m_129896_().m_83489_(teamName);
        if (team == null) {
            throw new CommandSyntaxException("Unknown team '" + teamName + "'");
        }
        return team;
    }
}
