/*
 * Adapts the default behaviour with metadata lookups that pass null catalog and schema, so tables,
 * indexes and columns are matched by table name alone, whatever the configured database name or
 * user. ALTER TABLE uses ADD COLUMN without parentheses, transaction isolation requests are
 * dropped, and its own resource script prefix and type names are used.
 */
package com.melvitro.cfg.db;

import com.melvitro.cfg.DataSourceCfgs;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HypersonicSpecializer extends DefaultSpecializer{

	
	public HypersonicSpecializer(DataSourceCfgs.DataSourceCfg dsCfg) {
		super(dsCfg);
	}

	public String createAlterTable(String tableName, String sqlAlter) 
	{
		return "ALTER TABLE " + tableName + " ADD COLUMN " + sqlAlter;
	}

	public ResultSet getTables(String tableName, DatabaseMetaData metadata)
			throws SQLException {
		return metadata.getTables(null,null, tableName, null);
	}


	public ResultSet getIndexInfo(String tableName, DatabaseMetaData metadata)
			throws SQLException {
		return metadata.getIndexInfo(null,null, tableName, false, true);
	}


	public ResultSet getColumns(String tableName, String column,
			DatabaseMetaData metadata) throws SQLException {
		return metadata.getColumns(null,null, tableName, column);
	}


	/**
	 * Does nothing, so connections keep their current isolation level whatever level is requested.
	 */
	public void setTransactionIsolation(Connection connection, int isolation)
			throws SQLException {
	}


	public String getResourceSql(String type)
	{
		return "com/melvitro/xds/cfg/conf/hsql" +"."+ type +".sql";
	}
	
	public String getDBColumnTypeFor(String type){
		
    	// Matching is case-insensitive; "blob" gives "VARBINARY", while varchar and INTEGER pass
    	// through unchanged, unlike in the default mapping.
    	if (type.equalsIgnoreCase("BLOB")){
    		return "VARBINARY";
    	} else if (type.equalsIgnoreCase("char")){
    		return "char";
    	} else if (type.equalsIgnoreCase("TIME")){
    		return "TIMESTAMP";
    	} else if (type.equalsIgnoreCase("DATE")){
    		return "TIMESTAMP";
    	} else if (type.equalsIgnoreCase("LONGTEXT")){
    		return "LONGVARCHAR";
    	} else {
    		return type;
    	}
		
	}
}
