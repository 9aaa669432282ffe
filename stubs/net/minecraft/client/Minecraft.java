// Stand-in for Minecraft's client: the local player, and whether an entity is drawn glowing.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Minecraft {
    private static Minecraft instance;
    public final LocalPlayer f_91074_;

    public Minecraft(LocalPlayer player) {
        this.f_91074_ = player;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91314_(Entity entity) {
        CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>();
        Mixins.apply(Minecraft.class, "m_91314_", "HEAD", entity, callback);
        // Falls back only to the glowing flag, ignoring Minecraft's spectator highlight key.
        return callback.isCancelled() ? callback.getReturnValue() : entity.glowing;
    }
}
