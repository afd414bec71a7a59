/*
 * Resolves which data source configuration a DTO group uses on the running server instance.
 * loadCfg builds a default configuration from general settings, then fills two maps from the
 * "Datasources" entries: one keyed by server instance, underscore and group name or index, the
 * other keyed by data source name. A group lookup with no key of its own falls back to the
 * default. getDsCfgForDtoGroup and getDsCfgForDsName take the read lock and loadCfg takes the
 * write lock; a failed reload puts back the previous default and map contents before rethrowing.
 * Each DataSourceCfg also reads its SQL rewrite rules from a file named after its data source.
 */
package com.melvitro.cfg;

import com.spirit.configuration.Configuration;
import com.spirit.configuration.dataobjects.ConfigEntry;
import com.spirit.configuration.exception.ConfigurationException;
import com.spirit.xds.codes.mapping.DtoCodeMapper;
import com.melvitro.cfg.db.MySqlSqlReWriteCfg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Category;

/**
 * Lazily created singleton, reached through instance(), which first makes sure ConfigProps has
 * been initialised.
 */
public class DataSourceCfgs {
	//key is a serverInstance + "_" + dto group name, value is a datasource cfg

	private HashMap<String,DataSourceCfg> mapDtoGrToDs = new HashMap<String,DataSourceCfg>();
	/**
	 * Keyed by the data source name of each DataSourceCfg; the first entry with a given name wins,
	 * so later entries sharing that name can be reached only through the group map.
	 */
	private HashMap<String,DataSourceCfg> mapDsNameToDs = new HashMap<String,DataSourceCfg>();
	/**
	 * Built from general settings at the start of each loadCfg and returned for any group without
	 * its own key; null until a first load succeeds.
	 */
	private DataSourceCfg defaultDataSourceCfg = null;
	/**
	 * Guards both maps and the default: the two lookup methods read under the read lock, and
	 * loadCfg replaces everything under the write lock.
	 */
	private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	private static Category sysLog = Category.getInstance(LogCategories.DTOS_DsCfg);
	/**
	 * Prefix of every group key that is looked up, read once per object from the jboss.server.name
	 * system property; if the property is unset, keys start with "null_".
	 */
	private String runningServerInstance =  (String)System.getProperties().get("jboss.server.name");

	//		SINGLETON
	private DataSourceCfgs(){}
	/**
	 * Volatile, so the double-checked creation in instance() hands other threads a fully
	 * constructed object.
	 */
	private static volatile DataSourceCfgs instance = null;
	/**
	 * The instance is set before ConfigProps.init, because ConfigProps' first load fills it through
	 * this method. Other threads wait in ConfigProps.init until that load has finished.
	 */
	public static DataSourceCfgs instance(){
		ConfigProps.init();
		if(instance == null){
			synchronized (DataSourceCfgs.class) {
				if(instance == null){
					try{
						instance = new DataSourceCfgs();
						ConfigProps.init();
					}catch (Exception e) {
						// A failure is only printed, not rethrown; if ConfigProps.init threw after
						// the assignment, callers still get the object, and its group lookups
						// throw until a load succeeds.
						e.printStackTrace();
					}
				}
			}
		}
		return instance;
	}

	/**
     * Return a string representation of this object.
     */
    @Override
    public String toString () {
        return "DefaultDs:" +  this.defaultDataSourceCfg + "\n" + this.mapDtoGrToDs.toString();
    }

