// Stand-in for Mixin's annotation of a mixin class; host.Weaver reads it.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?> value();
}
