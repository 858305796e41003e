// Stand-in for Minecraft's action results (class_1269), folded to the constants the mod uses: pass and success.
package net.minecraft;

public enum class_1269 {
    field_5811, field_5812
}
