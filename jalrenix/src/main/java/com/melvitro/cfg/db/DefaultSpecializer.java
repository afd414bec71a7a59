/*
 * Supplies the baseline dialect behaviour that every specializer subclass inherits. It keeps the
 * data source configuration given at construction and reads its database name for catalog-scoped
 * metadata lookups. reWriteSqlStr uses its own dsCfg parameter instead of that field. Most hooks
 * return their input unchanged or a fixed flag, and the protected replaceChar helper is what
 * subclasses build their escaping on.
 */
package com.melvitro.cfg.db;

import com.melvitro.cfg.DataSourceCfgs;
import com.melvitro.cfg.LogCategories;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

public class DefaultSpecializer implements DatabaseSpecializerInterface {
	private static Category sysLog = Category
			.getInstance(LogCategories.DTOS_DefaultSpecializer);
	private DataSourceCfgs.DataSourceCfg dsCfg = null;

	public DataSourceCfgs.DataSourceCfg getDsCfg() {
		return dsCfg;
	}

	
	public DefaultSpecializer(DataSourceCfgs.DataSourceCfg dsCfg) {
		this.dsCfg = dsCfg;
	}

	/**
	 * Only text starting with the exact uppercase "SELECT" is rewritten. The first rule whose
	 * search string occurs anywhere in the SQL wins: all its find/replace pairs run in list order,
	 * each replacing every literal occurrence, and later rules are not checked. For example,
	 * search "FROM a" with pair ("a ", "b ") turns "SELECT x FROM a WHERE" into "SELECT x FROM b
	 * WHERE".
	 */
	public String reWriteSqlStr(String sql, DataSourceCfgs.DataSourceCfg dsCfg)
	{
		if (sql.startsWith("SELECT"))
		{
			sysLog.debug(" reWriteSqlStr found select SQL .... ");
			long stop = System.currentTimeMillis();
			boolean rplcDone = false;
			ArrayList<MySqlSqlReWriteCfg> list = dsCfg
					.getListDtoSqlSqlReWriteCfg();
			for (int i = 0; i < list.size(); i++) 
			{
				MySqlSqlReWriteCfg rwCFG = list.get(i);
				if (sql.indexOf(rwCFG.getSearchString()) == -1)
				{
					continue;
				} 
				if (sysLog.isDebugEnabled())
				{
					sysLog.debug(" reWriteSqlStr old :"+sql);
				}
				for (int j = 0; j < rwCFG.getListRplcStr().size(); j++)
				{
					rplcDone = true;
					MySqlSqlReWriteCfg.RplcString rplc = (MySqlSqlReWriteCfg.RplcString) rwCFG.getListRplcStr().get(j);
					if (sysLog.isDebugEnabled())
					{
						sysLog.debug(" reWriteSqlStr rplc :"+rplc.getFind());
						sysLog.debug(" reWriteSqlStr with :"+rplc.getRplc());
					} 
					// Each pair works on the output of the previous one, so the order of pairs
					// matters.
					sql = sql.replace(rplc.getFind(), rplc.getRplc());
				}
				if (sysLog.isDebugEnabled()){
					sysLog.debug(" reWriteSqlStr new :"+sql);
				}
				break;
			}
			if (sysLog.isDebugEnabled())
			{
				sysLog.debug(" SELECT found..  handle reWriteSqlStr .... rwListSize: "
						+ list.size()
						+ ", in :"
						+ (System.currentTimeMillis() - stop)
						+ ", rplcDone :"
						+ rplcDone);
			}
			return sql;
		} else
		{
			sysLog.debug(" reWriteSqlStr NO SELECT found ...");
			return sql;
		} 
	}
	
	public String escapeQMarkAndQ(String value) {
		if (sysLog.isDebugEnabled())
		{
			sysLog.debug(" escapeQMarkAndQ OldValue :"+value);
		}
		// Each single quote is doubled, so "it's" becomes "it''s" for use inside an SQL literal.
		if (value != null && value.indexOf("'") > -1)
			value = value.replaceAll("\\Q'\\E", "\\''");
		
		// The backslash in the replacement makes Q literal, so each "?" becomes "Q-_-M".
		if (value != null && value.indexOf("?") > -1){
				value = value.replaceAll("\\Q?\\E", "\\Q"+ "-_-M");
		}
		if (value != null && value.indexOf("Q-#-M") > -1)
		{
		  value = value.replaceAll("Q-#-M", "_");
		}
		if (sysLog.isDebugEnabled())
		{
			sysLog.debug(" escapeQMarkAndQ NewValue :"+value);
		}
		return value;
	}

