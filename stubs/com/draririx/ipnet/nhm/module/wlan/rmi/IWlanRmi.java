// Stand-in for the NHM server's RMI interface, which can't be had: only the methods the project calls.
package com.draririx.ipnet.nhm.module.wlan.rmi;

import com.draririx.ipnet.nhm.module.specialline.obj.AlarmPolicy;
import com.draririx.ipnet.nhm.module.specialline.obj.CalenderContent;
import com.draririx.ipnet.nhm.module.specialline.obj.CalenderPolicy;
import com.draririx.ipnet.nhm.module.specialline.obj.KpiClass;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface IWlanRmi extends Remote {

	AlarmPolicy getAlarmPolicyConfigInfo(String policyId) throws RemoteException;

	List<AlarmPolicy> getAlarmPolicyNameAndType() throws RemoteException;

	int addAlarmPolicyConfig(AlarmPolicy policy) throws RemoteException;

	int modityAlarmPolicyConfig(AlarmPolicy policy) throws RemoteException;

	int deleteAlarmPolicyConfig(AlarmPolicy policy, boolean force) throws RemoteException;

	Map<String, String> getAllAlarmPolicy() throws RemoteException;

	Map<String, String> getAlarmLevel() throws RemoteException;

	Map<String, String> getAlarmType() throws RemoteException;

	Map<String, List<KpiClass>> getKpisByGroup() throws RemoteException;

	int updateKpiClass(List<KpiClass> list) throws RemoteException;

	int updateKpiClassEntity(String deviceUuid, List<KpiClass> list) throws RemoteException;

	Map<String, List<KpiClass>> getAlarmTreeWlan(String deviceUuid) throws RemoteException;

	boolean isDeviceHaveTaskWlan(String deviceUuid) throws RemoteException;

	String getContentItemId(CalenderContent content) throws RemoteException;

	CalenderContent getNormalContent(String itemId) throws RemoteException;

	List<CalenderPolicy> getCalenderPolicys() throws RemoteException;

	int addCalenderPolicy(CalenderPolicy policy) throws RemoteException;

	int modifyCalenderPolicy(CalenderPolicy policy) throws RemoteException;

	int deleteCalenderPolicy(String policyId, boolean force) throws RemoteException;
}
