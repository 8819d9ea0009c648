package com.ixsatro.mobile.overseas.fragment;

/**
 * Fragment of a pager that loads its data only when the user first sees it: every visibility
 * change of the page calls {@link #onVisible()} / {@link #onInvisible()}, and becoming visible
 * calls {@link #lazyLoad()}, which loads once the view is ready (subclasses keep their own
 * "prepared" and "loaded once" flags).
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /** Whether the page is the one shown in its pager. */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void lazyLoad();
}
