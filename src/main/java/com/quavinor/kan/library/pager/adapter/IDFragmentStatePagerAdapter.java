package com.quavinor.kan.library.pager.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of fragments whose pages are known by an id rather than by their position: a page
 * keeps its fragment (or the fragment's saved state, once it went out of the pager's reach) under
 * its id, so when the data moves a page to another position it is found again there, and a page
 * whose id is gone (getPositionOf gives a negative number) is dropped with its state.
 * <p>
 * A subclass gives the id of each position (getItemId), the position of an id (getPositionOf)
 * and the fragment of an id (getItem), and calls notifyDataSetChanged when its data changes.
 */
public abstract class IDFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction = null;
    /** fragments added to the pager, by page id */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /** saved states of fragments taken out of the pager, by page id */
    private SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
    private Fragment currentPrimaryItem = null;

    public IDFragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * @return a new fragment for the page with this id
     */
    public abstract Fragment getItem(int id);

    /**
     * @return the id of the page at this position
     */
    protected abstract int getItemId(int position);

    /**
     * @return the position of the page with this id, negative when there is no such page any more
     */
    protected abstract int getPositionOf(int id);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int id = getItemId(position);
        Fragment fragment = fragments.get(id);
        if (fragment != null) {
            return fragment;
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        fragment = getItem(id);
        Fragment.SavedState state = savedStates.get(id);
        if (state != null) {
            fragment.setInitialSavedState(state);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.put(id, fragment);
        curTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        int index = fragments.indexOfValue(fragment);
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        if (index >= 0) {
            int id = fragments.keyAt(index);
            fragments.removeAt(index);
            // a page still in the data keeps its state for when it comes back; a removed one not
            if (getPositionOf(id) >= 0 && fragment.isAdded()) {
                savedStates.put(id, fragmentManager.saveFragmentInstanceState(fragment));
            } else {
                savedStates.remove(id);
            }
        }
        curTransaction.remove(fragment);
        if (fragment == currentPrimaryItem) {
            currentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * A page is where its id now is; a page whose id is gone is taken out of the pager.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOfValue((Fragment) object);
        if (index < 0) {
            return POSITION_NONE;
        }
        int position = getPositionOf(fragments.keyAt(index));
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        for (int i = savedStates.size() - 1; i >= 0; i--) {
            if (getPositionOf(savedStates.keyAt(i)) < 0) {
                savedStates.removeAt(i);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putSparseParcelableArray("states", savedStates);
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment != null && fragment.isAdded()) {
                fragmentManager.putFragment(state, "f" + fragments.keyAt(i), fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        SparseArray<Fragment.SavedState> states = bundle.getSparseParcelableArray("states");
        savedStates = states != null ? states : new SparseArray<Fragment.SavedState>();
        fragments.clear();
        for (String key : bundle.keySet()) {
            if (key.startsWith("f")) {
                Fragment fragment = fragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    fragment.setMenuVisibility(false);
                    fragments.put(Integer.parseInt(key.substring(1)), fragment);
                }
            }
        }
    }
}
