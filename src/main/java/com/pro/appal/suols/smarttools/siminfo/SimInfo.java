/*
 * Shows what TelephonyManager tells of the SIM and the network: state, operator name and code,
 * country, phone type, roaming and the network type, named through NetworkTypeNames. The home
 * opens it once the phone state permission is granted.
 */
package com.pro.appal.suols.smarttools.siminfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

public class SimInfo extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_siminfo);
		setTitle("Sim Info");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		NetworkTypeNames networkTypeNames = new NetworkTypeNames(this);
		((TextView) findViewById(R.id.sim_state)).setText("SIM State : " + describeSimState(tm.getSimState()));
		((TextView) findViewById(R.id.operator_name)).setText("Operator : " + tm.getSimOperatorName());
		((TextView) findViewById(R.id.operator_code)).setText("Operator Code : " + tm.getSimOperator());
		((TextView) findViewById(R.id.country)).setText("Country : " + tm.getSimCountryIso().toUpperCase());
		((TextView) findViewById(R.id.phone_type)).setText("Phone Type : " + describePhoneType(tm.getPhoneType()));
		((TextView) findViewById(R.id.roaming)).setText("Roaming : " + (tm.isNetworkRoaming() ? "Yes" : "No"));
		((TextView) findViewById(R.id.network_type)).setText("Network Type : " + networkTypeNames.describeNetworkType(tm.getNetworkType()));
	}

	// state is one of the TelephonyManager.SIM_STATE_* values
	private String describeSimState(int state) {
		switch (state) {
		case TelephonyManager.SIM_STATE_ABSENT:
			return "ABSENT";
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			return "PIN REQUIRED";
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			return "PUK REQUIRED";
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			return "NETWORK LOCKED";
		case TelephonyManager.SIM_STATE_READY:
			return "READY";
		default:
			return "UNKNOWN";
		}
	}

	// type is one of the TelephonyManager.PHONE_TYPE_* values
	private String describePhoneType(int type) {
		switch (type) {
		case TelephonyManager.PHONE_TYPE_GSM:
			return "GSM";
		case TelephonyManager.PHONE_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.PHONE_TYPE_SIP:
			return "SIP";
		default:
			return "NONE";
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
