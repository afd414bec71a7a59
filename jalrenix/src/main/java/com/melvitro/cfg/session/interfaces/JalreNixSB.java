package com.melvitro.cfg.session.interfaces;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.interface extends="javax.ejb.EJBObject"
 * <!-- end-xdoclet-definition -->
 */
public interface JalreNixSB extends EJBObject {

	/**
	 * Diese Operation bewirkt ein neuladen der Konfiguration
	 */
	public void reloadCfg() throws Exception,
			RemoteException;

}
