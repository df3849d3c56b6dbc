/*
 * Runtime retention lets ViewInjectUtils read it by reflection; value2 defaults to false, so no
 * click listener is set unless asked for.
 */
package com.app.baseframework.base.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在View字段上：注入时按 id(value) 查找View赋给该字段；
 * value2 为true时，若宿主实现了 View.OnClickListener，则设为该View的点击监听
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewFinder {

    int value();

    boolean value2() default false;
}
