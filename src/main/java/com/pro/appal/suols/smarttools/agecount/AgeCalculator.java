/*
 * Holds today's date and a birth date and derives the age from them as whole years, months and
 * days. getCurrentDate captures today and setBirthDate captures the birth date, both with
 * one-based months. computeYears, computeMonths and computeDays must then run in that order, since
 * the later steps borrow from the values the earlier ones left. The getters return the results as
 * strings.
 */
package com.pro.appal.suols.smarttools.agecount;

import java.util.Calendar;

/** This is helper class. Used to compute the age for a specific birth date */ 
 class AgeCalculator {
	 
	 /** Instance variables to store various values */
	 private int months;
	 private int years; 
	 private int days;
	 private int currentMonth;
	 private int currentYear;
	 private int currentDay;
	 private int	birthYear;
	 private	int	birthMonth;
	 private	int birthDay;
	 
	 /** Return system date */
	String getCurrentDate()
	{
		Calendar today = Calendar.getInstance();
		currentYear = today.get(Calendar.YEAR);
		currentMonth = today.get(Calendar.MONTH);
		// Calendar months are zero-based, so one is added to match setBirthDate.
		currentMonth = currentMonth + 1;
		currentDay = today.get(Calendar.DAY_OF_MONTH);
		return currentDay + " / " + currentMonth + " / " + currentYear;
	}
	
	/** Store the birth date picked by the user */
	 void setBirthDate(int year , int month , int day)
	{
		birthYear = year;
		birthMonth = month;
		birthMonth = birthMonth + 1;
		birthDay =  day;
	}
	 
	/** Compute age wrt to the values enterd by user */
	void computeYears(){
		years = currentYear - birthYear;
	}
	void computeMonths(){
		if(currentMonth >= birthMonth)
		{
			months = currentMonth - birthMonth;
			
		}
		else
		{
			// The birth month is not yet reached this year, so a year is borrowed: current month 3
			// and birth month 5 give 3 - 5 + 12 = 10 months and one year fewer.
			months = currentMonth - birthMonth;
			months = months + 12;
			years = years - 1;
		}

	}
	void computeDays(){
		if(currentDay >= birthDay)
		{
			days = currentDay - birthDay;
			
		}
		else
		{
			days = currentDay - birthDay;
			// A borrowed month counts as 30 days: current day 10 and birth day 20 give 10 - 20 +
			// 30 = 20 days.
			days = days + 30;
			
			// With no month left to borrow, months wraps to 11 and a year is taken instead.
			if(months == 0)
			{
				months = 12 - 1;
				years = years - 1;
				
			}
			else
			{
				months = months -1;
			}
		}
	}
	 
	/** Return computed values */
	String getYears(){
		return "" + years;
	}
		String getMonths(){
		return "" + months;
	}
		 public String getDays(){
		return "" + days;
	}
			
}
