// Stand-in for Mixin's @At annotation; nothing applies mixins in the stand-in.
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();
}
