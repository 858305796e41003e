// Stand-in for Minecraft's hands (class_1268), folded to the main hand, which is inventory slot 0.
package net.minecraft;

public enum class_1268 {
    field_5808
}
