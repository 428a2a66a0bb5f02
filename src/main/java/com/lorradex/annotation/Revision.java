/*
 * Declares a runtime-retained annotation holding two int arrays that default to empty.
 */
package com.lorradex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Revision {
    int[] value() default {};

    int[] version() default {};
}
