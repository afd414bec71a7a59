/*
 * Looks up tables, indexes and columns with null catalog and schema, so only the table name
 * filters results. It also disables upper-casing, turns full-text indexes on and maps type names
 * the way the default does. The parenthesised ALTER TABLE, the transaction isolation call and the
 * "other" resource script are inherited unchanged.
 */
package com.melvitro.cfg.db;

import com.melvitro.cfg.DataSourceCfgs;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OneDollarSpecializer extends DefaultSpecializer{

	
	public OneDollarSpecializer(DataSourceCfgs.DataSourceCfg dsCfg) {
		super(dsCfg);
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
	
	
	public boolean useUpper(String columnType) {
		return false;
	}

	public boolean useFullTextIndexes() {
		return true;
	}
	
   public String getDBColumnTypeFor(String type)
   {
	   
	   	// Same mapping as the default: "CHAR" gives "varchar2", "Integer" gives "NUMBER", and
	   	// other names pass through.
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
  
}
