// Stand-in for Minecraft's sound categories (class_3419), folded to the constants the mod uses.
package net.minecraft;

public enum class_3419 {
    field_15248
}
