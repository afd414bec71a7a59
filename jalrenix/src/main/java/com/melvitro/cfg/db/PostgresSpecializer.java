/*
 * Changes only the resource script prefix and the type names; every other hook keeps the default
 * behaviour.
 */
package com.melvitro.cfg.db;

import com.melvitro.cfg.DataSourceCfgs;

public class PostgresSpecializer extends DefaultSpecializer{

	
	public PostgresSpecializer(DataSourceCfgs.DataSourceCfg dsCfg) {
		super(dsCfg);
	}

	public String getResourceSql(String type)
	{
		return "com/melvitro/xds/cfg/conf/post" +"."+ type +".sql";
	}

    public String getDBColumnTypeFor(String type){
    	
    	// Matching is case-insensitive: char maps to varchar, INTEGER becomes integer and LONGTEXT
    	// becomes TEXT.
    	if (type.equalsIgnoreCase("varchar")){
    		return "varchar";
    	} else if (type.equalsIgnoreCase("char")){
    		return "varchar";
    	} else if (type.equalsIgnoreCase("TIME")){
    		return "TIMESTAMP";
    	} else if (type.equalsIgnoreCase("DATE")){
    		return "TIMESTAMP";
    	} else if (type.equalsIgnoreCase("INTEGER")){
    		return "integer";
    	} else if (type.equalsIgnoreCase("LONGTEXT")){
    		return "TEXT";
    	} else {
    		return type;
    	}
    	
    }
    
}
