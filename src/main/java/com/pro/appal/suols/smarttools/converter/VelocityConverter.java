/*
 * Converts speed among miles per hour, km per hour, metres per second and feet per second. It
 * matches the from and to labels against resource strings read through the UnitConverter instance.
 * Each of the twelve ordered pairs of distinct units has its own branch. Hour-based and
 * second-based units are bridged by multiplying or dividing by 3600 together with a length factor.
 */
package com.pro.appal.suols.smarttools.converter;

import com.pro.appal.suols.smarttools.R;

class VelocityConverter implements UnitConversion
{
    @Override
    public double convert(String from, String to, double val)
    {
        // Branches run top to bottom and the first match scales val. For example, 60 mph to feet
        // per second gives (60*5280)/3600 = 88, 36 km/h to metres per second gives (36*1000)/3600
        // = 10, and 1 mph to metres per second gives 1609.34/3600, about 0.44704. The mph and km/h
        // factors are the same literals LengthConverter uses for mile and km, and 3.28084 matches
        // its metre-to-feet factor.
        if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)))
           val*=1.60934;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)))
           val*=0.62137;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)))
           val=(val*1609.34)/3600;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)))
           val=(val*3600)/1609.34;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)))
           val=(val*5280)/3600;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)))
           val=(val*3600)/5280;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)))
           val=(val*1000)/3600;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)))
           val=(val*3600)/1000;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)))
           val=(val*3280.84)/3600;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)))
            val=(val*3600)/3280.84;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)))
           val*=3.28084;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)))
           val/=3.28084;
        else if(!from.equals(to))
           val=0.0;
        // Identical labels return val as given. Other unmatched pairs, including an empty or
        // unknown label against a known one, return 0.0, which a zero input also produces.
        return val;
    }
   
}
