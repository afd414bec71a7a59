/*
 * Overrides ALTER TABLE to a bare ADD clause, keeps LONGTEXT columns out of upper-casing, asks for
 * data clearing on the row check, and maps type names toward DATETIME, IMAGE and TEXT.
 */
package com.melvitro.cfg.db;

import com.melvitro.cfg.DataSourceCfgs;

public class MSSQLSpecializer extends DefaultSpecializer {

	public MSSQLSpecializer(DataSourceCfgs.DataSourceCfg dsCfg) {
		super(dsCfg);
	}

	public String createAlterTable(String tableName, String sqlAlter) {
		return "ALTER TABLE " + tableName + " ADD " + sqlAlter;
	}

	public boolean useUpper(String columnType) {
		// A null type, or any type other than LONGTEXT (case-insensitive), still returns true.
		if (columnType != null && columnType.equalsIgnoreCase("LONGTEXT"))
			return false;
		return true;
	}

	public boolean clearDataOncheckRow() {
		return true;
	}

	public String getResourceSql(String type) {
		return "com/melvitro/xds/cfg/conf/msgl" + "." + type + ".sql";
	}

	public String getDBColumnTypeFor(String type) {

		if (type.equalsIgnoreCase("varchar2")) {
			return "VARCHAR";
		} else if (type.equalsIgnoreCase("TIME")) {
			return "DATETIME";
		} else if (type.equalsIgnoreCase("DATE")) {
			return "DATETIME";
		} else if (type.equalsIgnoreCase("BLOB")) {
			return "IMAGE";
		} else if (type.equalsIgnoreCase("LONGTEXT")) {
			return "TEXT";
		} else {
			return type;
		}

	}
}
