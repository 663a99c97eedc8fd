package com.welvivex.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * BaseFragment whose first data load waits until the page is shown: lazyFetchData() runs once
 * per created view, the first time that view is resumed while visible to the user.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    private boolean viewCreated;
    private boolean dataFetched;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        dataFetched = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            tryFetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            tryFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    private void tryFetchData() {
        if (viewCreated && !dataFetched) {
            dataFetched = true;
            lazyFetchData();
        }
    }

    protected abstract void lazyFetchData();
}
