// Stand-in for Minecraft's SavedData: world data that is written when it is dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        dirty = true;
    }

    public void save(File file) {
        if (dirty) {
            // Written bare; Minecraft nests it under "data".
            m_7176_(new CompoundTag()).write(file);
            dirty = false;
        }
    }
}
