/*
 * Runtime-retained method annotation naming the plugin and event a method is bound to, as
 * PrimePlugin.onEvent declares.
 */
package com.ucweb.web.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBinding {

    String plugin();
    String event();

}
