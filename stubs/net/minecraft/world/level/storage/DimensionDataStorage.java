// Stand-in for Minecraft's DimensionDataStorage: SavedData by name, loaded from and saved to <world>/data.
package net.minecraft.world.level.storage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(folder, key + ".dat");
            // Load gets the root tag; Minecraft passes its "data" child.
            return file.exists() ? load.apply(CompoundTag.read(file)) : create.get();
        });
    }

    public void save() {
        cache.forEach((name, data) -> data.save(new File(folder, name + ".dat")));
    }
}
