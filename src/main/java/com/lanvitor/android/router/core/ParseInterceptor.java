package com.lanvitor.android.router.core;

/**
 * Sees every parse of a route: it may look at or change the route intents, and hands them on with
 * {@link Chain#proceed(RouteIntent[])} (or answers itself).
 */
public interface ParseInterceptor {

    Callable<?> intercept(Chain chain);

    interface Chain {

        RouteIntent[] routeIntents();

        Callable<?> proceed(RouteIntent[] routeIntents);
    }
}
