/*
 * Runtime retention lets ViewInjectUtils.inject read the layout id by reflection.
 */
package com.app.baseframework.base.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在Activity类上：onCreate 时以 value 为布局 setContentView
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityFinder {

    int value();
}
