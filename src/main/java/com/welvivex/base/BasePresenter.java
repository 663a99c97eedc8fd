package com.welvivex.base;

/**
 * Base of every presenter: holds the attached view while its screen is alive. Screens create it
 * through the no-arg constructor, then call attachView and start, and onDettach when destroyed.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public BasePresenter() {
    }

    public void attachView(V view) {
        this.view = view;
    }

    protected abstract void start();

    public void onDettach() {
        view = null;
    }

    public boolean isAttach() {
        return view != null;
    }
}
