/*
 * Local home of the same bean, handing in-container callers a JalreNixSBLocal whose calls skip
 * RemoteException.
 */
package com.melvitro.cfg.session.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.home extends="javax.ejb.EJBLocalHome"
 * <!-- end-xdoclet-definition -->
 */
public interface JalreNixSBLocalHome extends EJBLocalHome {

	public final static String COMP_NAME = "java:comp/env/ejb/JalreNixSBLocal";

	/**
	 * Matches the bean's local-jndi-name attribute.
	 */
	public final static String JNDI_NAME = "JalreNixSBLocal";
	
	JalreNixSBLocal create() throws CreateException;

}
