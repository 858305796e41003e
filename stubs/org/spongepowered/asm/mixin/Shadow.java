// Stand-in for Mixin's annotation of a member that stands for the target's own.
package org.spongepowered.asm.mixin;

public @interface Shadow {
}
