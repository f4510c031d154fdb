/*
 * Delivers posted objects to the annotated one-argument public methods of registered subscribers,
 * all through one serialized RxJava PublishSubject. register scans a subscriber by reflection and
 * builds one filtered Rx subscription per annotated method. It keeps the resulting Disposables in
 * a map keyed by the subscriber, and unregister removes that entry and disposes every one.
 * post(int, Object) wraps its event in CodeEvent, so the plain stream and the coded stream never
 * mix. Methods annotated with code -1 see only unwrapped events, and all other methods see only
 * CodeEvents carrying their code; the annotation's threadMode picks the thread each method runs
 * on.
 */
package com.hs.zhhs.common.widget.rxbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * 基于 RxJava 的事件总线。register 时找出订阅者里带 @ZCSubscribe 的 public 方法（只有一个参数），
 * post 的事件是该参数类型的实例时，按注解指定的线程调用该方法；unregister 后不再收到事件。
 * 注解里 code 不为 -1 的方法只接收 post(code, event) 发出的同码事件。
 */
public class ZCRxBus {
    private static final String TAG = "ZCRxBus";

    /**
     * Volatile, so the double-checked locking in getDefault never hands another thread a partly
     * constructed instance.
     */
    private static volatile ZCRxBus defaultInstance;

    private final Subject<Object> mBus;
    // 每个订阅者对应的订阅，unregister 时逐个取消
    private final Map<Object, List<Disposable>> mSubscriptions = new HashMap<>();

    private ZCRxBus() {
        // toSerialized lets post be called from several threads at once; a bare PublishSubject
        // requires that onNext calls never overlap.
        mBus = PublishSubject.create().toSerialized();
    }

    public static ZCRxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (ZCRxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ZCRxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 注册订阅者。已注册的订阅者再次注册不会重复接收。
     */
    public void register(Object subscriber) {
        // Holding the map lock across the check, the reflection scan and the put makes them one
        // step, so two concurrent registers of the same object cannot both subscribe.
        synchronized (mSubscriptions) {
            if (mSubscriptions.containsKey(subscriber)) {
                return;
            }
            List<Disposable> disposables = new ArrayList<>();
            // getMethods 只含 public 方法（包括继承来的），子类重写的方法只出现一次
            for (Method method : subscriber.getClass().getMethods()) {
                ZCSubscribe subscribe = method.getAnnotation(ZCSubscribe.class);
                // A method that has the annotation but zero or several parameters is skipped
                // without any log.
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                disposables.add(subscribe(subscriber, method, subscribe));
            }
            // A subscriber with no qualifying methods still gets an empty list, so registering it
            // again stays a no-op until unregister removes the entry.
            mSubscriptions.put(subscriber, disposables);
        }
    }

    public void unregister(Object subscriber) {
        List<Disposable> disposables;
        synchronized (mSubscriptions) {
            // The entry is removed under the lock and disposed outside it; a second unregister, or
            // one for an object never registered, gets null and does nothing.
            disposables = mSubscriptions.remove(subscriber);
        }
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                disposable.dispose();
            }
        }
    }

    /**
     * 发送事件，参数类型与事件相符、且注解 code 为 -1 的方法都会收到
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 发送带事件码的事件，只有注解 code 与之相同、参数类型相符的方法会收到
     */
    public void post(int code, Object event) {
        mBus.onNext(new CodeEvent(code, event));
    }

    private Disposable subscribe(final Object subscriber, final Method method, ZCSubscribe subscribe) {
        final Class<?> eventType = method.getParameterTypes()[0];
        final int code = subscribe.code();
        Observable<Object> observable;
        if (code == -1) {
            // The CodeEvent check keeps coded posts away from code -1 methods even when eventType
            // is Object: a method taking Object receives post("a") but not post(5, "a").
            observable = mBus.filter(event -> !(event instanceof CodeEvent) && eventType.isInstance(event));
        } else {
            // Both the code and the wrapped event's type must match, and map unwraps the event so
            // the method gets the original object; post(7, "x") reaches a String method annotated
            // with code 7, but not one annotated with code 8.
            observable = mBus.ofType(CodeEvent.class)
                    .filter(event -> event.code == code && eventType.isInstance(event.event))
                    .map(event -> event.event);
        }
        switch (subscribe.threadMode()) {
            case MAIN:
                observable = observable.observeOn(AndroidSchedulers.mainThread());
                break;
            case NEW_THREAD:
                observable = observable.observeOn(Schedulers.newThread());
                break;
            // With no observeOn, the method runs synchronously on whichever thread called post.
            case CURRENT_THREAD:
            default:
                break;
        }
        // The returned Disposable is the handle that unregister disposes to end this method's
        // delivery.
        return observable.subscribe(event -> invoke(subscriber, method, event));
    }

    /**
     * 订阅方法抛出的异常只记日志，不会中断这个订阅
     */
    private void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // getCause logs the exception thrown by the subscriber method itself rather than its
            // reflection wrapper.
            Log.e(TAG, "error in " + method, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "can not call " + method, e);
        }
    }

    /**
     * Marks an event as coded; only post(int, Object) creates one, and subscribe unwraps it before
     * invoking.
     */
    private static class CodeEvent {
        private final int code;
        private final Object event;

        CodeEvent(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
