// Stand-in for Minecraft's text colours (class_124), folded to the constants the mod uses.
package net.minecraft;

public enum class_124 {
    field_1054, field_1061, field_1060
}
