/*
 * Runs at the start of the client's glow check and forces true for each entity that
 * ClientGlowHandler marks. Any other entity falls through to the normal check, so glow from other
 * sources is never switched off here.
 */
package de.Z7534.team.mixin;

import de.Z7534.team.client.ClientGlowHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lässt Teammitglieder für den lokalen Spieler leuchten
 */
@Mixin(Minecraft.class)
public class MinecraftMixin {

    @Inject(method = "m_91314_", at = @At("HEAD"), cancellable = true)
    private void team$shouldEntityAppearGlowing(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Nur einschalten, sonst bleibt es beim Vanilla-Verhalten
        if (ClientGlowHandler.shouldEntityGlow(entity)) {
            cir.setReturnValue(true);
        }
    }
}
