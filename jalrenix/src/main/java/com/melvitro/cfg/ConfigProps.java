/*
 * Holds the module's general settings in static fields loaded from a configuration module, and
 * keeps one database specializer per data source name. The static initializer runs the first load;
 * reload() runs _loadProps again and, on success, calls reDeploy on every registered
 * ConfigDeployListener. _loadProps reads all general values into locals, loads DataSourceCfgs,
 * then assigns the fields, and restores the previous Configuration if anything fails. specialize
 * looks up a cached specializer by data source name and builds one through addSpecializer on a
 * miss.
 */
package com.melvitro.cfg;

import com.spirit.configuration.CfgMappingLoader;
import com.spirit.configuration.Configuration;
import com.spirit.configuration.dataobjects.ConfigElement;
import com.spirit.configuration.dataobjects.ConfigEntry;
import com.spirit.configuration.exception.ConfigurationException;
import com.spirit.configuration.manager.ConfigurationManager;
import com.melvitro.cfg.db.DatabaseSpecializerInterface;
import com.melvitro.cfg.db.DefaultSpecializer;
import com.melvitro.cfg.db.HypersonicSpecializer;
import com.melvitro.cfg.db.MSSQLSpecializer;
import com.melvitro.cfg.db.MySqlSpecializer;
import com.melvitro.cfg.db.OneDollarSpecializer;
import com.melvitro.cfg.db.OracleSpecializer;
import com.melvitro.cfg.db.PostgresSpecializer;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Category;

public class ConfigProps
{

  /**
   * Module name handed to the ConfigurationManager for both the first load and each reload.
   */
  private static final String module = "TMEDConfig";
  /**
   * First path element for the general lookups; getGeneralCfgValue's parameter of the same name
   * hides it inside those methods.
   */
  private static final String group = "TMED";
  /**
   * Stays null until a load succeeds; null picks getConfigurationFor over reloadConfigurationFor
   * and makes getGeneralCfgValue throw.
   */
  private static Configuration cfg = null;
  private static boolean DumpSql = true;
  /**
   * Keyed by the data source name in its original case; nothing in this class removes entries, so
   * a reload keeps specializers built from earlier DataSourceCfg objects.
   */
  private static HashMap db_specializers = new HashMap();
  private static boolean DbFetchMemLog = true;// should the MemLog be written ?
  private static  int DbFetchLogLevel = 0;
  /**
   * These initial values stay in effect until the first successful load assigns the fields.
   */
  private static boolean productiveSite  = true;
  private static boolean dumpFilterValueAsByte  = true;
  
  private static Category sysLog = Category.getInstance(LogCategories.DTOS_ConfigProps);
  /**
   * The first load runs when the class initialises; a failure there is logged by _loadProps and a
   * later reload can still succeed. The listener list is created only afterwards, so no listener
   * can be registered during that first load.
   */
  static
  {
	  try
	  {
		  _loadProps();
	  }
	  catch (Exception e)
	  {
		  // already logged by _loadProps
	  }
	  // The listeners field is declared without an initializer, so this assignment is not
	  // overwritten when its declaration is reached.
	  listeners = new Vector();
  }

  
  
  /**
   * Empty, but calling it forces class initialisation and thus the first load in the static block.
   */
  public static void init()
  {
    
  }

  /**
   * Logs at info level, so every system property goes to the log along with the general settings.
   */
  public static void printCfgInfo()
  {
      sysLog.info(toStrings());
  }



  /**
   *
   * @return StringBuffer
   */
  public static StringBuffer getInfoLog()
  {
	    // Same general lines as toStrings, without the system property dump.
	    StringBuffer sb = new StringBuffer("General Settings ------------------------------------\n");
	    
	    sb.append("Datasources:\n"+DataSourceCfgs.instance().toString()+"\n");
	    sb.append("productiveSite:"+productiveSite+"\n");
	    sb.append("DbFetchLogLevel:"+DbFetchLogLevel+"\n");
	    sb.append("DbFetchMemLog:"+DbFetchMemLog+"\n");
	    sb.append("DumpSql:"+DumpSql+"\n");
	    sb.append("dumpVilterValuesAsByte:"+dumpFilterValueAsByte+"\n");
		
		return sb;
  }
  
