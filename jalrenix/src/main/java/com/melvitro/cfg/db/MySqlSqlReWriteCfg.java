package com.melvitro.cfg.db;

import java.util.ArrayList;

/**
 * Applies only when searchString occurs in the SQL. Its replacement pairs then run in the order
 * they were added.
 */
public class MySqlSqlReWriteCfg {

	private String searchString = null;

	/**
	 * Raw list. reWriteSqlStr casts every element to RplcString, so setListRplcStr must be given
	 * only RplcString items.
	 */
	private ArrayList listRplcStr = new ArrayList();

	public MySqlSqlReWriteCfg(String searchString) {
		this.searchString = searchString;
	}

	public void addRplcStr(String find, String rplc) {
		this.listRplcStr.add(new RplcString(find, rplc));
	}

	/**
	 * Inner (non-static) class, so instances need an enclosing config and are made through
	 * addRplcStr.
	 */
	class RplcString {

		private String find = null;

		private String rplc = null;

		public RplcString(String find, String rplc) {
			this.find = find;
			this.rplc = rplc;
		}

		/**
		 * @return Returns the find.
		 */
		public String getFind() {
			return find;
		}

		/**
		 * @param find
		 *            The find to set.
		 */
		public void setFind(String find) {
			this.find = find;
		}

		/**
		 * @return Returns the rplc.
		 */
		public String getRplc() {
			return rplc;
		}

		/**
		 * @param rplc
		 *            The rplc to set.
		 */
		public void setRplc(String rplc) {
			this.rplc = rplc;
		}

	}

	/**
	 * @return Returns the searchString.
	 */
	public String getSearchString() {
		return searchString;
	}

	/**
	 * @param searchString
	 *            The searchString to set.
	 */
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	/**
	 * @return Returns the listRplcStr.
	 */
	public ArrayList getListRplcStr() {
		return listRplcStr;
	}

	/**
	 * @param listRplcStr
	 *            The listRplcStr to set.
	 */
	public void setListRplcStr(ArrayList listRplcStr) {
		this.listRplcStr = listRplcStr;
	}

}
