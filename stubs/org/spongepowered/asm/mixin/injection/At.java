// Stand-in for Mixin's injection point; host.Weaver knows "HEAD" alone.
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();
}