  /**
   *
   * @return StringBuffer
   */
  public static StringBuffer getFineLog()
  {
	    // Same content as toStrings minus the header line.
	    StringBuffer sb = new StringBuffer();
	   
	    
	    sb.append("Datasources:\n"+DataSourceCfgs.instance().toString()+"\n");
	    sb.append("productiveSite:"+productiveSite+"\n");
	    sb.append("DbFetchLogLevel:"+DbFetchLogLevel+"\n");
	    sb.append("DbFetchMemLog:"+DbFetchMemLog+"\n");
	    sb.append("DumpSql:"+DumpSql+"\n");
	    sb.append("dumpVilterValuesAsByte:"+dumpFilterValueAsByte+"\n");
		
	    // The loop count comes from size() and each key is read again through getProperty.
	    int size = System.getProperties().size();
	    Enumeration en = System.getProperties().keys();
	    sb.append("System Properties----------------------------------- \n");
	    for (int i = 0; i < size; i++)
	    {
	      String key = (String) en.nextElement();
	      sb.append("\t" + key + " -> " + System.getProperty(key)+"\n");
	    }
		return sb;
  }
  
  public static String toStrings()
  {
    StringBuffer sb = new StringBuffer("General Settings ------------------------------------\n");
    sb.append("Datasources:\n"+DataSourceCfgs.instance().toString()+"\n");
    sb.append("productiveSite:"+productiveSite+"\n");
    sb.append("DbFetchLogLevel:"+DbFetchLogLevel+"\n");
    sb.append("DbFetchMemLog:"+DbFetchMemLog+"\n");
    sb.append("DumpSql:"+DumpSql+"\n");
    sb.append("dumpVilterValuesAsByte:"+dumpFilterValueAsByte+"\n");
	
    int size = System.getProperties().size();
    Enumeration en = System.getProperties().keys();
    sb.append("System Properties----------------------------------- \n");
    for (int i = 0; i < size; i++)
    {
      String key = (String) en.nextElement();
      sb.append("\t" + key + " -> " + System.getProperty(key)+"\n");
    }

    return sb.toString();
  }

  public static void _loadProps() throws Exception
  {
    // Kept so the catch block can put back the last working configuration.
    Configuration previousCfg = cfg;
    try
    {
      ConfigurationManager manager = new ConfigurationManager();
      boolean correctMappingCfg = false;
      // Only the first load passes true to CfgMappingLoader; every later call reloads the module
      // instead.
      if (cfg == null)
      {
        correctMappingCfg = true;
        cfg = manager.getConfigurationFor(module, null);
        
      }
      else
      {
        cfg = manager.reloadConfigurationFor(module, null);
        
      }
      // Logged before the mapping is loaded, so a failing mapping load still leaves the new
      // version in the log.
      sysLog.info("cfg.getModuleVersion() :"+cfg.getModuleVersion() );
      CfgMappingLoader.getInstance().initOrReload(cfg, correctMappingCfg);
      
      
      
      // All values are read before any field changes, so a failing read (a missing key, or a
      // non-numeric DbFetchLogLevel) leaves every setting as it was and DataSourceCfgs not reloaded.
      int dbFetchLogLevel = Integer.parseInt(getGeneralConfigFor("DbFetchLogLevel"));
      boolean dbFetchMemLog = getGeneralBoolConfigFor("DbFetchMemLog");
      boolean isProductiveSite = getGeneralBoolConfigFor("isProductiveSite");
      boolean isDumpFilterValueAsByte = getGeneralBoolConfigFor("DumpFilterValueAsByte");
      boolean dumpSql = getGeneralBoolConfigFor("DumpSql");
      
     
      
      
      
      // Data source settings load after every general value above was read, and the general values
      // are set only once they loaded too.
      DataSourceCfgs.instance().loadCfg(cfg);
      // Plain assignments that cannot throw, so the five settings change together or not at all.
      DbFetchLogLevel = dbFetchLogLevel;
      DbFetchMemLog = dbFetchMemLog;
      productiveSite = isProductiveSite;
      dumpFilterValueAsByte = isDumpFilterValueAsByte;
      DumpSql = dumpSql;
      
    }
    catch (Exception e)
    {
    	// A failed load is logged and passed on, and the configuration read before it stays.
    	sysLog.error("ConfigPropsError", e);
    	// If the first load fails, previousCfg is null, cfg returns to null, and the next call
    	// again takes the getConfigurationFor branch with correctMappingCfg true.
    	cfg = previousCfg;
    	// Rethrown for reload(); the static initializer swallows it.
    	throw e;
    }
    finally
    {
      // The settings are printed after a failed load too, showing the values still in use.
      printCfgInfo();
    }

  }

