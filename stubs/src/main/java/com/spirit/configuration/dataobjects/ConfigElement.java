package com.spirit.configuration.dataobjects;

import com.spirit.configuration.exception.ConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the maker's configuration library: a node of the configuration (a section)
 * holding its entries.
 */
public class ConfigElement {

	private ConfigEntry[] entries;

	public ConfigElement(Element node) {
		NodeList list = node.getElementsByTagName("entry");
		entries = new ConfigEntry[list.getLength()];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new ConfigEntry((Element) list.item(i));
		}
	}

	public ConfigEntry[] getConfigEntries() {
		return entries;
	}

	/**
	 * The entry whose "key" value is the given key.
	 */
	public ConfigEntry getEntry(String key) throws ConfigurationException {
		for (int i = 0; i < entries.length; i++) {
			if (key.equals(entries[i].getStringValue("key"))) {
				return entries[i];
			}
		}
		throw new ConfigurationException("key not found: " + key);
	}
}
