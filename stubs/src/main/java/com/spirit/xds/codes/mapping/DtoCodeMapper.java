package com.spirit.xds.codes.mapping;

import com.spirit.configuration.manager.ConfigurationManager;

import java.io.File;

/**
 * Stand-in for the maker's code-mapping library: property files lie in the configuration folder.
 */
public class DtoCodeMapper {

	private static DtoCodeMapper instance = new DtoCodeMapper();

	public static DtoCodeMapper instance() {
		return instance;
	}

	/**
	 * The folder named dir inside the configuration folder.
	 */
	public File getPropFile(String dir, String name, String key) {
		return new File(ConfigurationManager.getConfigDir(), dir);
	}
}
