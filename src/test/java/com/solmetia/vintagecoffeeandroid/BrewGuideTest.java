/*
 * Walks through the four brew methods on the Guide tab and compares the screen with each method's
 * own model. It checks the recipe at the default cup count, the grind image, the recipe again at
 * the largest cup count, and Back to the menu. The models supply every expected value, so the test
 * checks that the screen agrees with the model, not fixed numbers.
 */
package com.solmetia.vintagecoffeeandroid;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;
import com.solmetia.vintagecoffeeandroid.Interfaces.IBrewMethod;
import com.solmetia.vintagecoffeeandroid.Models.AeropressBrewMethodModel;
import com.solmetia.vintagecoffeeandroid.Models.ChemexBrewMethodModel;
import com.solmetia.vintagecoffeeandroid.Models.PlungerBrewMethodModel;
import com.solmetia.vintagecoffeeandroid.Models.PouroverBrewMethodModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.solmetia.vintagecoffeeandroid.AppStart.idle;
import static com.solmetia.vintagecoffeeandroid.AppStart.launch;
import static com.solmetia.vintagecoffeeandroid.AppStart.tabInView;
import static com.solmetia.vintagecoffeeandroid.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrewGuideTest {
    @Rule
    public final StandInShop shop = new StandInShop();

    @Test
    public void eachMethodShowsItsRecipeForTheChosenCupsAndBackReturnsToTheMenu() {
        MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        // The order must match the menu rows: row i is clicked and compared with methods[i].
        IBrewMethod[] methods = {new AeropressBrewMethodModel(), new ChemexBrewMethodModel(),
                new PlungerBrewMethodModel(), new PouroverBrewMethodModel()};

        for (int i = 0; i < methods.length; i++) {
            IBrewMethod method = methods[i];
            ListView menu = (ListView) activity.findViewById(R.id.brew_guide_menu_list);
            // getChildAt(i) needs all four rows laid out as children of the list at once.
            menu.performItemClick(menu.getChildAt(i), i, i);
            idle();

            int cups = Math.round(method.defaultSelectedValue());
            assertRecipe(texts(tabInView(activity)), method, cups);
            Drawable grind = ((ImageView) tabInView(activity).findViewById(R.id.brew_grind_image)).getDrawable();
            assertEquals(method.grindImageResource(), shadowOf(grind).getCreatedFromResId());

            SeekBar cupSelector = (SeekBar) tabInView(activity).findViewById(R.id.brew_cup_selector);
            // The maximum bar position is expected to show the recipe for maxCupSelectorValue. It
            // is checked without idling, so the screen must update inside the progress change
            // itself.
            cupSelector.setProgress(cupSelector.getMax());
            assertRecipe(texts(tabInView(activity)), method, method.maxCupSelectorValue());

            // Back pops the recipe and leaves the menu, whose first row reads Aeropress.
            activity.onBackPressed();
            idle();
            assertTrue(texts(tabInView(activity)).contains("Aeropress"));
        }
    }

    /**
     * The header must be the first shown text and the first numbered step the last. %.0f rounds
     * half up in the default locale, so a coffee amount of 16.5 is expected as "Coffee: 17 g".
     */
    private static void assertRecipe(List<String> shown, IBrewMethod method, int cups) {
        double chosen = cups;
        assertEquals(method.headerName(), shown.get(0));
        assertTrue(shown.contains("Cups: " + cups));
        assertTrue(shown.contains(String.format("Coffee: %.0f g", method.coffeeVolume(chosen))));
        assertTrue(shown.contains(String.format("Water: %.0f ml", method.waterVolume(chosen))));
        assertTrue(shown.contains(String.format("Yield: %.0f ml", method.yieldVolume(chosen))));
        assertTrue(shown.contains("Brew time: " + method.brewTime(chosen)));
        assertTrue(shown.contains("Grind: " + method.grind()));
        assertTrue(shown.get(shown.size() - 1).startsWith("1. " + method.steps()[0]));
    }
}
