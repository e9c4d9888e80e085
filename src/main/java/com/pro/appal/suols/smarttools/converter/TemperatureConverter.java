/*
 * Converts a temperature between Celsius and Fahrenheit labels read from string resources through
 * the UnitConverter instance.
 */
package com.pro.appal.suols.smarttools.converter;

import com.pro.appal.suols.smarttools.R;

class TemperatureConverter implements UnitConversion
{
    @Override
    public double convert(String from, String to, double val)
    {
        // For example, 100 C gives (100*9)/5+32 = 212 F, and -40 maps to -40 in both directions.
        // Any other differing pair, such as a third label, returns 0.0.
        if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitc)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitf)))
            val=((val*9)/5)+32;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitf)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitc)))
            val=((val-32)*5)/9;
        else if(!from.equals(to))
            val=0.0;
        return val;
    }
   
}
