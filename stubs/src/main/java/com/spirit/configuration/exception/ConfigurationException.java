package com.spirit.configuration.exception;

/**
 * Stand-in for the maker's configuration library: thrown when a configuration, group, section or
 * key cannot be found or read.
 */
public class ConfigurationException extends Exception {

	public ConfigurationException(String message) {
		super(message);
	}
}
