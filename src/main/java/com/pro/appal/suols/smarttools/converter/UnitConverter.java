/*
 * Converts a typed value between two units of a chosen category. Choosing a category reloads both
 * unit spinners from that category's string array. The convert button parses the value and passes
 * the two selected unit labels to the matching UnitConversion. The conversions and unitArrays
 * arrays are parallel, both indexed by the category spinner position. The static instance is set
 * in onCreate and cleared in onDestroy, so the converters can reach the running screen.
 */
package com.pro.appal.suols.smarttools.converter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.appal.suols.smarttools.R;

import java.text.DecimalFormat;

/**
 * The converter screen: a category, a from and a to unit, and a value converted by that category's
 * UnitConversion. The converters read their unit labels through getInstance(), so the running
 * screen is kept there.
 */
public class UnitConverter extends AppCompatActivity {

    /**
     * onDestroy clears this only while it still points to the screen being destroyed, so a newer
     * screen's instance stays.
     */
    private static UnitConverter instance;

    /**
     * The order must match converter_categories and unitArrays. For example, position 3 selects
     * TemperatureConverter together with temperature_units.
     */
    private UnitConversion[] conversions = {new LengthConverter(), new WeightConverter(),
            new VolumeConverter(), new TemperatureConverter(), new VelocityConverter(), new PowerConverter()};
    private int[] unitArrays = {R.array.length_units, R.array.weight_units, R.array.volume_units,
            R.array.temperature_units, R.array.velocity_units, R.array.power_units};

    private Spinner categorySpinner, fromSpinner, toSpinner;
    private EditText valueInput;
    private TextView resultText;

    public static UnitConverter getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_unit_converter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("CONVERTER");

        categorySpinner = (Spinner) findViewById(R.id.category);
        fromSpinner = (Spinner) findViewById(R.id.from_unit);
        toSpinner = (Spinner) findViewById(R.id.to_unit);
        valueInput = (EditText) findViewById(R.id.value);
        resultText = (TextView) findViewById(R.id.result);
        Button convertButton = (Button) findViewById(R.id.convert);

        categorySpinner.setAdapter(spinnerAdapter(R.array.converter_categories));
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // New adapters reset both spinners to the first unit of the category. The old
                // result is cleared because it belongs to the previous category.
                fromSpinner.setAdapter(spinnerAdapter(unitArrays[position]));
                toSpinner.setAdapter(spinnerAdapter(unitArrays[position]));
                resultText.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value;
                try {
                    // " 12.5 " parses as 12.5. Empty or non-numeric text shows a toast and
                    // converts nothing.
                    value = Double.parseDouble(valueInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast(getApplicationContext(), "Please enter a value", "short");
                    return;
                }
                // The units are passed as their display labels, so the converters work on the same
                // strings the spinners show.
                double result = conversions[categorySpinner.getSelectedItemPosition()].convert(
                        fromSpinner.getSelectedItem().toString(), toSpinner.getSelectedItem().toString(), value);
                // Shows up to ten decimals and drops trailing zeros: 2.5400 becomes "2.54" and 1/3
                // becomes "0.3333333333".
                resultText.setText(new DecimalFormat("0.##########").format(result));
            }
        });
    }

    private ArrayAdapter<CharSequence> spinnerAdapter(int arrayId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public void showToast(Context context, String message, String duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastcustom));
        TextView text = (TextView) layout.findViewById(R.id.texttoast);
        text.setText(message);
        Toast toast = new Toast(context);
        toast.setView(layout);
        // Any duration other than "short" gives a long toast.
        if (duration.equals("short")) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow behaves like back.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
