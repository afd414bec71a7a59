/*
 * Collects the log4j category names used across the program as string constants grouped by
 * subsystem; DataSourceCfgs, for one, passes DTOS_DsCfg to Category.getInstance. The values are
 * dotted names, so log4j treats them as a hierarchy: a level set on spirit.dtos applies to every
 * DTOS category not configured more specifically, and spirit.archive covers all the archive ones.
 * Changing a value changes which logging configuration entries apply to that code.
 */
package com.melvitro.cfg;

public class LogCategories {

	// -- DTOS -- 21 logcats
	public static final String DTOS_ConfigProps 					= "spirit.dtos.base.cfg.ConfigProps";
	/**
	 * The two conversion directions have separate categories under spirit.dtos.base.convert, so
	 * each can be traced on its own.
	 */
	public static final String DTOS_ClientDtoToDto 				= "spirit.dtos.base.convert.ClientDtoToDto";
	public static final String DTOS_DtoToClientDto 				= "spirit.dtos.base.convert.DtoToClientDto";
	public static final String DTOS_BaseHandle 					= "spirit.dtos.base.BaseHandle";
	public static final String DTOS_group_GroupCreatorFac 		= "spirit.dtos.base.group.GroupCreatorFac";
	public static final String DTOS_GroupUtil 						= "spirit.dtos.base.group.GroupUtil";
	public static final String DTOS_util_Utilities 				= "spirit.dtos.base.util.Utilities";
	public static final String DTOS_DefaultSpecializer 			= "spirit.dtos.db.specializer.DefaultSpecializer";
	public static final String DTOS_DBCache 						= "spirit.dtos.db.cache.DBCache";
	public static final String DTOS_DtoConnect 					= "spirit.dtos.db.connect.DtoConnect";
	public static final String DTOS_DBConnect 						= "spirit.dtos.db.connect.DBConnect";
	public static final String DTOS_DBQuery 						= "spirit.dtos.db.query.DBQuery";
	public static final String DTOS_filter_FilterValue 			= "spirit.dtos.db.filter.FilterValue";
	public static final String DTOS_filter_Filter 					= "spirit.dtos.db.filter.Filter";
	public static final String DTOS_SqlFetcher 					= "spirit.dtos.db.query.SqlFetcher";
	public static final String DTOS_util_DtoHandleUtil 			= "spirit.dtos.db.util.DtoHandleUtil";
	public static final String DTOS_SQLExecuter 					= "spirit.dtos.db.util.SQLExecuter";
	/**
	 * DataSourceCfgs logs its reloads, lock handling and default fallbacks here; setting
	 * spirit.dtos.db.DsCfg to debug shows each group lookup.
	 */
	public static final String DTOS_DsCfg 							= "spirit.dtos.db.DsCfg";
	public static final String DTOS_HOLDER 						= "spirit.dtos.holder.DtoHolder";
	public static final String DTOS_DtoSB 							= "spirit.dtos.ejb.DtoSB";						// stateless SessionBean
	public static final String DTOS_DtoSBStateful 					= "spirit.dtos.ejb.DtoSBStateful";				// stateful SessionBean



	// -- ARCHIVE -- 13 logcats
	public static final String ARCHIVE_StoreContainer 				= "spirit.archive.StoreContainer";
	public static final String ARCHIVE_CFG 							= "spirit.archive.Cfg";
	public static final String ARCHIVE_DcmSrv 						= "spirit.archive.DcmSrv";
	public static final String ARCHIVE_SocketFac 					= "spirit.archive.SocketFac";
	public static final String ARCHIVE_SpaceKeeper 				= "spirit.archive.SpaceKeeper";
	public static final String ARCHIVE_FQManag 						= "spirit.archive.FQManag";
	public static final String ARCHIVE_AeData 						= "spirit.archive.AeData";
	public static final String ARCHIVE_WADO 						= "spirit.archive.WADO";
	public static final String ARCHIVE_IconCreator	 				= "spirit.archive.IconCreator";
	public static final String ARCHIVE_DSReader	 					= "spirit.archive.DSReader";
	public static final String ARCHIVE_FileSorter	 				= "spirit.archive.FileSorter";
	public static final String ARCHIVE_InfoHandler	 				= "spirit.archive.InfoHandler";
	/**
	 * The value is spelled DsMapper, unlike the constant's name; log4j names are case-sensitive,
	 * so logging configuration must use the value.
	 */
	public static final String ARCHIVE_Dsmapper     				= "spirit.archive.DsMapper";

	// -- ADA -- 1 logcats
	public static final String ADA_CFG 								= "spirit.cfg.ADACFG";

	// -- HL7 -- 1 logcats
	public static final String Hl7FsImporter 						= "spirit.hl7.Hl7FsImporter";

	// -- XdsRepAdapter -- 1 logcats
	public static final String XDS_RepAdapter 						= "spirit.xds.RepAdapter";

	// -- SysReport -- 2 logcats
	public static final String SysReport 							= "spirit.sysreport.SysReport";
	/**
	 * Shares the spirit.sysreport parent with SysReport and is its sibling, not its child.
	 */
	public static final String SysReport_SysRepDaemon 				= "spirit.sysreport.SysRepDaemon";

	// -- SysTools -- 3 logcats
	public static final String SysMonitor 							= "spirit.sysmonitor.SysMonitor";
	/**
	 * Unlike SysMonitor above, these two sit under spirit.system, so a setting on
	 * spirit.sysmonitor does not reach them.
	 */
	public static final String SysXdsHelper 						= "spirit.system.SysXdsHelper";
	public static final String SysManager		 					= "spirit.system.SysManager";

	// -- Audit -- 2 logcats
	public static final String Audit_LogRepCons 					= "spirit.audit.LogRepCons";
	/**
	 * Both audit categories sit under spirit.audit, so one setting there covers them.
	 */
	public static final String Audit_AuditRepCons 					= "spirit.audit.AuditRepCons";
}
