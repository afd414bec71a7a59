package com.spirit.releaseinfo;

/**
 * Stand-in for the maker's release-info library: the base class of a project's release
 * information, whose public getters hold the release values.
 */
public class ReleaseInfo {
}
