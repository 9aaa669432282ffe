// Stand-in for Mixin's CallbackInfoReturnable: lets a handler answer for the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> {
    private R returnValue;
    private boolean cancelled;

    /**
     * Unlike Mixin, never throws CancellationException when the callback isn't cancellable.
     */
    public void setReturnValue(R returnValue) {
        this.returnValue = returnValue;
        this.cancelled = true;
    }

    public R getReturnValue() {
        return returnValue;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
