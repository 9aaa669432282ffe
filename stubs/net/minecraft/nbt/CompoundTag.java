// Stand-in for Minecraft's CompoundTag: named values, kept as JSON; read from and written to a file as JSON.
package net.minecraft.nbt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Set;

public class CompoundTag {
    private final JsonObject json;

    public CompoundTag() {
        this(new JsonObject());
    }

    private CompoundTag(JsonObject json) {
        this.json = json;
    }

    public CompoundTag m_128469_(String key) {
        return json.has(key) ? new CompoundTag(json.getAsJsonObject(key)) : new CompoundTag();
    }

    public Set<String> m_128431_() {
        return json.keySet();
    }

    public boolean m_128471_(String key) {
        // A key that holds an object or array throws here, while Minecraft's CompoundTag gives
        // false for any key whose value is not numeric.
        return json.has(key) && json.get(key).getAsBoolean();
    }

    public String m_128461_(String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    public void m_128379_(String key, boolean value) {
        json.addProperty(key, value);
    }

    public void m_128359_(String key, String value) {
        json.addProperty(key, value);
    }

    public void m_128365_(String key, CompoundTag tag) {
        json.add(key, tag.json);
    }

    public static CompoundTag read(File file) {
        try {
            return new CompoundTag(JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(File file) {
        try {
            Files.createDirectories(file.toPath().getParent());
            Files.writeString(file.toPath(), json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
