/*
 * Holds OS, user and Windows folder values filled by SystemInfoCollector.
 */
package kr.co.LanvoRix.config;

final class SystemInfo
{
  String osName;
  String osVersion;
  String programFiles;
  String programW6432;
  String userProfile;
  String userName;
  String userHome;
  boolean wow64;
}
