/*
 * Converts a weight between the units named by the weightunit string resources, matching the
 * ordered pair of option labels read through UnitConverter.getInstance() and scaling value by that
 * pair's factor. Branches are tried top to bottom and the first match wins. When no pair matches,
 * equal labels keep value unchanged and any other pair yields 0.0. No state is kept, so calls are
 * independent.
 */
package com.pro.appal.suols.smarttools.converter;

import com.pro.appal.suols.smarttools.R;

/**
 * The final else-if tests inequality rather than equality, so identical labels fall through it
 * with value unchanged and need no branch of their own.
 */
public class WeightConverter implements UnitConversion{

    /**
     * Returns value in outputOption's unit; a null inputOption throws NullPointerException at the
     * first equals call.
     */
    @Override
    public double convert(String inputOption, String outputOption, double value) {
        if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitkg)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitgm))) {
            // weightunitkg to weightunitgm: 3 becomes 3000.
            value = value * 1000;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitgm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitkg))) {
            // Floating-point division because value is a double: 250 gives 0.25, not 0.
            value = value / 1000;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitkg)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitlb))) {
            // 2 times 2.2046 gives 4.4092.
            value = value * 2.2046;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitlb)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitkg))) {
            // 10 times 0.454 gives 4.54.
            value = value * 0.454;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitkg)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitounce))) {
            value = value * 35.27396;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitounce)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitkg))) {
            value = value * 0.02835;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitkg)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitmg))) {
            // weightunitkg to weightunitmg: 0.002 gives 2000.
            value = value * 1000000;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitmg)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitkg))) {
            value = value / 1000000;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitgm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitlb))) {
            // Factor rounded to four decimals: 500 gives 1.1.
            value = value * 0.0022;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitlb)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitgm))) {
            // 2 times 453.6 gives 907.2.
            value = value * 453.6;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitgm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitmg))) {
            value = value * 1000;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitmg)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitgm))) {
            value = value / 1000;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitgm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitounce))) {
            value = value * 0.03527;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitounce)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitgm))) {
            value = value * 28.34952;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitlb)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitmg))) {
            // 1 gives 453592.37; the reverse branch divides by this same number.
            value = value * 453592.37;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitmg)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitlb))) {
            value = value / 453592.37;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitounce)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitmg))) {
            // 1 gives 28349.52313.
            value = value * 28349.52313;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitmg)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitounce))) {
            // Divides by 28349: 28349 gives exactly 1.
            value = value / 28349;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitlb)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitounce))) {
            // 16 per weightunitlb: 2 gives 32, and the reverse branch divides by 16.
            value = value * 16;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitounce)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.weightunitlb))) {
            value = value / 16;
        } else if (!inputOption.equals(outputOption)) {
            value = 0.0;
        }
        // Either the scaled value, the untouched input for equal labels, or 0.0 for an unlisted
        // pair.
        return value;
    }
}
