// Stand-in for Mixin's Redirect: a handler called in place of a call inside the target method.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Redirect {
    String[] method();

    At at();
}
