// Stand-in for Minecraft's creative tabs (class_7706), folded to the constants the mod uses.
package net.minecraft;

public enum class_7706 {
    field_40197
}
