/*
 * Supplies the two pages of a ViewPager: position 0 is a new RecoveredPhotosFragment titled
 * Photos, and position 1 is a new RecoveredVideosFragment titled Videos. instantiateItem and
 * destroyItem keep a position-keyed map of the fragments currently attached, so callers can reach
 * a live page through it.
 */
package app.recovered.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * An entry exists only between instantiateItem and destroyItem for that position; looking up a
     * destroyed page returns null from SparseArray.get.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(@NonNull FragmentManager fm)
    {
        super(fm);
    }

    public Object instantiateItem(ViewGroup viewGroup, int i)
    {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        this.fragments.put(i, fragment);
        return fragment;
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj)
    {
        this.fragments.remove(i);
        super.destroyItem(viewGroup, i, obj);
    }


    @Override
    public int getCount()
    {
        return 2;
    }


    @Override
    public Fragment getItem(int i)
    {
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            return new RecoveredVideosFragment();
        }
        return new RecoveredPhotosFragment();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int i)
    {
        if(i == 0) {
            return "Photos";
        }
        if(i == 1) {
            return "Videos";
        }
        return null;
    }

}
