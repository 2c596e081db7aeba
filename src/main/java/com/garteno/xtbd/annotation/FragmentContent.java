/*
 * Runtime-retained type annotation carrying one int value that can be read by reflection from
 * annotated classes.
 */
package com.garteno.xtbd.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentContent {
	
	int value();
	
}
