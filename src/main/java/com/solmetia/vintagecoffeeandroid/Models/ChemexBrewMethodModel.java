/*
 * Supplies the Chemex recipe through IBrewMethod: instruction steps, a cup range of 2 to 4 with 4
 * preselected, a coarse grind, and amounts derived from a 190 mL cup. Coffee follows a 1:14 ratio
 * to the water and is rounded, and yield is water minus that rounded coffee. Brew time varies with
 * the cup count.
 */
package com.solmetia.vintagecoffeeandroid.Models;

import android.text.format.DateUtils;

import com.solmetia.vintagecoffeeandroid.Enums.BrewMethodNames;
import com.solmetia.vintagecoffeeandroid.Interfaces.IBrewMethod;
import com.solmetia.vintagecoffeeandroid.R;

/**
 * Model for the Chemex brewing method data
 */
public class ChemexBrewMethodModel implements IBrewMethod {

    /* the volume of single cup of water */
    private Double cupSize = 190d;

    /* instructions for each step */
    private String[] steps = {
            "Put the paper filter in the Chemex with the 3-sided side facing the Chemex spout",
            "Add boiling water to wet the filter and heat up the Chemex",
            "After heating, empty the Chemex",
            "Add your coarsely ground coffee",
            "Add a small dose of water to the coffee grounds - just enough to evenly wet them. " +
            "Start a timer. You will notice a couple of bubbles being released by the coffee as it starts to bloom.",
            "After 45 seconds, add the remainder of the water in a consistent stream. Use a relatively quick pour to keep the water-level about 1cm from the top rim until all water has been added.",
            "With a Chemex, the speed at which the coffee filters through is mostly determined by your dose and grind. If these factors are correct, the brew should naturally complete in the desired time without too much focus on pouring speed.",
            "You should end up with a bold but clear, sweet cup of coffee" ,
            "If brewing was too fast and coffee tastes a bit weak, try a finer grind",
            "If brewing was too slow and coffee tastes bitter, try making it courser"
    };

    @Override
    public String headerName() {
        return BrewMethodNames.Chemex.name();
    }

    @Override
    public String[] steps() {
        return steps;
    }

    @Override
    public Double waterVolume(Double cups) {
        //Water volume (mL) = [cups] * [Cup Volume]
        return cups * cupSize;
    }

    /**
     * Uses the rounded coffee amount, so 4 cups yield 760 - 54 = 706.
     */
    @Override
    public Double yieldVolume(Double cups) {
        //Expected yield = [water volume] - [coffee volume]

        return waterVolume(cups) - coffeeVolume(cups);
    }

    @Override
    public Double coffeeVolume(Double cups) {

        // This is the water divided by 14: 2 cups give 380 / 14 = 27.14, returned as 27, and 4
        // cups give 54.29, returned as 54.
        Double coffeeVolume = cups * (cupSize / 14);

        long roundOffCoffeeVolume = Math.round(coffeeVolume);

        return (double) roundOffCoffeeVolume;
    }

    @Override
    public String brewTime(Double cups) {
        //3m 30s + 1m for each additional cup after the 2nd. Subtract 30 seconds for 4+ cups
        double brewTimeSeconds = 210 + 60 * (cups - 2);

        // The 30-second cut applies from 4 cups on: 2 cups give 210 s (03:30), 3 cups give 270 s
        // (04:30), and 4 cups give 330 - 30 = 300 s (05:00).
        if(cups >= 4){
            brewTimeSeconds -= 30;
        }

        // Cups is a Double, so the seconds are rounded to a whole long before they are formatted
        // as MM:SS; 2.5 cups give 240 s, shown as 04:00.
        long elapsedSeconds = Math.round(brewTimeSeconds);

        return DateUtils.formatElapsedTime(elapsedSeconds);
    }

    @Override
    public Integer minCupSelectorValue() {
        return 2;
    }

    @Override
    public Integer maxCupSelectorValue() {
        return 4;
    }

    /**
     * Preselects the maximum of the 2 to 4 range.
     */
    @Override
    public float defaultSelectedValue() {
        return 4;
    }

    @Override
    public String grind() {
        return "COARSE";
    }

    @Override
    public int grindImageResource() {
        return R.drawable.coarse_grind;
    }
}
