/*
 * Event bus: post pushes events into one serialized PublishSubject. register finds the
 * subscriber's @Subscribe methods by reflection and subscribes each one to events of its parameter
 * type, on the scheduler its ThreadMode names. A subscriber's subscriptions are kept together so
 * that unregister disposes all of them at once. Being a PublishSubject, the bus drops events
 * posted while no method listens for them and does not replay them.
 */
package com.wellevio.mcgj.android.sdk.arch.rx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于 RxJava 的事件总线：register 的对象中带 {@link Subscribe} 的方法，收到与其参数类型相符的事件
 */
public class RxBus {
    private static volatile RxBus sDefault;

    /**
     * toSerialized lets post be called from several threads at once without breaking the subject's
     * onNext contract.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    /**
     * Keyed by the subscriber object, so its equals and hashCode decide what counts as a repeated
     * registration.
     */
    private final Map<Object, CompositeDisposable> mSubscriptions = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        if (event != null) {
            mBus.onNext(event);
        }
    }

    /**
     * 注册订阅者；重复注册无效
     */
    public void register(final Object subscriber) {
        if (subscriber == null || mSubscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        for (final Method method : findSubscribeMethods(subscriber.getClass())) {
            // ofType also passes subclasses of the parameter type, so a method taking Object
            // receives every event.
            final Class<?> eventType = method.getParameterTypes()[0];
            ThreadMode threadMode = method.getAnnotation(Subscribe.class).threadMode();
            disposables.add(mBus.ofType(eventType)
                    .observeOn(getScheduler(threadMode))
                    .subscribe(event -> invoke(subscriber, method, event), Throwable::printStackTrace));
        }
        mSubscriptions.put(subscriber, disposables);
    }

    /**
     * 取消注册
     */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        CompositeDisposable disposables = mSubscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static List<Method> findSubscribeMethods(Class<?> clazz) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            // The walk stops at the first framework class, so only app classes in the hierarchy
            // are searched.
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private static Scheduler getScheduler(ThreadMode threadMode) {
        switch (threadMode) {
            case MAIN:
                return AndroidSchedulers.mainThread();
            case NEW_THREAD:
                return Schedulers.newThread();
            case CURRENT_THREAD:
            default:
                // CURRENT_THREAD and any other mode use trampoline, which runs the method on the
                // posting thread.
                return Schedulers.trampoline();
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
