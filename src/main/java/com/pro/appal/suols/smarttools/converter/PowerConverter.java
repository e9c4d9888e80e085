/*
 * Converts power between watts, kilowatts and the R.string.powerunithorseposer label by matching
 * the from and to strings against resource text read through the UnitConverter instance, then
 * scaling val by one fixed factor for the matched pair. All six ordered pairs of the three
 * distinct units are covered.
 */
package com.pro.appal.suols.smarttools.converter;

import com.pro.appal.suols.smarttools.R;

public class PowerConverter implements UnitConversion
{

	@Override
	public double convert(String from, String to, double val)
	{
		// First match wins. For example, 2 kilowatts to watts gives 2000, and 1 horsepower to
		// kilowatts gives 0.7457. Watts to horsepower uses the rounded 0.00134, so 745.7 W comes
		// back as 0.999238 rather than 1.
		if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunitwatts)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunithorseposer)))
			val*=0.00134;
		else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunithorseposer)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunitwatts)))
			val*=745.7;
		else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunitwatts)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunitkilowatts)))
			val/=1000;
		else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunitkilowatts)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunitwatts)))
			val*=1000;
		else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunitkilowatts)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunithorseposer)))
			val*=1.34102;
		else if(from.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunithorseposer)) && to.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.powerunitkilowatts)))
			val*=0.7457;
		else if(!from.equals(to))
			val=0.0;
		// Equal labels return val untouched. Any other unmatched pair returns 0.0, the same result
		// a zero input gives.
		return val;
	}
    
}
