/*
 * Holds a view and an optional model through weak references, so the presenter alone does not keep
 * either one alive. The model is built lazily: getModel calls createModel when no model is bound
 * or the old one has been collected, then reads it from the new reference. onDestroy drops both
 * references, and after that getView returns null.
 */
package com.melrenia.wellevio.authsdk.mvp.base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends IBaseView,M extends IBaseModel> {

    private WeakReference<V> weakReferenceView;
    private WeakReference<M> weakReferenceModel;

    public BasePresenter(V view) {
        this(view, null);
    }

    public BasePresenter(V v, M m) {
        weakReferenceView = new WeakReference<>(v);
        setModel(m);
    }

    /**
     * 获取當前view
     *
     * @return view
     */
    public V getView() {
        // hasView checks the referent as well, so a view that has been collected gives null
        // instead of an empty reference.
        if (hasView()) {
            return weakReferenceView.get();
        }
        return null;
    }

    /**
     * 检查是否绑定view
     *
     * @return 是否绑定
     */
    private boolean hasView() {
        return weakReferenceView != null && weakReferenceView.get() != null;
    }

    /**
     * 检查是否绑定model
     *
     * @return 是否绑定
     */
    private boolean hasModel() {
        return weakReferenceModel != null && weakReferenceModel.get() != null;
    }

    /**
     * 绑定model
     */
    private void setModel(M m) {
        // A null model is ignored, so a presenter built with the one-argument constructor gets its
        // model from createModel on the first getModel call.
        if (m != null)
            weakReferenceModel = new WeakReference<>(m);
    }

    /**
     * 获取模型
     *
     * @return model
     */
    public M getModel() {
        if (!hasModel()) {
            setModel(createModel());
        }
        return weakReferenceModel.get();
    }

    /**
     * 创建model
     */
    public abstract M createModel();

    public void onDestroy() {
        if (hasView()) {
            weakReferenceView.clear();
            weakReferenceView = null;
        }
        if (hasModel()) {
            weakReferenceModel.clear();
            weakReferenceModel = null;
        }
    }
}
