// Stand-in for Forge's DistExecutor: runs code only on its own side.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == ModLoader.dist) {
            toRun.get().run();
        }
    }
}
