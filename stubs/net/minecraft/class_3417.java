// Stand-in for Minecraft's sound events (class_3417), folded to the constants the mod uses.
package net.minecraft;

public enum class_3417 {
    field_15119, field_19344
}
