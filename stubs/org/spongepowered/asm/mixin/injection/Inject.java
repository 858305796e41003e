// Stand-in for Mixin's annotation of an injected handler; host.Weaver reads it.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    String method();

    At at();
}
