package com.soldetix.android.modules.shared;

/**
 * Presenter of a legacy screen: holds its view until the screen is destroyed. onCreateView runs
 * once the screen's views exist (BaseActivity calls it after onCreate); afterwards view is null.
 */
public class Presenter<V> {
    protected V view;

    public Presenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void onCreateView() {
    }

    public void onDestroy() {
        view = null;
    }
}