	//		DATASOURCE
	public DataSourceCfg getDsCfgForDtoGroup(String dtoGrName){
		if(sysLog.isDebugEnabled()) sysLog.debug("getDatasourceCfgForDtoGroup '" + runningServerInstance + "_" + dtoGrName + "' lock readLock ... ");
		lock.readLock().lock();
		DataSourceCfg dsCfg = null;
		try{

			// Example: with server instance node1 and group Orders the key is "node1_Orders",
			// which is the same pattern addDsCfg uses to store entries.
			dsCfg = this.mapDtoGrToDs.get(runningServerInstance + "_" + dtoGrName);
			if(dsCfg == null){
				if(sysLog.isDebugEnabled()) sysLog.debug("getDatasourceCfgForDtoGroup '" + runningServerInstance + "_" + dtoGrName + "' NOT found -> use defaultDs ... ");
				// Reachable only before any successful loadCfg, because a load either sets a new
				// default or restores the earlier one.
				if(defaultDataSourceCfg == null) throw new IllegalArgumentException("!!!!! getDatasourceCfgForDtoGroup defaultDataSourceCfg == null");
				dsCfg = defaultDataSourceCfg;
			}
			return dsCfg;
		}finally{
			// The read lock is released before the debug message is built, so logging does not
			// hold it.
			lock.readLock().unlock();
			if(sysLog.isDebugEnabled()){
				sysLog.debug("getDatasourceCfgForDtoGroup '" + dtoGrName + "' unlock readLock ... returned :" + (dsCfg == null?"null":dsCfg.toString()));
			}
		}
	}
	public HashMap<String, DataSourceCfg> getMapDsNameToDs() {
		// Returns the map itself rather than a copy, so callers see whatever loadCfg last built.
		return mapDsNameToDs;
	}
	public DataSourceCfg getDsCfgForDsName(String dsName){
		lock.readLock().lock();
		try{
			return this.mapDsNameToDs.get(dsName);
		}finally{
			lock.readLock().unlock();
		}
	}
	public DataSourceCfg getDsCfgForDtoGroup(int dtoGrIndex){
		// An index is looked up as its decimal text, so 3 becomes the key "node1_3", because
		// addDsCfg registers each group under its index as well as its name.
		return this.getDsCfgForDtoGroup(dtoGrIndex + "");
	}
	public HashMap<String, DataSourceCfg> getMapDsCfgs() {
		// Returns the group map itself, with keys in the serverInstance_group pattern.
		return mapDtoGrToDs;
	}

	/**
	 * Falls back to "java:/DefaultDS" when the setting cannot be read; this name also decides
	 * which rewrite file the default configuration loads.
	 */
	private static String getDataSourceDefault(){
		try{
			return com.melvitro.cfg.ConfigProps.getGeneralConfigFor("DataSource");
		}catch (ConfigurationException ex) {
			sysLog.error("Can't fetch DataSource -> use java:/DefaultDS", ex);
			return "java:/DefaultDS";
		}
	}
	/**
	 * Falls back to "TMED", logged at info rather than error level.
	 */
	private static String getDatabaseNameDefault(){
		try{
			return com.melvitro.cfg.ConfigProps.getGeneralConfigFor("DatabaseName");
		}catch (ConfigurationException ex) {
			sysLog.info("Can't fetch DatabaseName -> use TMED", ex);
			return "TMED";
		}
	}

