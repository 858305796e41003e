// Stand-in for Minecraft's particle types (class_2398), folded to the constants the mod uses.
package net.minecraft;

public enum class_2398 {
    field_11204, field_11203
}
