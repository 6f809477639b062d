/*
 * Supplies ViewPager pages by inflating one layout resource per position from the given array.
 * instantiateItem adds the inflated view to the container and returns that view as the page key.
 * isViewFromObject matches pages by identity, and destroyItem removes the same view, so the three
 * methods rely on the key and the view being one object.
 */
package com.app.projectpractice.Adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.app.projectpractice.MainActivity;
import com.app.projectpractice.Util.GlobalValues;

public class TutorialPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    int[] layouts;
    GlobalValues globalValues;

    public TutorialPagerAdapter(Context mContext, int[] layouts) {
        this.mContext = mContext;
        this.layouts = layouts;
        globalValues = new GlobalValues(mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = LayoutInflater.from(mContext);
        // Inflated without attaching, then added explicitly on the next line, because the pager
        // expects the adapter to put the page into the container.
        View view = inflater.inflate(layouts[position], container, false);
        container.addView(view);

        return view;

    }

    /**
     * Records the "user" value, opens MainActivity and finishes the host. The cast requires
     * mContext to be an Activity.
     */
    private void moveToMainScreen() {
        globalValues.put("user", "practice");
        Intent intent = new Intent(mContext, MainActivity.class) ;
        mContext.startActivity(intent);
        ((Activity)mContext).finish();
    }

    @Override
    public int getCount() {
        // One page per layout id, so the array length sets the page count.
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
