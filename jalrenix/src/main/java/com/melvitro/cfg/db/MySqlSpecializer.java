/*
 * Adds backslash escaping for literal and LIKE values, a streaming fetch size, user names with the
 * host part stripped, full-text indexes and no upper-casing on top of the default behaviour.
 */
package com.melvitro.cfg.db;

import com.melvitro.cfg.DataSourceCfgs;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class MySqlSpecializer extends DefaultSpecializer {

	public MySqlSpecializer(DataSourceCfgs.DataSourceCfg dsCfg) {
		super(dsCfg);
	}

	public EscapeStringHolder escapeShitChars(EscapeStringHolder value,
			boolean isLike) {
		if (isLike) {
			// Backslashes are handled before % and _, so the backslashes inserted for those are
			// not doubled again; e.g. a%b becomes a\%b, and each single backslash becomes four.
			value = replaceChar(value, "\\", "\\\\\\\\");
			value = replaceChar(value, "%", "\\%");
			value = replaceChar(value, "_", "\\_");
		} else
			value = replaceChar(value, "\\", "\\\\");
		return value;
	}

	public int getSqlFetchSize(int dtoFetchSize, boolean streaming) {
		if (streaming)
			return Integer.MIN_VALUE;
		return dtoFetchSize;
	}

	public String getResourceSql(String type) {
		return "com/melvitro/xds/cfg/conf/mysql" + "." + type + ".sql";
	}

	public String getDatabaseUserName(DatabaseMetaData metad)
			throws SQLException {
		String val = metad.getUserName();
		// For example, "app@localhost" gives "app"; a name without @ is returned whole.
		int index = val.indexOf("@");
		if (index == -1)
			return val;
		else
			return val.substring(0, index);
	}

	public boolean useFullTextIndexes() {
		return true;
	}

	public boolean useUpper(String columnType) {
		return false;
	}

	public String getDBColumnTypeFor(String type) {

		if (type.equalsIgnoreCase("varchar2")) {
			return "VARCHAR";
		} else if (type.equalsIgnoreCase("TIME")) {
			return "DATETIME";
		} else if (type.equalsIgnoreCase("DATE")) {
			return "DATETIME";
		} else if (type.equalsIgnoreCase("LONGTEXT")) {
			return "LONGTEXT";
		} else if (type.equalsIgnoreCase("BLOB")) {
			return "LONGBLOB";
		} else if (type.equalsIgnoreCase("LONG")) {
			return "BIGINT";
		} else {
			return type;
		}

	}
}
