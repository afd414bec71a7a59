package com.melvitro.cfg.db;

/**
 * Diese Klasse dient dem Halten der OriginalValues und der escapedValues
 * 
 *  
 */
public class EscapeStringHolder {

	private String escapedValue;

	private String orgValue = null;

	private boolean escapeDone = false;

	/**
	 * The escaped value starts as filterStr, while orgValue keeps the value it was built from.
	 */
	public EscapeStringHolder(String orgValue, String filterStr) {
		this.escapedValue = filterStr;
		this.orgValue = orgValue;
	}

	/**
	 * @return Returns the escapeDone.
	 */
	public boolean isEscapeDone() {
		return escapeDone;
	}

	/**
	 * @param escapeDone
	 *            The escapeDone to set.
	 */
	public void setEscapeDone(boolean escapeDone) {
		this.escapeDone = escapeDone;
	}

	/**
	 * Clears both values and the flag, and returns the flag as it was before the reset.
	 */
	public boolean reset() {
		boolean oldEscapeDone = escapeDone;
		this.escapedValue = null;
		this.orgValue = null;
		this.escapeDone = false;
		return oldEscapeDone;
	}

	/**
	 * @return Returns the orgValue.
	 */
	public String getOrgValue() {
		return orgValue;
	}

	/**
	 * @param orgValue
	 *            The orgValue to set.
	 */
	public void setOrgValue(String orgValue) {
		this.orgValue = orgValue;
	}

	/**
	 * @return Returns the escapedValue.
	 */
	public String getEscapedValue() {
		return escapedValue;
	}

	/**
	 * @param escapedValue
	 *            The escapedValue to set.
	 */
	public void setEscapedValue(String escapedValue) {
		this.escapedValue = escapedValue;
	}

}
