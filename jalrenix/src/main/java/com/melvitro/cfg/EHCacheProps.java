/*
 * Reads cache settings from the general configuration through ConfigProps, one setting per method.
 * Only a ConfigurationException yields a fallback, printed with its stack trace: not eternal, 20
 * entries, overflow to disk, 30 seconds idle and 30 seconds to live. A value that is not a number
 * still throws NumberFormatException, and flag text other than TRUE, in any case, means false.
 */
package com.melvitro.cfg;

import com.spirit.configuration.exception.ConfigurationException;

public class EHCacheProps {

	public static boolean isCacheEternal(){
		try {
			return "TRUE".equalsIgnoreCase(ConfigProps.getGeneralConfigFor("CacheEternal"));
		} catch (ConfigurationException ex) {
			ex.printStackTrace();
			return false;
		}
	}
	public static int getCacheMaximumSize(){
		try {
			return Integer.parseInt(ConfigProps.getGeneralConfigFor("CacheMaximumSize"));
		} catch (ConfigurationException ex) {
			ex.printStackTrace();
			return 20;
		}
	}
	public static boolean isCacheOverflowToDisk(){
		try {
			return "TRUE".equalsIgnoreCase(ConfigProps.getGeneralConfigFor("CacheOverflowToDisk"));
		} catch (ConfigurationException ex) {
			ex.printStackTrace();
			return true;
		}
	}
	public static long getCacheTimeToIdleSeconds(){
		try {
			return Long.parseLong(ConfigProps.getGeneralConfigFor("CacheTimeToIdleSeconds"));
		} catch (ConfigurationException ex) {
			ex.printStackTrace();
			return 30;
		}
	}
	public static long getCacheTimeToLiveSeconds(){
		try {
			return Long.parseLong(ConfigProps.getGeneralConfigFor("CacheTimeToLiveSeconds"));
		} catch (ConfigurationException ex) {
			ex.printStackTrace();
			return 30;
		}
	}
}
