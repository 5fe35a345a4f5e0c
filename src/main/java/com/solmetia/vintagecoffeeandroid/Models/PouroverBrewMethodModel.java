/*
 * Describes pour-over brewing as an IBrewMethod: a fixed list of instruction texts, per-cup
 * amounts derived from one 215 cup size, a brew-time string and the limits for the cup selector.
 * waterVolume feeds yieldVolume, which subtracts coffeeVolume, so changing cupSize moves all three
 * amounts together. The methods keep no state beyond the fields and can be called in any order.
 */
package com.solmetia.vintagecoffeeandroid.Models;

import android.text.format.DateUtils;

import com.solmetia.vintagecoffeeandroid.Enums.BrewMethodNames;
import com.solmetia.vintagecoffeeandroid.Interfaces.IBrewMethod;
import com.solmetia.vintagecoffeeandroid.R;

public class PouroverBrewMethodModel implements IBrewMethod {

    /**
     * Volume of one cup, and every amount scales linearly from it; for example, 2 cups give 2 *
     * 215 = 430 water.
     */
    private Double cupSize = 215d;

    /**
     * steps() returns this same array instance, so a caller that edits it changes the steps for
     * every later call.
     */
    private String[] steps = new String[]{
            "Put the paper filter in the dripper and place on a cup",
            "Add boiling water to wet the filter and heat up the dripper and cup",
            "After heating, empty the cup",
            "Add your coarsely ground coffee to the dripper",
            "Add a small dose of water to the coffee grounds - just enough to evenly wet them. Start a timer. You will notice a couple of bubbles being released by the coffee as it starts to bloom.",
            "After 45 seconds, add the remainder of the water in a consistent stream. Keep an eye on the timer as you are pouring.",
            "A dripper allows for aeration of the coffee during brewing so the speed at which you pour will have a direct influence on how quickly the coffee runs through the filter",
            "If brewing was too fast and coffee tastes a bit weak, you either have to slow down your pour or you may need to grind a bit finer (or even experiment with up-dosing the coffee slightly)",
            "If brewing was too slow and coffee tastes bitter it may be that your pour was too slow. It can also be be that your grind was too fine.",
            "Experiment and find the grind and ratio that works for your cup!"
    };

    @Override
    public String headerName() {
        return BrewMethodNames.Pourover.name();
    }

    @Override
    public String[] steps() {
        return steps;
    }

    @Override
    public Double waterVolume(Double cups) {
        return cups*cupSize;
    }

    @Override
    public Double yieldVolume(Double cups) {
        // Water minus coffee, for example 215 - 14 = 201 for one cup.
        return waterVolume(cups) - coffeeVolume(cups);
    }

    @Override
    public Double coffeeVolume(Double cups) {
        // Coffee is cups * 2.15 * 6.6, rounded to a whole number and turned back into a double; 1
        // cup gives 14.19 → 14, and 2 cups give 28.38 → 28.
        return Math.round(cups*(cupSize/100)*6.6)/1d;
    }

    @Override
    public String brewTime(Double cups) {
        // Two minutes for the first cup plus one minute for each extra cup, in seconds: 1 cup
        // gives 120 s ("02:00") and 2 cups give 180 s ("03:00"); 1.5 cups would give 150 s.
        return DateUtils.formatElapsedTime(Math.round(((cups-1d)*60)+120));
    }

    @Override
    public Integer minCupSelectorValue() {
        return 1;
    }

    @Override
    public Integer maxCupSelectorValue() {
        // With the selector limited to 1–2 cups, brewTime stays between 120 and 180 seconds.
        return 2;
    }

    @Override
    public float defaultSelectedValue() {
        return 1f;
    }

    @Override
    public String grind() {
        return "MEDIUM";
    }

    @Override
    public int grindImageResource() {
        return R.drawable.medium_grind;
    }

}