	/**
	 * Rebuilds the default and both maps under the write lock, so lookups block until the reload
	 * finishes or is rolled back.
	 */
	public void loadCfg(Configuration cfg) throws Exception{
		sysLog.debug("loadCfg ..... lock writeLock ...");
		lock.writeLock().lock();
		// Shallow copies of the current state, taken after locking, let the catch block restore
		// exactly what readers saw before.
		DataSourceCfg previousDefault = this.defaultDataSourceCfg;
		HashMap<String,DataSourceCfg> previousDtoGrToDs = new HashMap<String,DataSourceCfg>(this.mapDtoGrToDs);
		HashMap<String,DataSourceCfg> previousDsNameToDs = new HashMap<String,DataSourceCfg>(this.mapDsNameToDs);
		try{
			if(sysLog.isDebugEnabled()) sysLog.debug("loadCfg ..... create default DataSourceCfg ...");
			// A non-numeric EJBConnectValue throws NumberFormatException here, which the catch
			// below handles like any other failure.
			this.defaultDataSourceCfg = new DataSourceCfg(  getDataSourceDefault(),
															getDatabaseNameDefault(),
															Integer.parseInt(com.melvitro.cfg.ConfigProps.getGeneralConfigFor("EJBConnectValue")),
															com.melvitro.cfg.ConfigProps.getGeneralConfigFor("HostPort"),
															runningServerInstance,
															com.melvitro.cfg.ConfigProps.getGeneralBoolConfigFor("usePrepareStatement")
															);
			// A failure from here on restores the previous contents in the catch below.
			this.mapDtoGrToDs.clear();
			this.mapDsNameToDs.clear();
			// The same entries are scanned twice. The first pass registers entries that name a
			// server instance, and the second binds the rest to the running instance, so explicit
			// entries claim their keys first. Example: on node1, an entry for group Orders without
			// a serverInstance cannot displace an entry for node1 and Orders, even if it is listed
			// earlier.
			ConfigEntry[] entries = com.melvitro.cfg.ConfigProps.getGeneralCfgValue("TMED", "Datasources");
			//first add the Datasources2DtoGroups with serverInstance
			this.addDsCfg(entries, true);
			//then check if the serverInstance is defined else use the default running serverInstance to add the ds
			this.addDsCfg(entries, false);

		}catch (Exception e) {
			// Restores the snapshots into the same map objects, so maps already handed out by
			// getMapDsCfgs and getMapDsNameToDs stay the live ones.
			this.defaultDataSourceCfg = previousDefault;
			this.mapDtoGrToDs.clear();
			this.mapDtoGrToDs.putAll(previousDtoGrToDs);
			this.mapDsNameToDs.clear();
			this.mapDsNameToDs.putAll(previousDsNameToDs);
			throw e;
		}finally{
			lock.writeLock().unlock();
			if(sysLog.isDebugEnabled()) sysLog.debug("loadCfg ..... unlock writeLock ...");
		}
	}
	/**
	 * A malformed dtoGroup in any entry aborts the whole loadCfg, which then rolls back.
	 */
	private void addDsCfg(ConfigEntry[] entries, boolean onlyWithServerInstance) throws Exception{
		for(int i=0;i<entries.length;i++){
			//check the dtoGroup format 'grname,index'
			String dtoGroup = entries[i].getStringValue("dtoGroup");
			String[]dtoGroupSplit = dtoGroup.split(",");
			// Example: "Orders,3" splits into the name Orders and the index 3, while "Orders" or
			// "Orders,3,x" is rejected.
			if(dtoGroupSplit.length != 2) throw new Exception("DataSourceCfg, NO dtoGroup cfg found need 'grname,index', found " + dtoGroup);
			String srvInstance = entries[i].getStringValue("serverInstance");
			// A blank or whitespace-only serverInstance counts as missing.
			if(srvInstance == null || srvInstance.trim().length()==0){
				if(onlyWithServerInstance) continue; //first add only with server instance when not found go with every instance use runningServerInstance
				sysLog.debug("addDsCfg serverInstance == null -> use runningServerInstance '" + runningServerInstance + "'");
				srvInstance = runningServerInstance;
			}
			else{
				if(onlyWithServerInstance == false) continue; // if serverInstance defined than ignore here if not withServerInstance
			}

			// Each entry gets its own DataSourceCfg, which loads the rewrite file for its data
			// source while it is constructed, even if the entry turns out to be a duplicate below.
			DataSourceCfg ds =  new DataSourceCfg(	entries[i].getStringValue("datasource"),
													entries[i].getStringValue("databaseName"),
													entries[i].getIntValue("ejbConnectValue"),
													entries[i].getStringValue("ejbHostPort"),
													srvInstance,
													entries[i].getBooleanValue("usePrepareStatement"));
			// Entries whose group name is NO_DTO_GR are registered only by data source name, never
			// as a group.
			if(!dtoGroupSplit[0].equals("NO_DTO_GR")){
				// As for names, the first group seen with an index keeps it.
				if(this.mapDtoGrToDs.containsKey(srvInstance + "_" + dtoGroupSplit[0]) == false){
					sysLog.info("add new DataSourceCfg for '" + srvInstance + "_" + dtoGroupSplit[0] + "' & '" + srvInstance + "_" + dtoGroupSplit[1] + " :" + this.toString());
					this.mapDtoGrToDs.put(srvInstance + "_" + dtoGroupSplit[0], ds);
					// The index key is added only if it is free; names and indexes share one map,
					// so an earlier group whose name equals this index text keeps its entry.
					if(this.mapDtoGrToDs.containsKey(srvInstance + "_" + dtoGroupSplit[1]) == false) this.mapDtoGrToDs.put(srvInstance + "_" + dtoGroupSplit[1], ds);
				}
				else{
					sysLog.debug("ignore duplicate DataSourceCfg for '" + srvInstance + "_" + dtoGroupSplit[0] + "' & '" + srvInstance + "_" + dtoGroupSplit[1] + " :" + this.toString());
				}
			}
			// Runs for every entry that reaches here, including skipped group duplicates, but the
			// first configuration stored for a data source name stays.
			if(this.mapDsNameToDs.containsKey(ds.getDatasource()) == false) this.mapDsNameToDs.put(ds.getDatasource(), ds);
		}
	}

