/*
 * Maps an Android TelephonyManager network-type constant to a short display label, such as LTE or
 * HSPA+, or UNKNOWN for any value it does not list.
 */
package com.pro.appal.suols.smarttools.siminfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Silences lint's API-level check for constants such as NETWORK_TYPE_LTE; they are compile-time
 * int constants, so they are inlined and no newer API is called at run time.
 */
@SuppressLint("NewApi")
class NetworkTypeNames {
	 Context context;
	NetworkTypeNames(Context context){
		try {
			this.context=context;
		} catch (Exception e) {
		}

	}
	// type is one of the TelephonyManager.NETWORK_TYPE_* values
	String describeNetworkType(int type){
		// Kept when no case matches, for example NETWORK_TYPE_UNKNOWN (0) or a newer type such as
		// NR, which falls through to default.
		String toReturn = "UNKNOWN";

		switch(type){
		case TelephonyManager.NETWORK_TYPE_GPRS:
			toReturn = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			toReturn = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			toReturn = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			toReturn = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			toReturn = "CDMA - EvDo rev. 0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			toReturn = "CDMA - EvDo rev. A";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			toReturn = "CDMA - 1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			toReturn = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			toReturn = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			toReturn = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			toReturn = "iDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			toReturn = "CDMA - EvDo rev. B";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			toReturn = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			toReturn = "CDMA - eHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			toReturn = "HSPA+";
			break;
		default:
			break;
		}

		return toReturn;
	}

}
