package com.spirit.configuration;

/**
 * Stand-in for the maker's configuration library: keeps the configuration it was last handed.
 */
public class CfgMappingLoader {

	private static CfgMappingLoader instance = new CfgMappingLoader();

	private Configuration cfg;

	public static CfgMappingLoader getInstance() {
		return instance;
	}

	public void initOrReload(Configuration cfg, boolean init) {
		this.cfg = cfg;
	}
}