	/**
	 * Settings for one data source, together with the SQL rewrite rules read for it while it is
	 * constructed.
	 */
	public class DataSourceCfg{

		/**
		 * Not set by the constructor; it stays 10 unless setDtoPoolConnectionCount is called.
		 */
		private int dtoPoolConnectionCount = 10;
		private int ejbConnectValue = 0;
		private String ejbHostPort = null;
		private String datasource = null;
		private String DatabaseName = null;
		private String serverInstance = null;
		private boolean usePrepareStatement = false;
		private ArrayList<MySqlSqlReWriteCfg> listDtoSqlSqlReWriteCfg = new ArrayList<MySqlSqlReWriteCfg>();

		public DataSourceCfg(	String datasource,
								String databaseName,
								int ejbConnectValue,
								String ejbHostPort,
								String serverInstance,
								boolean usePrepareStatement) throws Exception{
			super();
			this.ejbConnectValue = ejbConnectValue;
			this.ejbHostPort = ejbHostPort;
			this.datasource = datasource;
			this.serverInstance = serverInstance;
			this.usePrepareStatement = usePrepareStatement;
			this.DatabaseName = databaseName;

			//QueryReWriter File Handling
			String dsName = datasource;
			// Example: "java:/DefaultDS" becomes "javaDefaultDS", which gives the rule file
			// DtoReWriteSql_javaDefaultDS.txt in the DtoDbAdds directory.
			dsName = dsName.replaceAll("/", "");
			dsName = dsName.replaceAll(":", "");

			File fdir = DtoCodeMapper.instance().getPropFile("DtoDbAdds", "DtoDbAdds", "|DtoDbAdds");
			File f = new File(fdir,"MySqlRplc.txt");
			// A legacy MySqlRplc.txt is renamed to this data source's file name, so the first
			// DataSourceCfg constructed while it exists takes it over.
			if(f.exists()){
				File ff = new File(fdir,"DtoReWriteSql_" + dsName + ".txt");
				sysLog.warn("found MySqlRplc.txt in DtoDbAdds .... this file is not used anymore in this version ... rename it to :" + ff.getAbsolutePath());
				f.renameTo(ff);
				f = ff;
			}else{
				f = new File(fdir,"DtoReWriteSql_" + dsName + ".txt");
			}

			if(f.exists()){
				sysLog.info("found DtoReWriteSql :" + f.getAbsolutePath());
				sysLog.info("# DtoReWriteSql ################################################## start " + " addDtoSqlReWriteCfg ####################################################");
				 BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
				 try{
					 String strLine;
					 int actRow = 0;
					 while ((strLine = br.readLine()) != null)   {
						 if(strLine.trim().length() == 0){
							 sysLog.debug("DtoReWriteSql -> Found empty line .... contine... ");
							 continue;
						 }
						 sysLog.debug("DtoReWriteSql -> lineFromFile: " + strLine);
						 // Row numbers start at 0, with 1 also accepted as the first row; lines
						 // before the first Search line are ignored. addDtoSqlReWriteCfg reads the
						 // rest of the file, so this loop ends right after it returns.
						 if(strLine.startsWith(actRow+"Search=")){
							 this.addDtoSqlReWriteCfg(strLine, br, actRow);
						 }
						 else if(strLine.startsWith((actRow+1)+"Search=")){
							 actRow++;
							 this.addDtoSqlReWriteCfg(strLine, br, actRow);
						 }
					 }
				 }finally{
					 br.close();
				 }
				 sysLog.info("# DtoReWriteSql #################################################### end " + " addDtoSqlReWriteCfg ####################################################");
			}else{
				sysLog.info(" no DtoReWriteSql found :" + f.getAbsolutePath());
			}
		}

		public boolean isUsePrepareStatement() {
			return usePrepareStatement;
		}
		public void setUsePrepareStatement(boolean usePrepareStatement) {
			this.usePrepareStatement = usePrepareStatement;
		}
		@Override
		public String toString(){
			return "DataSource :" + this.getDatasource() + ", DBName :" + this.getDatabaseName() + ", EjbConnectValue :" + this.getEjbConnectValue() + ", EjbHostPort :" + this.getEjbHostPort() + ", SrvInstance :" + this.getServerInstance() + ", usePrepareStatement :" + this.isUsePrepareStatement();
		}

