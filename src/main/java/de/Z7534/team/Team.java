/*
 * Serves as the mod's entry point, whose constructor wires it into both event buses. The mod bus
 * gets commonSetup, which defers network packet registration to the setup work queue. The instance
 * is registered on the Forge game bus so that onRegisterCommands can add the teamglow, randomteam
 * and teamcreator commands to the dispatcher each time commands are registered.
 */
package de.Z7534.team;

import de.Z7534.team.command.RandomTeamCommand;
import de.Z7534.team.command.TeamCreatorCommand;
import de.Z7534.team.command.TeamGlowCommand;
import de.Z7534.team.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Team.MOD_ID)
public class Team {

    public static final String MOD_ID = "team";
    public static final Logger LOGGER = LogManager.getLogger();

    public Team() {
        // Event Bus für Mod-Setup
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registriere Setup
        modEventBus.addListener(this::commonSetup);

        // Registriere für Forge Game Events
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("Team Mod wird geladen...");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the task on the main thread after parallel mod setup, so network
        // registration is not done concurrently with other mods.
        event.enqueueWork(() -> {
            // Registriere Netzwerk-Pakete
            NetworkHandler.register();
            LOGGER.info("Team Mod: Netzwerk registriert");
        });
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Teamglow command
        TeamGlowCommand.register(event.getDispatcher());

        // Random team creator
        RandomTeamCommand.register(event.getDispatcher());

        // Team Creator
        TeamCreatorCommand.register(event.getDispatcher());

        LOGGER.info("Team Mod: Commands registriert");
    }
}
