/*
 * Deploys the session bean in an embedded OpenEJB container through LocalInitialContextFactory. It
 * checks that reloadCfg, called once through the local home and once through the remote home,
 * reloads ConfigProps from the edited file each time and notifies the counting listener once per
 * call.
 */
package com.melvitro.cfg.session;

import static org.junit.Assert.*;

import com.melvitro.cfg.ConfigDeployListener;
import com.melvitro.cfg.ConfigProps;
import com.melvitro.cfg.TestCfg;
import com.melvitro.cfg.session.interfaces.JalreNixSBHome;
import com.melvitro.cfg.session.interfaces.JalreNixSBLocalHome;

import java.io.File;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

public class JalreNixSBSessionTest {

	private int reDeploys;

	@Test
	public void bothHomesReloadTheConfiguration() throws Exception {
		File dir = TestCfg.freshSample();
		// The listener is added after freshSample's own reload, so the count starts at zero.
		ConfigProps.addConfigListner(new ConfigDeployListener() {
			public void reDeploy() {
				reDeploys++;
			}
		});
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		Context ctx = new InitialContext(p);

		TestCfg.edit(dir, "\"DbFetchLogLevel\" value=\"2\"", "\"DbFetchLogLevel\" value=\"3\"");
		((JalreNixSBLocalHome) ctx.lookup(JalreNixSBLocalHome.JNDI_NAME)).create().reloadCfg();
		assertEquals(3, ConfigProps.getDbFetchLogLevel());
		assertEquals(1, reDeploys);

		// The second edit starts from the value 3 that the first reload read, because edit throws
		// when its search text is absent.
		TestCfg.edit(dir, "\"DbFetchLogLevel\" value=\"3\"", "\"DbFetchLogLevel\" value=\"4\"");
		((JalreNixSBHome) ctx.lookup(JalreNixSBHome.JNDI_NAME)).create().reloadCfg();
		assertEquals(4, ConfigProps.getDbFetchLogLevel());
		assertEquals(2, reDeploys);
	}
}
