package com.melvitro.cfg.session.ejb;

import com.melvitro.cfg.ConfigProps;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Bean class of the JalreNix stateless session bean; JalreNixSBSession is the class the container
 * deploys.
 */
public abstract class JalreNixSB implements SessionBean {

	private SessionContext ctx;

	public void ejbCreate() throws CreateException {
	}

	public void ejbActivate() throws EJBException {
	}

	public void ejbPassivate() throws EJBException {
	}

	public void setSessionContext(SessionContext ctx) throws EJBException {
		this.ctx = ctx;
	}

	public void ejbRemove() throws EJBException {
	}

	/**
	 * Diese Operation bewirkt ein neuladen der Konfiguration
	 */
	public void reloadCfg() throws Exception {
		ConfigProps.reload();
	}
}
