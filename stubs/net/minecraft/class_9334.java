// Stand-in for Minecraft's component types (class_9334), folded with the type of one component.
package net.minecraft;

public final class class_9334<T> {
    /** Custom data. */
    public static final class_9334<class_9279> field_49628 = new class_9334<>();
}