	public EscapeStringHolder escapeShitChars(EscapeStringHolder value,
			boolean isLike) 
	{
		return value;
	}

	public String getEscapeChar(boolean isLike) {
		return "";
	}

	public String getDatabaseUserName(DatabaseMetaData metad)
			throws SQLException {
		return metad.getUserName();
	}

	public int getSqlFetchSize(int dtoFetchSize, boolean streaming) {
		return dtoFetchSize;
	}


	public ResultSet getTables(String tableName, DatabaseMetaData metadata)
			throws SQLException {
		// The catalog is the configured database name and the schema pattern is the connection
		// user name, so only that user's tables in that catalog are returned.
		return metadata.getTables(dsCfg.getDatabaseName(),metadata.getUserName(), tableName, null);
	}


	public ResultSet getIndexInfo(String tableName, DatabaseMetaData metadata)
			throws SQLException {
		return metadata.getIndexInfo(dsCfg.getDatabaseName(),metadata.getUserName(), tableName, false, true);
	}


	public ResultSet getColumns(String tableName, String columnName,
			DatabaseMetaData metadata) throws SQLException {
		return metadata.getColumns(dsCfg.getDatabaseName(), metadata.getUserName(), tableName, columnName);
	}


	public String toUpperIndex(String jType, int len, String colname,
			boolean isForeign) {
		return colname;
	}


	public void appendIndexPostfix(StringBuffer sql) {
	}


	public String createAlterTable(String tableName, String sqlAlter) 
	{
		// The added columns are wrapped in parentheses, e.g. table T and "c INT" give "ALTER TABLE
		// T ADD ( c INT )".
		return "ALTER TABLE " + tableName + " ADD ( " + sqlAlter + " )";
	}


	public boolean useFullTextIndexes() {
		return false;
	}


	public boolean useUpper(String columnType) 
	{
		return true;
	}


	public boolean clearDataOncheckRow() {
		return false;
	}


	public void setTransactionIsolation(Connection connection, int isolation)
			throws SQLException {
		connection.setTransactionIsolation(isolation);
	}

	
	public String getResourceSql(String type)
	{
		// Example: type "create" gives "com/melvitro/xds/cfg/conf/other.create.sql".
		return "com/melvitro/xds/cfg/conf/other" +"."+ type +".sql";
	}

    public String getDBColumnTypeFor(String type) {
    	
    	// Matching is case-insensitive and unknown names pass through unchanged, so "VARCHAR"
    	// becomes "varchar2" while "BIGINT" stays "BIGINT"; a null type throws
    	// NullPointerException.
    	if (type.equalsIgnoreCase("varchar")){
    		return "varchar2";
    	} else if (type.equalsIgnoreCase("char")){
    		return "varchar2";
    	} else if (type.equalsIgnoreCase("TIME")){
    		return "TIMESTAMP";
    	} else if (type.equalsIgnoreCase("DATE")){
    		return "TIMESTAMP";
    	} else if (type.equalsIgnoreCase("INTEGER")){
    		return "NUMBER";
    	} else if (type.equalsIgnoreCase("LONGTEXT")){
    		return "CLOB";
    	} else {
    		return type;
    	}
	}


	public static void main(String[] args) 
	{
	}

	/**
	 * replace is meant to be a single character, because StringTokenizer treats the whole string
	 * as a set of delimiter characters. With returnDelims true, each occurrence comes back as its
	 * own token and is swapped, e.g. "a%b" with "%" and "\\%" gives a\%b. escapeDone is only ever
	 * set to true here, so a flag from an earlier call stays set.
	 */
	protected EscapeStringHolder replaceChar(EscapeStringHolder sql,String replace, String replaceWith) 
	{
		StringTokenizer strtk = new StringTokenizer(sql.getEscapedValue(), replace, true);
		String newStr = "";
		while (strtk.hasMoreElements()) 
		{
			String value = (String) strtk.nextElement();
			if (value.equals(replace))
			{
				sql.setEscapeDone(true);
				newStr += replaceWith;
			}else
				newStr += value;
		}
		sql.setEscapedValue(newStr);
		return sql;
	}

	public int getSQL_NULL_TYPE() {
		return Types.NULL;
	}

}
