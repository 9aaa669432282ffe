// Stand-in for Mixin's runtime: reads mixin configs and calls their handlers where a stand-in target asks for them.
package org.spongepowered.asm.mixin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;

public class Mixins {
    private record Handler(Object mixin, Method method) {}

    // Keyed by target class, method and point: "HEAD" for an Inject, the redirected call for a Redirect.
    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();

    public static void addConfiguration(String config, boolean client) throws Exception {
        JsonObject json;
        try (Reader reader = new InputStreamReader(Mixins.class.getClassLoader().getResourceAsStream(config), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (String side : List.of("mixins", client ? "client" : "server")) {
            if (!json.has(side)) {
                continue;
            }
            for (var name : json.getAsJsonArray(side)) {
                Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
                Constructor<?> constructor = mixin.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object instance = constructor.newInstance();
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    Redirect redirect = method.getAnnotation(Redirect.class);
                    if (inject == null && redirect == null) {
                        continue;
                    }
                    // Only the first At of an Inject is used, while Mixin applies the handler at
                    // every point listed.
                    At at = inject != null ? inject.at()[0] : redirect.at();
                    method.setAccessible(true);
                    for (Class<?> target : mixin.getAnnotation(Mixin.class).value()) {
                        for (String targetMethod : inject != null ? inject.method() : redirect.method()) {
                            // Names match only as written, so a selector with a descriptor needs
                            // apply to pass that same text.
                            String key = target.getName() + "." + targetMethod + "@" + (at.target().isEmpty() ? at.value() : at.target());
                            HANDLERS.computeIfAbsent(key, k -> new ArrayList<>()).add(new Handler(instance, method));
                        }
                    }
                }
            }
        }
    }

    // Calls each handler for that point and gives the last one's result, or null where there is none.
    public static Object apply(Class<?> target, String method, String at, Object... arguments) {
        Object result = null;
        // Targets change only where their code calls apply, while Mixin rewrites the target's
        // bytecode instead.
        for (Handler handler : HANDLERS.getOrDefault(target.getName() + "." + method + "@" + at, List.of())) {
            try {
                result = handler.method.invoke(handler.mixin, arguments);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }
}
