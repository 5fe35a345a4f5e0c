/*
 * Supplies the tab pager's pages and tab labels. Each of the first four positions returns the top
 * fragment that FragmentLayoutManagerModel keeps for the News, Loyalty, Guide or Settings tab.
 * Each label is built by drawing an icon from imageResId above that position's title text. The
 * page count comes only from the titles array, so both arrays must be indexed by the same
 * positions.
 */
package com.solmetia.vintagecoffeeandroid.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.solmetia.vintagecoffeeandroid.Enums.TabNumbersEnum;
import com.solmetia.vintagecoffeeandroid.Models.FragmentLayoutManagerModel;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created
    /**
     * Read with the same position as Titles in getPageTitle, so it needs at least as many entries
     * as there are titles.
     */
    private int[] imageResId;
    private Context context;

    public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int[] imageResId,Context context) {
        super(fm);
        this.Titles = mTitles;
        // imageResId's length is not checked against this count, so a shorter icon array throws
        // ArrayIndexOutOfBoundsException once a higher position asks for its title.
        this.NumbOfTabs = mTitles.length;
        this.imageResId = imageResId;
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {

        // A position of 4 or more, which getCount allows when more than four titles are passed,
        // falls through the switch.
        switch (position){
            case 0:
                return FragmentLayoutManagerModel.getInstance().getTopFragmentOfTab(TabNumbersEnum.News);
            case 1:
                return FragmentLayoutManagerModel.getInstance().getTopFragmentOfTab(TabNumbersEnum.Loyalty);
            case 2:
                return FragmentLayoutManagerModel.getInstance().getTopFragmentOfTab(TabNumbersEnum.Guide);
            case 3:
                return FragmentLayoutManagerModel.getInstance().getTopFragmentOfTab(TabNumbersEnum.Settings);
        }

        // The fallback is a new, empty Fragment and is not kept by the layout model.
        return new Fragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // An ImageSpan draws its drawable within the drawable's bounds, which start empty, so the
        // bounds are set to the icon's natural size.
        Drawable image = ContextCompat.getDrawable(context, imageResId[position]);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // Replace the leading blank space with the image icon
        SpannableString sb = new SpannableString(" \n" + Titles[position]);
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
        // The span covers only [0, 1), the space, and the exclusive flags keep text inserted at
        // either edge outside it.
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;

    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