  /**
   * Looks up the element containing key under the path {group, section}; throws while no
   * configuration is loaded.
   */
  public static ConfigElement getGeneralCfgValue(String group, String section, String key) throws
      ConfigurationException
  {
    if (cfg == null)
    {
      throw new ConfigurationException("ConfigPorps are null !!");
    }

    return cfg.getConfigElementContainingKey(new String[]
                                             {
                                             group, section}
    , key);

  }

  /**
   * Returns every entry of the {group, section} node; only cfg itself is checked for null.
   */
  public static ConfigEntry[] getGeneralCfgValue(String group, String section) throws
      ConfigurationException
  {
    if (cfg == null)
    {
      throw new ConfigurationException("ConfigPorps are null !!");
    }

    return cfg.getConfigNode(new String[]
                             {
                             group, section}).getConfigEntries();

  }

  /**
   * Tests the upper-cased name for substrings in a fixed order, so the first match wins:
   * "ORACLE_MYSQL" gets an Oracle specializer. MSSQL needs an exact case-insensitive match, so
   * "MSSQL_PROD" falls through to DefaultSpecializer. A name containing DEFAULT gets a
   * HypersonicSpecializer, not the fallback. The result replaces any cached entry for the same
   * name.
   */
  public static DatabaseSpecializerInterface addSpecializer(DataSourceCfgs.DataSourceCfg dsCfg)
  {
	  String upperDs = dsCfg.getDatasource().toUpperCase();
	  String ds =dsCfg.getDatasource();
    if (upperDs.indexOf("ORACLE") != -1)
    {
      DatabaseSpecializerInterface dbsi = new OracleSpecializer(dsCfg);
      db_specializers.put(ds, dbsi);
      return dbsi;
    }
    if (upperDs.indexOf("MYSQL") != -1)
    {
      DatabaseSpecializerInterface dbsi = new MySqlSpecializer(dsCfg);
      db_specializers.put(ds, dbsi);
      return dbsi;
    }
    if (upperDs.indexOf("POSTGRES") != -1)
    {
      DatabaseSpecializerInterface dbsi = new PostgresSpecializer(dsCfg);
      db_specializers.put(ds, dbsi);
      return dbsi;
    }
    if (upperDs.equalsIgnoreCase("MSSQL"))
    {
      DatabaseSpecializerInterface dbsi = new MSSQLSpecializer(dsCfg);
      db_specializers.put(ds, dbsi);
      return dbsi;
    }

    if (upperDs.indexOf("DEFAULT") != -1)
    {
      DatabaseSpecializerInterface dbsi = new HypersonicSpecializer(dsCfg);
      db_specializers.put(ds, dbsi);
      return dbsi;
    }
    if (upperDs.indexOf("ONEDOLLAR") != -1)
    {
      DatabaseSpecializerInterface dbsi = new OneDollarSpecializer(dsCfg);
      db_specializers.put(ds, dbsi);
      return dbsi;
    }
    
    // fallback
    sysLog.info(
    		    
        "Unknown DataSourceName >>>" + ds +
        "<<<  use Default Specializer ..... ");
    DatabaseSpecializerInterface dbsi = new DefaultSpecializer(dsCfg);
    db_specializers.put(ds, dbsi);
    return dbsi;

  }
  /**
   * Resolves the group's DataSourceCfg first; a null result ends in the IllegalArgumentException
   * below.
   */
  public static DatabaseSpecializerInterface specialize(int dtoGroupIndex)
  {
    return specialize(DataSourceCfgs.instance().getDsCfgForDtoGroup(dtoGroupIndex));
  }
  public static DatabaseSpecializerInterface specialize(DataSourceCfgs.DataSourceCfg dsCfg)
  {
	  // A null configuration is printed to stderr and rethrown as IllegalArgumentException
	  // carrying the same message.
	  if(dsCfg==null)
	  {
		  try {
			throw new Exception("DBspecialize-DataSourceCfg==null");
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	  }
    // Cache hit by data source name; the first request for a name builds and stores its
    // specializer.
    DatabaseSpecializerInterface specializer = (DatabaseSpecializerInterface)
        db_specializers.get(dsCfg.getDatasource());
    if (specializer == null)
    {
      specializer = addSpecializer(dsCfg);
    }
    return specializer;
  }

  public static String getDBColumnType(DataSourceCfgs.DataSourceCfg dsCfg, String type)
  {
    return specialize(dsCfg).getDBColumnTypeFor(type);
  }
  public static String getDBColumnType(int dtoGroupIndex, String type)
  {
    return specialize(dtoGroupIndex).getDBColumnTypeFor(type);
  }
  /**
   * Listeners run after the new values are already assigned, so reDeploy sees the reloaded
   * settings.
   */
  public static void reload() throws Exception
  {
    // A failed load throws here, so listeners are only notified after a successful one.
    _loadProps();
    callConfigListnerReDeploy();
  }

  /**
   * Reads group TMED, section General; requires a loaded configuration, since cfg is dereferenced
   * without a check.
   */
  public static String getGeneralConfigFor(String key) throws ConfigurationException
  {
    return cfg.getStringValue(group, "General", key);
  }
  
  public static boolean getGeneralBoolConfigFor(String key) throws ConfigurationException
  {
    return  cfg.getBooleanValue(group, "General", key);
  }

  private static Vector listeners;

  /**
   * Duplicates are not filtered, so a listener added twice is called twice per reload.
   */
  public static void addConfigListner(ConfigDeployListener listener)
  {
    listeners.addElement(listener);
  }

  /**
   * Calls listeners in registration order; an exception from one stops the rest and leaves
   * reload() with that exception.
   */
  public static void callConfigListnerReDeploy()
  {
    for (int i = 0; i < listeners.size(); i++)
    {
      ConfigDeployListener cdl = (ConfigDeployListener) listeners.elementAt(i);
      cdl.reDeploy();
    }
  }

public static boolean isDumpSql()
{
	return DumpSql;
}

public static boolean isDumpFilterValuesAsByte()
{
	return dumpFilterValueAsByte;
}

/**
 * Ignores its argument; DumpSql changes only through a configuration load.
 */
public static void setDumpSql(boolean dumpSql)
{
	sysLog.warn("setDumpSql should NOT be called !!!!! do nothing .....");

}

public static boolean isDbFetchMemLog()
{
	return DbFetchMemLog;
}

/**
 * The value set here lasts only until the next successful load overwrites it.
 */
public static void setDbFetchMemLog(boolean dbFetchMemLog)
{
	DbFetchMemLog = dbFetchMemLog;
}

public static int getDbFetchLogLevel()
{
	return DbFetchLogLevel;
}

/**
 * Overwritten by the parsed DbFetchLogLevel on the next successful load.
 */
public static void setDbFetchLogLevel(int dbFetchLogLevel)
{
	DbFetchLogLevel = dbFetchLogLevel;
}

public static boolean isProductiveSite()
{
	return productiveSite;
}

/**
 * Overwritten by isProductiveSite on the next successful load.
 */
public static void setProductiveSite(boolean productiveSite)
{
	ConfigProps.productiveSite = productiveSite;
}
}
