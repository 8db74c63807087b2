package com.galvarex.alive.common.security;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a secret value, such as a password or a licence key: a parameter that receives one, or a
 * method that returns one. Such values must not be logged, printed or stored in clear text.
 * Kept at run time, so tracing and auditing code can find the marked parameters by reflection
 * and mask their values.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface Classified {
}
