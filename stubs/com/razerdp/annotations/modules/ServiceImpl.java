/*
 * Stand-in for the service-module library's marker annotation (the library isn't served): it marks
 * a class as the implementation of a service interface, which the registries (com.service,
 * com.module) map to it.
 */
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a service implementation. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
