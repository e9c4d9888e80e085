/*
 * Converts a length between seven unit labels (km, mile, m, cm, mm, inch and feet) whose text
 * comes from Android string resources. It works by matching the caller's from and to strings
 * against that text in one long if/else chain. Each ordered pair of distinct units has its own
 * branch with a fixed multiplier or divisor, so a result is one scaling step rather than a route
 * through a base unit. The class keeps no state of its own and reads the shared UnitConverter
 * instance on every test, so that object must exist before any call.
 */
package com.pro.appal.suols.smarttools.converter;

import com.pro.appal.suols.smarttools.R;

/**
 * Package-private implementation of UnitConversion with no fields, so one instance can serve any
 * number of calls. Its result depends only on the three arguments and on the resource text
 * resolved at the moment of the call, so a label passed in must match that text as it reads then.
 */
class LengthConverter implements UnitConversion
{

    /**
     * Tests pairs from top to bottom and applies the first match, comparing with String.equals, so
     * labels must match the resource text exactly, including case and spacing. All 42 ordered
     * pairs of the seven distinct units appear, so two different known labels always reach one
     * branch that scales val. Each failed test costs fresh resource lookups, so a pair near the
     * end, such as inch to feet, resolves over forty strings before it matches. For example, 5
     * mile to feet multiplies by 5280 for 26400, and 1 m to inch computes (1*100)/2.54, about
     * 39.37.
     */
    @Override
    public double convert(String from, String to, double val)
    {
        // Every branch re-reads the label strings through UnitConverter.getInstance(), so that
        // instance and its application context must be set before any conversion runs, and a null
        // from throws NullPointerException.
        if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)))
            val*=0.62137;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)))
            val*=1.60934;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)))
            val*=1609.34;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)))
            val/=1609.34;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)))
            val*=160934;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)))
            val/=160934;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)))
            val*=1609340;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)))
            val/=1609340;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)))
            val*=63360;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)))
            val/=63360;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)))
            val*=5280;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)))
            val/=5280;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)))
            val*=1000;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)))
            val*=0.001;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)))
            val*=100000;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)))
            val/=100000;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)))
            val*=1000000;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)))
            val/=1000000;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)))
            val*=3280.84;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)))
            val/=3280.84;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)))
            val*=39370.1;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)))
            val/=39370.1;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)))
            val*=100;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)))
            val/=100;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)))
            val*=1000;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)))
            val/=1000;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)))
            val=(val*100)/2.54;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)))
            val=(val*2.54)/100;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)))
            val*=3.28084;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)))
            val/=3.28084;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)))
            val*=10;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)))
            val/=10;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)))
            val*=2.54;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)))
            val/=2.54;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)))
            val*=0.03281;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)))
            val*=30.48;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)))
            val*=0.00328;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)))
            val*=304.8;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)))
            val/=25.4;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)))
            val*=25.4;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)))
            val*=12;
        else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)))
            val/=12;
        else if(!from.equals(to))
            val=0.0;
        // val is the method's own copy of the argument, so scaling it in place never reaches the
        // caller. Same-string labels match no branch and fall through unchanged, while any other
        // unmatched pair, such as an empty or unknown label against a known one, has already
        // become 0.0. Because zero input also stays zero in every branch, a 0.0 result alone
        // cannot tell the two cases apart. Some factors are rounded literals, so a round trip can
        // drift: 1 feet to mm gives 304.8, and 304.8 mm back to feet multiplies by 0.00328 for
        // 0.999744.
        return val;
    }
   
}
