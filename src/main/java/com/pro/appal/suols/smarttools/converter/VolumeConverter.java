/*
 * Converts a volume by comparing the input and output option strings, in a fixed order, against
 * unit labels read from the string resources of the application context reached through
 * UnitConverter.getInstance(). Each branch covers one ordered pair of labels and scales value by a
 * fixed factor, so the first matching pair decides the result. Pairs treated as equal in size, and
 * identical labels, return value unchanged, while any pair not listed yields 0.0. The method keeps
 * no state, and every comparison reads its resource string again.
 */
package com.pro.appal.suols.smarttools.converter;

import com.pro.appal.suols.smarttools.R;

/**
 * Visible only inside its package; option strings must match the resource text exactly, because
 * String.equals is case-sensitive and Android resources can change with the locale.
 */
class VolumeConverter implements UnitConversion {

    /**
     * Returns value expressed in outputOption's unit; a null inputOption throws
     * NullPointerException at the first comparison, and value is reassigned in place and returned
     * once the chain ends.
     */
    @Override
    public double convert(String inputOption,String outputOption, double value){
        if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres))) {
            // Litres to millilitres: 2.5 becomes 2500.
            value = value * 1000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres))) {
            // value is a double, so dividing by the int literal 1000 is floating-point: 1500
            // millilitres gives 1.5 litres, not 1.
            value = value /1000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm))) {
            // Multiplying by 0.001 is the same as dividing by 1000: 250 litres gives 0.25 of
            // volumeunitcubicm.
            value = value * 0.001;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres))) {
            value = value * 1000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm))) {
            // Uses the same factor as litres to millilitres, since volumeunitcubiccm and
            // millilitres are handled as equal further down.
            value = value * 1000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres))) {
            value = value * 0.001;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm))) {
            // A thousand times the volumeunitcubiccm factor: 1 litre gives 1,000,000.
            value = value * 1000000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres))) {
            value = value / 1000000;
        } else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet))) {
            // Factor rounded to five decimals: 2 litres times 0.03531 gives 0.07062.
            value = value * 0.03531;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres))) {
            // One volumeunitcubicfeet gives 28.31685 litres.
            value = value * 28.31685;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm))) {
            // Evaluated left to right, so value*100 is already a double and the whole product is
            // floating-point: 2 gives 2,000,000.
            value = value * 100*100*100;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm))) {
            value = value / 1000000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm))) {
            // Same left-to-right double arithmetic: 0.5 gives 500,000,000.
            value = value * 1000*1000*1000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm))) {
            // The int literal 1000000000 fits in int and is promoted to double, so 2,500,000,000
            // gives 2.5.
            value = value / 1000000000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres))) {
            value = value * 1000000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm))) {
            value = value / 1000000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet))) {
            // The reverse branch below divides by this same 35.31467, so the two directions agree
            // up to floating-point rounding.
            value = value * 35.31467;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm))) {
            value = value / 35.31467;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm))) {
            value = value * 1000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm))) {
            value = value / 1000;
        }else if ((inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres))) || (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)))) {
            // cubic centimetres and millilitres are equal, value stays as it is
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) &&  outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet))) {
            // Divides by the volumeunitcubiccm count per volumeunitcubicfeet: 28316.84659 gives 1.
            value = value / 28316.84659;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm))) {
            value = value * 28316.84659;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres))) {
            // Multiplying by 0.001 here matches the volumeunitcubicmm to volumeunitcubiccm step,
            // because millilitres and volumeunitcubiccm are treated as equal: 5000 gives 5.
            value = value * 0.001;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm))) {
            value = value * 1000;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet))) {
            // A thousand times the volumeunitcubiccm factor, so 28316846.592 gives 1.
            value = value / 28316846.592;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm))) {
            value = value * 28316846.592;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres))) {
            // Reuses the volumeunitcubiccm factor, because millilitres and volumeunitcubiccm are
            // treated as equal above: 2 gives 56633.69318.
            value = value * 28316.84659;
        }else if (inputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && outputOption.equals(UnitConverter.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet))) {
            value = value / 28316.84659;
        }else if ( inputOption.equals(outputOption)) {
            // same unit, value stays as it is
        }else {
            // Any pair not listed, such as an unrecognised label, ends here, so the caller gets
            // 0.0 rather than an exception; a new unit needs its own branch for each direction and
            // each other unit.
            value = 0.0;
        }
        // For the branches with empty bodies this is the input value untouched.
        return value;
    }
}
