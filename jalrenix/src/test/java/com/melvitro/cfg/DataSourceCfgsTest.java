/*
 * Tests DataSourceCfgs lookups of datasource settings by dto group name, by group index and by
 * datasource name, and the fallback to the default entry. It also covers the error a malformed
 * dtoGroup attribute raises on reload and the per-datasource SQL rewrite rules read from the
 * DtoDbAdds folder. cfgs is fetched once per test, and after a reload the same object is expected
 * to serve the new data.
 */
package com.melvitro.cfg;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class DataSourceCfgsTest {

	private File dir;
	private DataSourceCfgs cfgs = DataSourceCfgs.instance();

	@Before
	public void setUp() throws Exception {
		dir = TestCfg.freshSample();
	}

	@Test
	public void looksUpByGroupNameIndexAndDatasourceName() {
		// the entry for this server instance ("default") wins over the one without an instance
		DataSourceCfgs.DataSourceCfg patient = cfgs.getDsCfgForDtoGroup("Patient");
		assertEquals("java:/MySqlDS", patient.getDatasource());
		assertEquals("test", patient.getDatabaseName());
		// The dtoGroup attribute "name,index" makes the group name and its index resolve to the
		// very same object.
		assertSame(patient, cfgs.getDsCfgForDtoGroup(1));
		assertSame(cfgs.getDsCfgForDtoGroup("Billing"), cfgs.getDsCfgForDtoGroup(2));
		assertEquals("java:/OracleDS", cfgs.getDsCfgForDtoGroup(2).getDatasource());
		assertEquals(0, cfgs.getDsCfgForDtoGroup("Billing").getEjbConnectValue());

		assertEquals("TMED", cfgs.getDsCfgForDsName("java:/DefaultDS").getDatabaseName());
		assertEquals("reports", cfgs.getDsCfgForDsName("MSSQL").getDatabaseName());
		// An unknown datasource name gives null, while unknown groups give the default entry.
		assertNull(cfgs.getDsCfgForDsName("java:/NoDS"));

		// unknown groups, and NO_DTO_GR entries that hold no group, fall back to the default
		DataSourceCfgs.DataSourceCfg def = cfgs.getDefaultDataSourceCfg();
		assertSame(def, cfgs.getDsCfgForDtoGroup("NoSuchGroup"));
		assertSame(def, cfgs.getDsCfgForDtoGroup("NO_DTO_GR"));
		// Index 9 has no entry, so like an unknown name it resolves to the default.
		assertSame(def, cfgs.getDsCfgForDtoGroup(9));
		assertEquals("DataSource :java:/DefaultDS, DBName :TMED, EjbConnectValue :1, EjbHostPort :localhost:1099, SrvInstance :default, usePrepareStatement :true",
				def.toString());
	}

	@Test
	public void malformedDtoGroupAbortsTheLoad() throws Exception {
		// Dropping ",2" leaves the attribute without an index, and the reload fails with a message
		// asking for the 'grname,index' form.
		TestCfg.edit(dir, "\"Billing,2\"", "\"Billing\"");
		try {
			ConfigProps.reload();
			fail();
		} catch (Exception e) {
			assertEquals("DataSourceCfg, NO dtoGroup cfg found need 'grname,index', found Billing", e.getMessage());
		}
	}

	@Test
	public void selectIsRewrittenByTheRulesOfItsDatasource() {
		DataSourceCfgs.DataSourceCfg mysql = cfgs.getDsCfgForDtoGroup("Patient");
		assertEquals(2, mysql.getListDtoSqlSqlReWriteCfg().size());
		assertEquals(0, cfgs.getDsCfgForDtoGroup("Billing").getListDtoSqlSqlReWriteCfg().size());
		// In the expected output, the MySQL datasource's rules insert SQL_NO_CACHE after SELECT
		// and wrap VISIT_DATE in DATE().
		String sql = ConfigProps.specialize(mysql).reWriteSqlStr("SELECT * FROM VISIT WHERE VISIT_DATE > ?", mysql);
		assertEquals("SELECT SQL_NO_CACHE * FROM VISIT WHERE DATE(VISIT_DATE) > ?", sql);
		// only the first block whose search text matches applies
		sql = ConfigProps.specialize(mysql).reWriteSqlStr("SELECT * FROM PATIENT, VISIT", mysql);
		assertEquals("SELECT * FROM PATIENT FORCE INDEX (PATIENT_NAME), VISIT", sql);
		// A statement that matches no rule comes back unchanged.
		assertEquals("DELETE FROM VISIT", ConfigProps.specialize(mysql).reWriteSqlStr("DELETE FROM VISIT", mysql));
	}

	@Test
	public void legacyRewriteFileIsRenamedForTheFirstDatasource() throws Exception {
		File adds = new File(dir, "DtoDbAdds");
		// The rules file of the MySQL datasource is renamed to MySqlRplc.txt. After the reload the
		// test expects that file renamed to DtoReWriteSql_javaDefaultDS.txt, named from
		// "java:/DefaultDS" with ":" and "/" removed. Its two rules then belong to the default
		// datasource, and Patient's MySQL datasource has none.
		assertTrue(new File(adds, "DtoReWriteSql_javaMySqlDS.txt").renameTo(new File(adds, "MySqlRplc.txt")));
		ConfigProps.reload();
		assertFalse(new File(adds, "MySqlRplc.txt").exists());
		assertTrue(new File(adds, "DtoReWriteSql_javaDefaultDS.txt").exists());
		assertEquals(2, cfgs.getDefaultDataSourceCfg().getListDtoSqlSqlReWriteCfg().size());
		assertEquals(0, cfgs.getDsCfgForDtoGroup("Patient").getListDtoSqlSqlReWriteCfg().size());
	}
}
