package com.pro.appal.suols.smarttools.siminfo;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("NewApi")
class NetworkTypeNames {
	 Context context;
	NetworkTypeNames(Context consdfsafasafe){
		try {
			context=consdfsafasafe;
		} catch (Exception e) {
		}

	}
	// type is one of the TelephonyManager.NETWORK_TYPE_* values
	String describeNetworkType(int type){
		String toReturn = "UNKNOWN";

		switch(type){
		case 1:
			toReturn = "GPRS";
			break;
		case 2:
			toReturn = "EDGE";
			break;
		case 3:
			toReturn = "UMTS";
			break;
		case 4:
			toReturn = "CDMA";
			break;
		case 5:
			toReturn = "CDMA - EvDo rev. 0";
			break;
		case 6:
			toReturn = "CDMA - EvDo rev. A";
			break;
		case 7:
			toReturn = "CDMA - 1xRTT";
			break;
		case 8:
			toReturn = "HSDPA";
			break;
		case 9:
			toReturn = "HSUPA";
			break;
		case 10:
			toReturn = "HSPA";
			break;
		case 11:
			toReturn = "iDEN";
			break;
		case 12:
			toReturn = "CDMA - EvDo rev. B";
			break;
		case 13:
			toReturn = "LTE";
			break;
		case 14:
			toReturn = "CDMA - eHRPD";
			break;
		case 15:
			toReturn = "HSPA+";
			break;
		default:
			break;
		}

		return toReturn;
	}

}
