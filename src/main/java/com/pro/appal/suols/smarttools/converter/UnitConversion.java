/*
 * Declares the one conversion call that each converter here implements, taking source label,
 * target label and value.
 */
package com.pro.appal.suols.smarttools.converter;

public interface UnitConversion
{
    public double convert(String from,String to,double val);
}
