package com.melvitro.cfg;

/*
 * get called by the configProbs when a ombreload should happen to reload its internali CNFGvalues
 */

public interface ConfigDeployListener
{
	


  
	/**
	 * called by ConfigProps after the configuration has been reloaded
	 */
	public void reDeploy();
}
