// Stand-in for Mixin's CallbackInfo; nothing applies mixins in the stand-in.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * This stub has no cancel() or isCancelled(), unlike Mixin's CallbackInfo, and nothing sets the
 * flag.
 */
public class CallbackInfo {
    private boolean cancelled;

}
