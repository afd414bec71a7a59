/*
 * Escapes LIKE patterns with a backslash and returns a matching ESCAPE clause. It also wraps
 * string columns in upper() when building indexes, appends NOT NULL to the index SQL buffer and
 * maps more numeric types to NUMBER.
 */
package com.melvitro.cfg.db;

import com.melvitro.cfg.DataSourceCfgs;

public class OracleSpecializer extends DefaultSpecializer
{
	public OracleSpecializer(DataSourceCfgs.DataSourceCfg dsCfg)
	{
		super(dsCfg);
	}

	public EscapeStringHolder escapeShitChars(EscapeStringHolder value, boolean isLike)
	{
		// Non-LIKE values are returned untouched. For LIKE, the backslash is doubled first so the
		// escapes added for % and _ stay single, e.g. 10%_x becomes 10\%\_x.
		if (isLike)
		{
			value = replaceChar(value, "\\", "\\\\");
			value = replaceChar(value, "%", "\\%");
			value = replaceChar(value, "_", "\\_");
		}
		return value;
	}

	public String getEscapeChar(boolean isLike)
	{
		// The clause names backslash, the same character escapeShitChars inserts, so both must
		// change together.
		if (isLike)
			return " ESCAPE '\\'";
		return "";
	}

	public int getSqlFetchSize(int dtoFetchSize, boolean streaming)
	{
		return dtoFetchSize;
	}

	public String toUpperIndex(String jType, int len, String colname, boolean isForeign)
	{
		// A length below 1, a missing type or a foreign column keeps the plain name. The type test
		// is a case-insensitive substring match, so "java.lang.String" for column NAME gives "
		// upper (NAME) ".
		if (len < 1 || jType == null || isForeign)
			return colname;

		jType = jType.toUpperCase();
		if (jType.indexOf("JAVA.LANG.STRING") != -1)
		{
			return " upper (" + colname + ") ";
		}
		return colname;
	}

	public void appendIndexPostfix(StringBuffer sql)
	{
		sql.append(" NOT NULL ");
	}

	public String getResourceSql(String type)
	{

		return "com/melvitro/xds/cfg/conf/oracle" + "." + type + ".sql";
	}

	public String getDBColumnTypeFor(String type)
	{

		if (type.equalsIgnoreCase("varchar"))
		{
			return "varchar2";
		} else if (type.equalsIgnoreCase("char"))
		{
			return "varchar2";
		} else if (type.equalsIgnoreCase("TIME"))
		{
			return "TIMESTAMP";
		} else if (type.equalsIgnoreCase("DATE"))
		{
			return "TIMESTAMP";
		} else if (type.equalsIgnoreCase("INTEGER"))
		{
			return "NUMBER";
		} else if (type.equalsIgnoreCase("INT"))
		{
			return "NUMBER";
		} else if (type.equalsIgnoreCase("DOUBLE"))
		{
			return "NUMBER";
		} else if (type.equalsIgnoreCase("LONG"))
		{
			return "NUMBER";
		} else if (type.equalsIgnoreCase("LONGTEXT"))
		{
			return "CLOB";
		} else
		{
			return type;
		}
	}

}
