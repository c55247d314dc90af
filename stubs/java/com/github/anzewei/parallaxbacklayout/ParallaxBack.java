// Stand-in for ParallaxBackLayout 1.x (not served): swipe from the edge of an annotated activity to close it.
package com.github.anzewei.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an activity (and its subclasses) that a swipe from the given edge closes. */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {

    Edge edge() default Edge.LEFT;

    enum Edge {
        LEFT, RIGHT, TOP, BOTTOM
    }
}
