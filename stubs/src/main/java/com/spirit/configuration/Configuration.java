package com.spirit.configuration;

import com.spirit.configuration.dataobjects.ConfigElement;
import com.spirit.configuration.exception.ConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the maker's configuration library: one module's configuration, read from an XML
 * file of groups holding sections holding entries; a setting is an entry with "key" and "value".
 */
public class Configuration {

	private Element module;

	public Configuration(Element module) {
		this.module = module;
	}

	public String getModuleVersion() {
		return module.getAttribute("version");
	}

	/**
	 * Follows the path of names (group, section) down from the module element.
	 */
	public ConfigElement getConfigNode(String[] path) throws ConfigurationException {
		Element node = module;
		for (int i = 0; i < path.length; i++) {
			Node child = node.getFirstChild();
			while (child != null && !(child instanceof Element && path[i].equals(((Element) child).getAttribute("name")))) {
				child = child.getNextSibling();
			}
			if (child == null) {
				throw new ConfigurationException("no configuration node " + path[i]);
			}
			node = (Element) child;
		}
		return new ConfigElement(node);
	}

	public ConfigElement getConfigElementContainingKey(String[] path, String key) throws ConfigurationException {
		ConfigElement node = getConfigNode(path);
		node.getEntry(key);
		return node;
	}

	public String getStringValue(String group, String section, String key) throws ConfigurationException {
		return getConfigNode(new String[] { group, section }).getEntry(key).getStringValue("value");
	}

	public boolean getBooleanValue(String group, String section, String key) throws ConfigurationException {
		return Boolean.valueOf(getStringValue(group, section, key)).booleanValue();
	}
}
