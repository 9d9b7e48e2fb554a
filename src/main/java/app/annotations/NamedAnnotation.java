/*
 * Declares an annotation kept at runtime that carries one optional name, empty by default.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedAnnotation {
    String name() default "";
}
