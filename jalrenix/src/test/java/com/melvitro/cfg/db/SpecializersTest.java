package com.melvitro.cfg.db;

import static org.junit.Assert.*;

import com.melvitro.cfg.ConfigProps;
import com.melvitro.cfg.DataSourceCfgs;
import com.melvitro.cfg.TestCfg;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SpecializersTest {

	private DataSourceCfgs cfgs = DataSourceCfgs.instance();

	@Before
	public void setUp() throws Exception {
		// Each added entry copies the default's settings with a different datasource attribute;
		// the dtoGroup "NO_DTO_GR,0" ties it to no group, so the tests find these entries by
		// datasource name.
		String entry = "<entry dtoGroup=\"NO_DTO_GR,0\" databaseName=\"TMED\" ejbConnectValue=\"1\" ejbHostPort=\"localhost:1099\" usePrepareStatement=\"true\" datasource=";
		StringBuffer extra = new StringBuffer();
		for (String ds : new String[] { "MyOracleMySqlDS", "mssql", "MSSQL2", "java:/OneDollarDS", "java:/UnknownDS" }) {
			extra.append(entry + "\"" + ds + "\"/>\n");
		}
		// String.replace inserts the entries before every place where a section closes just ahead
		// of its group, and edit throws if there is no such place.
		TestCfg.edit(TestCfg.freshSample(), "    </section>\n  </group>", extra + "    </section>\n  </group>");
		// freshSample already reloaded once from the unedited copy; this second reload reads the
		// added entries.
		ConfigProps.reload();
	}

	private DatabaseSpecializerInterface specialize(String dsName) {
		return ConfigProps.specialize(cfgs.getDsCfgForDsName(dsName));
	}

	@Test
	public void choiceByDatasourceName() {
		assertEquals(OracleSpecializer.class, specialize("java:/OracleDS").getClass());
		// The expected results show that a name containing both "Oracle" and "MySql" gets the
		// Oracle specializer and "mssql" gets the same as "MSSQL", while "MSSQL2" falls back to
		// the default one.
		assertEquals(OracleSpecializer.class, specialize("MyOracleMySqlDS").getClass());
		assertEquals(MySqlSpecializer.class, specialize("java:/MySqlDS").getClass());
		assertEquals(PostgresSpecializer.class, specialize("java:/PostgresDS").getClass());
		assertEquals(MSSQLSpecializer.class, specialize("MSSQL").getClass());
		assertEquals(MSSQLSpecializer.class, specialize("mssql").getClass());
		assertEquals(DefaultSpecializer.class, specialize("MSSQL2").getClass());
		assertEquals(HypersonicSpecializer.class, ConfigProps.specialize(cfgs.getDefaultDataSourceCfg()).getClass());
		assertEquals(OneDollarSpecializer.class, specialize("java:/OneDollarDS").getClass());
		assertEquals(DefaultSpecializer.class, specialize("java:/UnknownDS").getClass());
		// assertSame shows specializers are kept per datasource rather than built per call; group
		// index 1 resolves to the MySQL datasource.
		assertSame(specialize("java:/MySqlDS"), ConfigProps.specialize(1));
		assertSame(ConfigProps.specialize(2), ConfigProps.specialize(2));
	}

	@Test
	public void columnTypesByConfigAndGroupIndex() {
		// The int argument is the dto group index: 1 is the MySQL group and 2 the Oracle one,
		// while 9 has no group, so the default datasource's types apply.
		assertEquals("VARCHAR", ConfigProps.getDBColumnType(1, "varchar2"));
		assertEquals("LONGBLOB", ConfigProps.getDBColumnType(1, "blob"));
		assertEquals("NUMBER", ConfigProps.getDBColumnType(2, "INT"));
		assertEquals("integer", ConfigProps.getDBColumnType(3, "INTEGER"));
		assertEquals("LONGVARCHAR", ConfigProps.getDBColumnType(9, "LONGTEXT"));
		assertEquals("IMAGE", ConfigProps.getDBColumnType(cfgs.getDsCfgForDsName("MSSQL"), "BLOB"));
		assertEquals("varchar2", ConfigProps.getDBColumnType(cfgs.getDsCfgForDsName("java:/UnknownDS"), "char"));
		assertEquals("GEOMETRY", ConfigProps.getDBColumnType(cfgs.getDsCfgForDsName("java:/OneDollarDS"), "GEOMETRY"));
	}

	@Test
	public void likeEscapingOfMySqlAndOracle() {
		DatabaseSpecializerInterface mysql = specialize("java:/MySqlDS");
		DatabaseSpecializerInterface oracle = specialize("java:/OracleDS");
		// The holder takes the escaped value so far and then the original. With LIKE set, the
		// MySQL specializer is expected to turn one backslash into four and prefix "%" and "_"
		// with a backslash. Without LIKE it only doubles the backslash.
		EscapeStringHolder h = mysql.escapeShitChars(new EscapeStringHolder("a\\b%c_d", "a\\b%c_d"), true);
		assertEquals("a\\\\\\\\b\\%c\\_d", h.getEscapedValue());
		assertTrue(h.isEscapeDone());
		assertEquals("a\\b%c_d", h.getOrgValue());
		assertEquals("a\\\\b%c_d", mysql.escapeShitChars(new EscapeStringHolder("", "a\\b%c_d"), false).getEscapedValue());
		// When there is nothing to escape, isEscapeDone stays false.
		assertFalse(mysql.escapeShitChars(new EscapeStringHolder("", "abc"), true).isEscapeDone());
		assertEquals("", mysql.getEscapeChar(true));

		h = oracle.escapeShitChars(new EscapeStringHolder("", "a\\b%c_d"), true);
		// The Oracle specializer doubles a backslash only once, from one to two, and escapes "%"
		// and "_" only for LIKE. It adds an ESCAPE clause, which the MySQL one never does.
		assertEquals("a\\\\b\\%c\\_d", h.getEscapedValue());
		assertTrue(h.isEscapeDone());
		h = oracle.escapeShitChars(new EscapeStringHolder("", "a%c_d"), false);
		assertEquals("a%c_d", h.getEscapedValue());
		assertFalse(h.isEscapeDone());
		assertEquals(" ESCAPE '\\'", oracle.getEscapeChar(true));
		assertEquals("", oracle.getEscapeChar(false));
	}

	@Test
	public void sqlTextRules() throws Exception {
		DatabaseSpecializerInterface mysql = specialize("java:/MySqlDS");
		DatabaseSpecializerInterface oracle = specialize("java:/OracleDS");
		// Single quotes are doubled, "?" is replaced by "Q-_-M", and null passes through as null.
		assertEquals("it''s o''clock", mysql.escapeQMarkAndQ("it's o'clock"));
		assertEquals("whyQ-_-M", mysql.escapeQMarkAndQ("why?"));
		assertNull(mysql.escapeQMarkAndQ(null));
		// When the flag is set, MySQL gets Integer.MIN_VALUE, which MySQL Connector/J takes as a
		// request to stream rows one at a time. Oracle keeps the given size.
		assertEquals(Integer.MIN_VALUE, mysql.getSqlFetchSize(50, true));
		assertEquals(50, mysql.getSqlFetchSize(50, false));
		assertEquals(50, oracle.getSqlFetchSize(50, true));

		// Each dialect's ALTER syntax: Oracle wraps the column in parentheses, MSSQL uses plain
		// ADD, and the default group's specializer uses ADD COLUMN.
		assertEquals("ALTER TABLE T ADD ( C NUMBER )", oracle.createAlterTable("T", "C NUMBER"));
		assertEquals("ALTER TABLE T ADD C INT", specialize("MSSQL").createAlterTable("T", "C INT"));
		assertEquals("ALTER TABLE T ADD COLUMN C INT", ConfigProps.specialize(9).createAlterTable("T", "C INT"));

		// upper() is wrapped around the column only for a String column and only when the flag is
		// false.
		assertEquals(" upper (NAME) ", oracle.toUpperIndex("java.lang.String", 40, "NAME", false));
		assertEquals("NAME", oracle.toUpperIndex("java.lang.String", 40, "NAME", true));
		assertEquals("NAME", oracle.toUpperIndex("java.lang.Integer", 4, "NAME", false));
		StringBuffer sql = new StringBuffer("NAME");
		// Both calls append to one buffer. The single " NOT NULL " comes from Oracle, and MySQL
		// appends nothing.
		oracle.appendIndexPostfix(sql);
		mysql.appendIndexPostfix(sql);
		assertEquals("NAME NOT NULL ", sql.toString());
		assertEquals("com/melvitro/xds/cfg/conf/mysql.create.sql", mysql.getResourceSql("create"));
		assertEquals("com/melvitro/xds/cfg/conf/hsql.create.sql", ConfigProps.specialize(9).getResourceSql("create"));
		assertTrue(mysql.useFullTextIndexes() && !mysql.useUpper("varchar") && !oracle.useFullTextIndexes());
		assertTrue(specialize("MSSQL").clearDataOncheckRow() && !specialize("MSSQL").useUpper("longtext"));
	}

	/**
	 * Collects one column from every row and closes the result set, since callers pass it in
	 * directly from the metadata call.
	 */
	private static List<String> names(ResultSet rs, String column) throws Exception {
		List<String> names = new ArrayList<String>();
		while (rs.next()) {
			names.add(rs.getString(column));
		}
		rs.close();
		return names;
	}

	@Test
	public void hypersonicMetadataOnLiveDatabase() throws Exception {
		DatabaseSpecializerInterface hsql = ConfigProps.specialize(cfgs.getDefaultDataSourceCfg());
		Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:tmed", "SA", "");
		Statement st = c.createStatement();
		st.execute("CREATE TABLE PATIENT (ID INTEGER PRIMARY KEY, NAME VARCHAR(40))");
		st.execute("CREATE INDEX PATIENT_NAME ON PATIENT (NAME)");
		// The DATE mapping of the Hypersonic specializer is expected to show up as TIMESTAMP in
		// the column metadata.
		st.execute(hsql.createAlterTable("PATIENT", "BORN " + hsql.getDBColumnTypeFor("DATE")));
		DatabaseMetaData md = c.getMetaData();
		assertEquals("[PATIENT]", names(hsql.getTables("PATIENT", md), "TABLE_NAME").toString());
		assertEquals("[ID, NAME, BORN]", names(hsql.getColumns("PATIENT", "%", md), "COLUMN_NAME").toString());
		assertEquals("[TIMESTAMP]", names(hsql.getColumns("PATIENT", "BORN", md), "TYPE_NAME").toString());
		assertTrue(names(hsql.getIndexInfo("PATIENT", md), "INDEX_NAME").contains("PATIENT_NAME"));
		int isolation = c.getTransactionIsolation();
		// The Hypersonic specializer is expected to leave the isolation level as it was, while the
		// MySQL one applies it.
		hsql.setTransactionIsolation(c, Connection.TRANSACTION_SERIALIZABLE);
		assertEquals(isolation, c.getTransactionIsolation());
		c.close();
	}

	@Test
	public void mySqlMetadataOnLiveDatabase() throws Exception {
		DatabaseSpecializerInterface mysql = ConfigProps.specialize(1);
		Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
		Statement st = c.createStatement();
		// Dropping the table first clears one left behind by an earlier run that failed before the
		// closing DROP.
		st.execute("DROP TABLE IF EXISTS JALRENIX_VISIT");
		st.execute("CREATE TABLE JALRENIX_VISIT (ID INT PRIMARY KEY, NOTE VARCHAR(40))");
		st.execute(mysql.createAlterTable("JALRENIX_VISIT", "SEEN " + mysql.getDBColumnTypeFor("DATE")));
		DatabaseMetaData md = c.getMetaData();
		assertEquals("root", mysql.getDatabaseUserName(md));
		// Names are upper-cased before comparing because a MySQL server may report table and
		// column names in lower case, depending on its settings.
		assertEquals("[JALRENIX_VISIT]", names(mysql.getTables("JALRENIX_VISIT", md), "TABLE_NAME").toString().toUpperCase());
		assertEquals("[ID, NOTE, SEEN]", names(mysql.getColumns("JALRENIX_VISIT", "%", md), "COLUMN_NAME").toString().toUpperCase());
		assertEquals("[DATETIME]", names(mysql.getColumns("JALRENIX_VISIT", "SEEN", md), "TYPE_NAME").toString());
		assertEquals("[PRIMARY]", names(mysql.getIndexInfo("JALRENIX_VISIT", md), "INDEX_NAME").toString());
		mysql.setTransactionIsolation(c, Connection.TRANSACTION_READ_COMMITTED);
		assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
		st.execute("DROP TABLE JALRENIX_VISIT");
		c.close();
	}
}
