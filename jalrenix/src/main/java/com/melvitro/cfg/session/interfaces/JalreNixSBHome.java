/*
 * Remote home of the stateless configuration bean: a client looks it up by name and calls create
 * to get a JalreNixSB stub whose reloadCfg reloads the configuration.
 */
package com.melvitro.cfg.session.interfaces;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.home extends="javax.ejb.EJBHome"
 *           generate="stateless"
 *           local-extends="javax.ejb.EJBLocalHome"	
 * 
 * <!-- end-xdoclet-definition -->
 */
public interface JalreNixSBHome extends EJBHome {

	public final static String COMP_NAME = "java:comp/env/ejb/JalreNixSB";

	/**
	 * Global name; it matches the jndi-name attribute on the JalreNixSBSession bean tag.
	 */
	public final static String JNDI_NAME = "ejb/JalreNixSBHome";
	
	JalreNixSB create() throws CreateException,
			RemoteException;

}
