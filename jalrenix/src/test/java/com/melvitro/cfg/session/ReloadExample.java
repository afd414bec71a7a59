package com.melvitro.cfg.session;

import com.melvitro.cfg.ConfigProps;
import com.melvitro.cfg.DataSourceCfgs;
import com.melvitro.cfg.db.DatabaseSpecializerInterface;
import com.melvitro.cfg.session.interfaces.JalreNixSBLocalHome;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * The README's example: deploys the session bean in an embedded EJB container, reloads the
 * configuration through its local home and prints what a caller of the library then gets.
 */
public class ReloadExample {

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		Context ctx = new InitialContext(p);
		((JalreNixSBLocalHome) ctx.lookup(JalreNixSBLocalHome.JNDI_NAME)).create().reloadCfg();

		System.out.println(ConfigProps.getInfoLog());
		DataSourceCfgs.DataSourceCfg patient = DataSourceCfgs.instance().getDsCfgForDtoGroup("Patient");
		System.out.println("dto group Patient : " + patient);
		System.out.println("dto group 1       : " + DataSourceCfgs.instance().getDsCfgForDtoGroup(1));
		DatabaseSpecializerInterface specializer = ConfigProps.specialize(patient);
		System.out.println("specializer       : " + specializer.getClass().getName());
		String sql = "SELECT * FROM VISIT WHERE VISIT_DATE > ?";
		System.out.println("rewritten SELECT  : " + sql + "\n                 -> " + specializer.reWriteSqlStr(sql, patient));
		ctx.close();
	}
}
