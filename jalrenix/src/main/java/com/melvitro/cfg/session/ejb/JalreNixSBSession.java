package com.melvitro.cfg.session.ejb;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * @ejb.bean name="JalreNixSBSession" description="JalreNix SB"
 *           display-name="This EJB is a Stateless Session Bean" local-jndi-name="JalreNixSBLocal"
 *           jndi-name="ejb/JalreNixSBHome" local-extends="javax.ejb.EJBLocalObject"
 *           remote-extends="javax.ejb.EJBObject" transaction-type="Container"
 *           view-type="local" type="Stateless"
 * 
 * @ejb.transaction type="RequiresNew"
 * 
 * @ejb.interface extends="javax.ejb.EJBLocalObject"
 *                generate="stateless" remote-extends="javax.ejb.EJBObject" local-extends=""
 */
public class JalreNixSBSession extends JalreNixSB implements
		SessionBean {

	/**
	 * Each lifecycle callback forwards to the JalreNixSB base class, so any state handling lives
	 * there and overrides here must keep calling super.
	 */
	public void ejbActivate() throws EJBException {

		super.ejbActivate();

	}

	public void ejbPassivate() throws EJBException {

		super.ejbPassivate();
	}

	/**
	 * The context is handed to the base class; without this call the base class never receives the
	 * container's SessionContext.
	 */
	public void setSessionContext(SessionContext ctx) throws EJBException {

		super.setSessionContext(ctx);
	}

	/**
	 * Not part of the SessionBean contract and never invoked by the container; the base class
	 * keeps the context.
	 */
	public void unsetSessionContext() {

	}

	public void ejbRemove() throws EJBException {

		super.ejbRemove();

	}

}
