/*
 * Redirects the colour call the level renderer makes on each entity: if ClientGlowHandler says the
 * entity should glow and its team is a PlayerTeam, the handler's colour for that team is used,
 * otherwise the entity's own value.
 */
package de.Z7534.team.mixin;

import de.Z7534.team.client.ClientGlowHandler;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.scores.PlayerTeam;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Färbt den Umriss von Teammitgliedern in der Glow-Farbe des Teams
 */
@Mixin(LevelRenderer.class)
public class LevelRendererMixin {

    @Redirect(method = "m_109599_", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;m_19876_()I"))
    private int team$getOutlineColor(Entity entity) {
        // Andere leuchtende Entities behalten ihre Team-Farbe
        if (ClientGlowHandler.shouldEntityGlow(entity) && entity.m_5647_() instanceof PlayerTeam team) {
            // The team is passed so that the handler can fall back to the team's own colour, then
            // white, when no glow colour is stored.
            return ClientGlowHandler.getGlowColor(team.m_5758_(), team);
        }
        return entity.m_19876_();
    }
}
