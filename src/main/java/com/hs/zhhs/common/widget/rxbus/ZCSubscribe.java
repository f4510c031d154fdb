/*
 * Runtime annotation for event handler methods: code selects which events the method receives, and
 * threadMode picks where it runs.
 */
package com.hs.zhhs.common.widget.rxbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定注解修饰的事件方法将在该线程执行
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ZCSubscribe {

    // code：指定匹配类型，类型相同的方法才被执行
    int code() default -1;

    // By default the handler runs on the thread that posted the event.
    ZCThreadMode threadMode() default ZCThreadMode.CURRENT_THREAD;
}
