/*
 * Process-wide singleton that fans each JockeyMsgObserver call out to every registered observer.
 * Observers are held by key through weak references, so the center never keeps them alive. Every
 * dispatch method copies the registrations under the map's lock, then calls each observer whose
 * referent still exists outside that lock. Entries whose observer has been collected stay in the
 * map and are skipped at dispatch until the same key is registered again.
 */
package com.wellevio.jockey.util;

import android.text.TextUtils;

import com.wellevio.jockey.JockeyWebViewPayload;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JockeyMsgObserverCenter implements JockeyMsgObserver{

    /**
     * Built eagerly during class initialisation, so getInstance needs no locking.
     */
    private static final JockeyMsgObserverCenter ourInstance = new JockeyMsgObserverCenter();

    /**
     * Every access that reads or changes the map synchronizes on the map itself, not on the
     * center.
     */
    private Map<String, WeakReference<JockeyMsgObserver>> mObserverMap = new HashMap<>();

    private JockeyMsgObserverCenter() {

    }

    public static JockeyMsgObserverCenter getInstance() {
        return ourInstance;
    }

    /**
     * A null or empty key is ignored. An existing key is replaced, so each key holds at most one
     * observer, and registering again with the same key swaps the old observer out.
     */
    public void addObserver(String key,JockeyMsgObserver observer){
        if(TextUtils.isEmpty(key)){
            return;
        }
        synchronized (mObserverMap){
            if(mObserverMap.containsKey(key)){
                mObserverMap.remove(key);
            }
            mObserverMap.put(key,new WeakReference<>(observer));
        }
    }

    /**
     * The copy lets observers register others during a callback without disturbing iteration. It
     * also keeps the map lock from being held while observer code runs.
     */
    private Collection<WeakReference<JockeyMsgObserver>> snapshotObservers(){
        synchronized (mObserverMap){
            return new ArrayList<>(mObserverMap.values());
        }
    }

    /**
     * Returns the live values view; the dispatch methods use it only as a guard before iterating a
     * snapshot.
     */
    private Collection<WeakReference<JockeyMsgObserver>> getObserverSet(){
        if(mObserverMap != null){
            return mObserverMap.values();
        }
        return null;
    }

    @Override
    synchronized public void onMsgSend(String type, Object info) {
        if(getObserverSet() == null){
            return;
        }
        Iterator<WeakReference<JockeyMsgObserver>> iterator = snapshotObservers().iterator();
        while (iterator.hasNext()) {
            WeakReference<JockeyMsgObserver> weakObserver = iterator.next();
            JockeyMsgObserver observer = weakObserver.get();
            // A cleared weak reference yields null here, and that observer is skipped.
            if(observer != null){
                observer.onMsgSend(type,info);
            }
        }
    }

    @Override
    public void onMsgOn(String type) {
        if(getObserverSet() == null){
            return;
        }
        Iterator<WeakReference<JockeyMsgObserver>> iterator = snapshotObservers().iterator();
        while (iterator.hasNext()) {
            WeakReference<JockeyMsgObserver> weakObserver = iterator.next();
            JockeyMsgObserver observer = weakObserver.get();
            if(observer != null){
                observer.onMsgOn(type);
            }
        }
    }

    @Override
    public void jockeyHandlerFind(JockeyWebViewPayload jockeyPayload, int code, String msg, boolean isWebviewExist) {
        if(getObserverSet() == null){
            return;
        }
        Iterator<WeakReference<JockeyMsgObserver>> iterator = snapshotObservers().iterator();
        while (iterator.hasNext()) {
            WeakReference<JockeyMsgObserver> weakObserver = iterator.next();
            JockeyMsgObserver observer = weakObserver.get();
            if(observer != null){
                observer.jockeyHandlerFind(jockeyPayload,code,msg,isWebviewExist);
            }
        }
    }

    @Override
    public void msgFromWebview(JockeyWebViewPayload jockeyPayload) {
        if(getObserverSet() == null){
            return;
        }
        Iterator<WeakReference<JockeyMsgObserver>> iterator = snapshotObservers().iterator();
        while (iterator.hasNext()) {
            WeakReference<JockeyMsgObserver> weakObserver = iterator.next();
            JockeyMsgObserver observer = weakObserver.get();
            if(observer != null){
                observer.msgFromWebview(jockeyPayload);
            }
        }
    }

    @Override
    public void msgToWebview(int code, String msg) {
        if(getObserverSet() == null){
            return;
        }
        Iterator<WeakReference<JockeyMsgObserver>> iterator = snapshotObservers().iterator();
        while (iterator.hasNext()) {
            WeakReference<JockeyMsgObserver> weakObserver = iterator.next();
            JockeyMsgObserver observer = weakObserver.get();
            if(observer != null){
                observer.msgToWebview(code,msg);
            }
        }
    }
}
