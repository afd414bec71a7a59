package com.spirit.configuration.dataobjects;

import org.w3c.dom.Element;

/**
 * Stand-in for the maker's configuration library: one entry of a section, a set of named values
 * (the attributes of an entry element in the module's XML file).
 */
public class ConfigEntry {

	private Element entry;

	ConfigEntry(Element entry) {
		this.entry = entry;
	}

	/**
	 * Returns null when the entry has no value of that name.
	 */
	public String getStringValue(String name) {
		return entry.hasAttribute(name) ? entry.getAttribute(name) : null;
	}

	public int getIntValue(String name) {
		return Integer.parseInt(getStringValue(name));
	}

	public boolean getBooleanValue(String name) {
		return Boolean.valueOf(getStringValue(name)).booleanValue();
	}
}
