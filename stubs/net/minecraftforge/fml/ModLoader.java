// Stand-in for Forge's mod loader: finds the mod beside META-INF/mods.toml and starts it, once per JVM.
package net.minecraftforge.fml;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.spongepowered.asm.mixin.Mixins;

public class ModLoader {
    public static Dist dist;

    public static synchronized void load(Dist side) throws Exception {
        if (dist != null) {
            return;
        }
        dist = side;
        ClassLoader loader = ModLoader.class.getClassLoader();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            Path root = Path.of(tomls.nextElement().toURI()).getParent().getParent();
            Path manifest = root.resolve("META-INF/MANIFEST.MF");
            String configs = null;
            if (Files.exists(manifest)) {
                try (InputStream in = Files.newInputStream(manifest)) {
                    configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                }
            }
            for (String config : configs == null ? new String[0] : configs.split(",")) {
                Mixins.addConfiguration(config.trim(), side == Dist.CLIENT);
            }
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                    // Every subscriber joins the game bus, while Forge sends MOD-bus subscribers
                    // to the mod's own bus.
                    MinecraftForge.EVENT_BUS.register(type);
                }
            }
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        // One mod bus serves every mod here, while Forge gives each mod its own.
        FMLJavaModLoadingContext.get().getModEventBus().post(setup);
        setup.work.forEach(Runnable::run);
    }
}
