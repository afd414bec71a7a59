package com.melvitro.cfg.session.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.interface extends="javax.ejb.EJBLocalObject"
 * <!-- end-xdoclet-definition -->
 */
public interface JalreNixSBLocal extends EJBLocalObject {

	/**
	 * Diese Operation bewirkt ein neuladen der Konfiguration
	 */
	public void reloadCfg() throws Exception;

}
