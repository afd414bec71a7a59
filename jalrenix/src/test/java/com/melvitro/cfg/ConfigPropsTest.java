/*
 * Tests ConfigProps against a fresh copy of the sample configuration: values read from
 * TMEDConfig.xml, the info and fine logs, lookups of missing keys, and reloads after the file is
 * edited. setUp copies the sample, which reloads ConfigProps, and then registers a listener that
 * counts reDeploy calls.
 */
package com.melvitro.cfg;

import static org.junit.Assert.*;

import com.spirit.configuration.exception.ConfigurationException;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class ConfigPropsTest {

	private File dir;
	private int reDeploys;

	@Before
	public void setUp() throws Exception {
		dir = TestCfg.freshSample();
		// The listener is added after freshSample's own reload, so the count covers only reloads
		// the test makes itself.
		ConfigProps.addConfigListner(new ConfigDeployListener() {
			public void reDeploy() {
				reDeploys++;
			}
		});
	}

	@Test
	public void loadsGeneralValuesAndDescribesThem() throws Exception {
		assertEquals(2, ConfigProps.getDbFetchLogLevel());
		assertFalse(ConfigProps.isDbFetchMemLog());
		assertFalse(ConfigProps.isProductiveSite());
		assertFalse(ConfigProps.isDumpFilterValuesAsByte());
		assertFalse(ConfigProps.isDumpSql());
		assertEquals("localhost:1099", ConfigProps.getGeneralConfigFor("HostPort"));
		assertTrue(ConfigProps.getGeneralBoolConfigFor("usePrepareStatement"));
		assertEquals(5, ConfigProps.getGeneralCfgValue("TMED", "Datasources").length);
		assertNotNull(ConfigProps.getGeneralCfgValue("TMED", "General", "DatabaseName"));

		String info = ConfigProps.getInfoLog().toString();
		assertTrue(info.startsWith("General Settings"));
		assertTrue(info.contains("DbFetchLogLevel:2\n") && info.contains("DumpSql:false\n"));
		assertTrue(info.contains("DataSource :java:/MySqlDS"));
		// The info log leaves out system properties; the test expects them only in toStrings().
		assertFalse(info.contains("System Properties"));
		String fine = ConfigProps.getFineLog().toString();
		assertTrue(fine.contains("productiveSite:false\n") && fine.contains("spirit.cfg.dir -> " + dir.getPath()));
		assertTrue(ConfigProps.toStrings().contains("System Properties"));
	}

	@Test
	public void missingKeyOrSectionThrows() {
		// Each row is module, section and key. The first names a missing key in an existing
		// section and the second a missing section, and both must throw ConfigurationException.
		for (String[] path : new String[][] { { "TMED", "General", "NoSuchKey" }, { "TMED", "NoSection", "DumpSql" } }) {
			try {
				ConfigProps.getGeneralCfgValue(path[0], path[1], path[2]);
				fail(path[1] + "/" + path[2]);
			} catch (ConfigurationException expected) {
			}
		}
	}

	@Test
	public void reloadReadsTheChangedFileAndCallsListeners() throws Exception {
		// Edits take effect only on reload. The count of 1 shows one reload notifies the listener
		// once.
		TestCfg.edit(dir, "\"DbFetchLogLevel\" value=\"2\"", "\"DbFetchLogLevel\" value=\"5\"");
		TestCfg.edit(dir, "\"Billing,2\" datasource=\"java:/OracleDS\"", "\"Billing,2\" datasource=\"java:/PostgresDS\"");
		ConfigProps.reload();
		assertEquals(1, reDeploys);
		assertEquals(5, ConfigProps.getDbFetchLogLevel());
		assertEquals("java:/PostgresDS", DataSourceCfgs.instance().getDsCfgForDtoGroup("Billing").getDatasource());
	}

	@Test
	public void failedReloadThrowsKeepsEveryEarlierValueAndNotifiesNoOne() throws Exception {
		TestCfg.edit(dir, "\"DbFetchMemLog\" value=\"false\"", "\"DbFetchMemLog\" value=\"true\"");
		// Renaming the isProductiveSite key makes the reload throw. The other two edits are valid,
		// yet the test expects neither of them applied and no listener called.
		TestCfg.edit(dir, "\"isProductiveSite\" value=\"false\"", "\"NoProductiveSite\" value=\"true\"");
		TestCfg.edit(dir, "\"Billing,2\" datasource=\"java:/OracleDS\"", "\"Billing,2\" datasource=\"java:/PostgresDS\"");
		try {
			ConfigProps.reload();
			fail();
		} catch (ConfigurationException expected) {
		}
		assertEquals(0, reDeploys);
		assertFalse(ConfigProps.isDbFetchMemLog());
		assertFalse(ConfigProps.getGeneralBoolConfigFor("isProductiveSite"));
		assertEquals("java:/OracleDS", DataSourceCfgs.instance().getDsCfgForDtoGroup("Billing").getDatasource());
	}

	@Test
	public void cacheSettingsAndTheirFallbacks() throws Exception {
		assertEquals(500, EHCacheProps.getCacheMaximumSize());
		assertFalse(EHCacheProps.isCacheOverflowToDisk());
		assertEquals(120, EHCacheProps.getCacheTimeToIdleSeconds());
		assertEquals(600, EHCacheProps.getCacheTimeToLiveSeconds());
		// After removing these entries, the test expects the cache getters to fall back to a
		// maximum size of 20, overflow to disk true, and eternal false.
		TestCfg.edit(dir, "<entry key=\"CacheMaximumSize\" value=\"500\"/>", "");
		TestCfg.edit(dir, "<entry key=\"CacheOverflowToDisk\" value=\"false\"/>", "");
		TestCfg.edit(dir, "<entry key=\"CacheEternal\" value=\"false\"/>", "");
		ConfigProps.reload();
		assertEquals(20, EHCacheProps.getCacheMaximumSize());
		assertTrue(EHCacheProps.isCacheOverflowToDisk());
		assertFalse(EHCacheProps.isCacheEternal());
	}
}
