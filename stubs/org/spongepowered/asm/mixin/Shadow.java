// Stand-in for Mixin's @Shadow annotation; nothing applies mixins in the stand-in.
package org.spongepowered.asm.mixin;

public @interface Shadow {
}