		private void addDtoSqlReWriteCfg( String search, BufferedReader br, int actRow) throws Exception{
			// Strips the row prefix; with row 0, "0Search=select x" yields "select x".
			search = search.substring((actRow+"Search=").length());
			sysLog.info("addDtoSqlReWriteCfg -> RpclRow: " + actRow + " -> search :" + search);
			MySqlSqlReWriteCfg cfg = new MySqlSqlReWriteCfg(search);
			this.listDtoSqlSqlReWriteCfg.add(cfg);
			 String strLine;
			// Reads the file to its end: each following row's Search line starts a nested call, so
			// the recursion depth equals the number of rows.
			while ((strLine = br.readLine()) != null)   {
				if(strLine.trim().length() == 0){
					System.err.println("addDtoSqlReWriteCfg -> Found empty line .... contine... ");
					continue;
				}
				else if(strLine.trim().startsWith("//") || strLine.trim().startsWith("#") ){
					System.err.println("addDtoSqlReWriteCfg -> found comment... ");
					continue;
				}
				else if(strLine.startsWith((actRow+1)+"Search=")){
					sysLog.info("addDtoSqlReWriteCfg -> found start search '" + (actRow+1) + "Search=" + "'" );
					actRow++;
					this.addDtoSqlReWriteCfg( strLine, br, actRow);
					continue;
				}
				else if(strLine.indexOf(actRow + "FIND=") != -1){
					String find = strLine.substring((actRow + "FIND=").length());
					sysLog.info("addDtoSqlReWriteCfg -> find :" + find);
					// The RPLC line must directly follow FIND, with no blank or comment line.
					strLine = br.readLine();
					if(strLine == null) throw new Exception("addDtoSqlReWriteCfg -> Error : '"+ actRow + "RPLC=' NOT FOUND after line '" + actRow + "FIND=" + find + "'");
					// The prefix is removed by its length alone, which assumes the line starts
					// with this row's RPLC marker.
					String rplc = strLine.substring((actRow + "RPLC=").length());
					sysLog.info("addDtoSqlReWriteCfg -> rplc :" + rplc);
					cfg.addRplcStr(find, rplc);
				}
				else throw new Exception("addDtoSqlReWriteCfg -> Error : '"+ actRow + "FIND=' NOT FOUND in line '" + strLine + "'");
			}
		}

		public int getDtoPoolConnectionCount() {
			return dtoPoolConnectionCount;
		}
		public void setDtoPoolConnectionCount(int dtoPoolConnectionCount) {
			this.dtoPoolConnectionCount = dtoPoolConnectionCount;
		}

		public String getServerInstance() {
			return serverInstance;
		}
		public void setServerInstance(String serverInstance) {
			this.serverInstance = serverInstance;
		}
		/**
		 * Returns the list itself; the setter replaces it as a whole.
		 */
		public ArrayList<MySqlSqlReWriteCfg> getListDtoSqlSqlReWriteCfg() {
			return listDtoSqlSqlReWriteCfg;
		}
		public void setListDtoSqlSqlReWriteCfg(
				ArrayList<MySqlSqlReWriteCfg> listDtoSqlSqlReWriteCfg) {
			this.listDtoSqlSqlReWriteCfg = listDtoSqlSqlReWriteCfg;
		}
		public int getEjbConnectValue() {
			return ejbConnectValue;
		}
		public void setEjbConnectValue(int ejbConnectValue) {
			this.ejbConnectValue = ejbConnectValue;
		}
		public String getEjbHostPort() {
			return ejbHostPort;
		}
		public void setEjbHostPort(String ejbHostPort) {
			this.ejbHostPort = ejbHostPort;
		}
		public String getDatasource() {
			return datasource;
		}
		public void setDatasource(String datasource) {
			this.datasource = datasource;
		}
		public String getDatabaseName() {
			return DatabaseName;
		}
		public void setDatabaseName(String databaseName) {
			DatabaseName = databaseName;
		}
	}
	public static void main(String[] args) {
	}
	/**
	 * Null until a loadCfg succeeds, and read without the lock.
	 */
	public DataSourceCfg getDefaultDataSourceCfg(){
		return this.defaultDataSourceCfg;
	}

}
