/*
 * Declares the per-database hooks the rest of the program calls instead of hard-coding one SQL
 * dialect: rewriting SELECT text, escaping literal and LIKE values, reading table, index and
 * column metadata, building ALTER TABLE and index fragments, mapping generic column type names,
 * and locating a per-database SQL resource script. DefaultSpecializer supplies the baseline, and
 * each database subclass overrides only the hooks where its dialect differs.
 */
package com.melvitro.cfg.db;

import com.melvitro.cfg.DataSourceCfgs;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface DatabaseSpecializerInterface {

	public String reWriteSqlStr(String sql, DataSourceCfgs.DataSourceCfg dsCfg);
	
	public String escapeQMarkAndQ(String sql);

	public String getEscapeChar(boolean isLike);
	
	public EscapeStringHolder escapeShitChars(EscapeStringHolder sql,
			boolean isLIKE);

	public String getDatabaseUserName(DatabaseMetaData metad)
			throws SQLException;

	/**
	 * Implementations may return something other than dtoFetchSize; the MySQL one returns
	 * Integer.MIN_VALUE when streaming is true.
	 */
	public int getSqlFetchSize(int dtoFetchSize, boolean streaming)
			throws SQLException;

	public ResultSet getTables(String tableName, DatabaseMetaData metadata)
			throws SQLException;

	public ResultSet getIndexInfo(String tableName, DatabaseMetaData metadata)
			throws SQLException;

	public ResultSet getColumns(String tableName, String columnName,
			DatabaseMetaData metadata) throws SQLException;

	public String toUpperIndex(String jType, int len, String colname,
			boolean isForeign);

	public void appendIndexPostfix(StringBuffer sql);

	public String createAlterTable(String tableName, String sqlAlter);

	public boolean useFullTextIndexes();

	public boolean useUpper(String columnType);

	public boolean clearDataOncheckRow();

	public void setTransactionIsolation(Connection connection, int isolation)
			throws SQLException;

	public String getResourceSql(String base);

	public String getDBColumnTypeFor(String cType);
	
	public int getSQL_NULL_TYPE();
}
