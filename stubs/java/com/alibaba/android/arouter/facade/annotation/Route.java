// Stand-in for ARouter's @Route annotation (com.alibaba.android.arouter). Kept at run time, with
// no generated route tables: the stand-in ARouter.init finds the annotated classes among the
// app's own classes.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    /** The route path, e.g. "/me/setting". */
    String path();
}
