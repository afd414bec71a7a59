package com.spirit.configuration.manager;

import com.spirit.configuration.Configuration;
import com.spirit.configuration.exception.ConfigurationException;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the maker's configuration library: reads "<module>.xml" afresh from the
 * configuration folder named by the system property spirit.cfg.dir (default "config").
 */
public class ConfigurationManager {

	public static File getConfigDir() {
		return new File(System.getProperty("spirit.cfg.dir", "config"));
	}

	public Configuration getConfigurationFor(String module, Object unused) throws ConfigurationException {
		File f = new File(getConfigDir(), module + ".xml");
		try {
			return new Configuration(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement());
		} catch (Exception e) {
			throw new ConfigurationException("can't read " + f.getAbsolutePath() + ": " + e);
		}
	}

	public Configuration reloadConfigurationFor(String module, Object unused) throws ConfigurationException {
		return getConfigurationFor(module, unused);
	}
}
