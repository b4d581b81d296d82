/*
 * Turns wireless KPI alarm data, fetched over the RMI connection from DataConnectionWlan, into
 * display beans and lazy-loaded tree nodes, and sends edited KPI alarm settings back.
 * getWlanDeviceAlarmTree handles one tree level per call. Each node id it builds ends in a
 * two-character level tag ("_0", "01", "_1", "_2", "_3") and carries the keys the next level
 * needs, so the id of a returned node is the parentName used to load its children.
 * updateKpiClassEntity encodes baselines as alarm flags 1, 2 and 3, the same flags the "_1" level
 * reads back. The methods share no state and each obtains the connection itself; errors are
 * printed and the method returns null, an empty list or 0.
 */
package com.draririx.performancemanager.wlan.adapter;

import com.draririx.ipnet.nhm.module.specialline.obj.AlarmPolicy;
import com.draririx.ipnet.nhm.module.specialline.obj.KpiClass;
import com.draririx.ipnet.nhm.module.wlan.rmi.IWlanRmi;
import com.draririx.performancemanager.bean.AlarmBean;
import com.draririx.performancemanager.bean.TreeNode2;
import com.draririx.performancemanager.util.Util;
import com.draririx.performancemanager.wlan.util.DataConnectionWlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so any instance behaves the same and each call is independent.
 */
public class AlarmAdapterWlan {

	/**
	 * 告警信息
	 */
	public AlarmBean getAlarmInfor(String policyid) {
		IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
		AlarmBean ab = null;
		try {
			// Any exception, including a failed remote call, is caught below and makes the method
			// return null.
			AlarmPolicy alarmPolicy = treeRMI.getAlarmPolicyConfigInfo(policyid);
			String type = alarmPolicy.getAlarmTypeDescr();
			if (type.equals("持续告警")) {
				// For example, a continue-times value of 3 gives the type text "持续告警(持续告警时间：3)".
				type = "持续告警(持续告警时间：" + alarmPolicy.getContinue_times() + ")";
			}
			if (alarmPolicy != null) {
				ab = new AlarmBean();
				ab.setPolicyName(alarmPolicy.getPolicyName());
				ab.setPolicyType(type);
				ab.setCalendarPolicy(alarmPolicy.getCalender_name());

				// Builds one text line per configured threshold, each ending in "\n". A level of 0
				// means that threshold is skipped. Lines come in the order upper two-level, upper
				// one-level, lower one-level, lower two-level, and the operator code is turned
				// into its display name by Util.toOperaterName.
				String condition_info = "";
				int code = 0;
				if (alarmPolicy.getUpper_two_level() != 0) {
					condition_info += "上门限二级阈值 ";
					condition_info += "发送 " + alarmPolicy.getUpper_two_level_descr();
					condition_info += " 当KPI值";
					code = alarmPolicy.getUpper_two_operator();
					condition_info += " " + Util.toOperaterName(code);
					condition_info += " " + alarmPolicy.getUpper_two_threshold();
					condition_info += " 时生效\n";
				}

				// The upper one-level threshold is labelled "一级" only when an upper two-level
				// threshold also exists; otherwise the next block labels it plain "上门限阈值". At most
				// one of the two blocks runs.
				if (alarmPolicy.getUpper_two_level() != 0 && alarmPolicy.getUpper_one_level() != 0) {
					condition_info += "上门限一级阈值 ";
					condition_info += "发送 " + alarmPolicy.getUpper_one_level_descr();
					condition_info += " 当KPI值";
					code = alarmPolicy.getUpper_one_operator();
					condition_info += " " + Util.toOperaterName(code);
					condition_info += " " + alarmPolicy.getUpper_one_threshold();
					condition_info += " 时生效\n";
				}

				if (alarmPolicy.getUpper_two_level() == 0 && alarmPolicy.getUpper_one_level() != 0) {
					condition_info += "上门限阈值 ";
					condition_info += "发送 " + alarmPolicy.getUpper_one_level_descr();
					condition_info += " 当KPI值";
					code = alarmPolicy.getUpper_one_operator();
					condition_info += " " + Util.toOperaterName(code);
					condition_info += " " + alarmPolicy.getUpper_one_threshold();
					condition_info += " 时生效\n";
				}

				// Same split as the upper side: the "一级" label is used only alongside a lower
				// two-level threshold, and the next block covers the case where it stands alone.
				if (alarmPolicy.getLower_two_level() != 0 && alarmPolicy.getLower_one_level() != 0) {
					condition_info += "下门限一级阈值 ";
					condition_info += "发送 " + alarmPolicy.getLower_one_level_descr();
					condition_info += " 当KPI值";
					code = alarmPolicy.getLower_one_operator();
					condition_info += " " + Util.toOperaterName(code);
					condition_info += " " + alarmPolicy.getLower_one_threshold();
					condition_info += " 时生效\n";
				}

				if (alarmPolicy.getLower_two_level() == 0 && alarmPolicy.getLower_one_level() != 0) {
					condition_info += " 下门限阈值 ";
					condition_info += "发送 " + alarmPolicy.getLower_one_level_descr();
					condition_info += " 当KPI值";
					code = alarmPolicy.getLower_one_operator();
					condition_info += " " + Util.toOperaterName(code);
					condition_info += " " + alarmPolicy.getLower_one_threshold();
					condition_info += " 时生效\n";
				}

				// The lower two-level line comes after the lower one-level line, the reverse of
				// the upper side.
				if (alarmPolicy.getLower_two_level() != 0) {
					condition_info += "下门限二级阈值 ";
					condition_info += "发送 " + alarmPolicy.getLower_two_level_descr();
					condition_info += " 当KPI值";
					code = alarmPolicy.getLower_two_operator();
					condition_info += " " + Util.toOperaterName(code);
					condition_info += " " + alarmPolicy.getLower_two_threshold();
					condition_info += " 时生效\n";
				}

				// If every level is 0, the condition is the empty string.
				ab.setAlarmCondition(condition_info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ab;
	}

	/**
	 * 无线告警树目录
	 */
	public List<TreeNode2> getWlanDeviceAlarmTree(String parentName) {
		// Stays empty for a null or blank parentName, an unknown level tag, or any exception.
		List<TreeNode2> listTreeNode = new ArrayList<TreeNode2>();
		try {

			IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
			String type = null;
			String objectId = null;

			Map<String, List<KpiClass>> rmap = null;
			TreeNode2 node = null;
			Map<String, KpiClass> kmap = null;
			List<KpiClass> rtList = null;
			if (parentName != null && parentName.trim().length() > 0) {
				// The last two characters are the level tag and the rest is the payload. For
				// example "U_0" gives type "_0" and objectId "U". A non-blank name of one
				// character makes substring throw, and the method returns the empty list.
				type = parentName.substring(parentName.length() - 2);
				objectId = parentName.substring(0, parentName.length() - 2);
				System.out.println("objectId=" + objectId);
				// At this level the payload is a device uuid, and there is one child per KPI group
				// key returned by getAlarmTreeWlan for it.
				if (type.equals("_0")) {// 性能指标Kpi组的第一层
					String uuid = objectId;
					rmap = treeRMI.getAlarmTreeWlan(uuid);
					System.out.println("rmap:" + rmap);
					for (Iterator it = rmap.keySet().iterator(); it.hasNext();) {
						String key = (String) it.next();
						rtList = rmap.get(key);
						// flag never goes past 1 because of the break. The group node is checked
						// when any KPI in it has a nonzero alarm flag.
						int flag = 0;
						if (rtList != null) {

							for (Iterator iter = rtList.iterator(); iter.hasNext();) {
								KpiClass r = (KpiClass) iter.next();
								if (r.getAlarmflag() != 0) {
									flag++;
									break;
								}

							}

						}
						if (flag == 0) {
							node = new TreeNode2();
							// For group "G" and uuid "U" the id is "G,U_01". Its last two
							// characters are "01", which selects the next branch.
							node.setId(key + "," + uuid + "_01");
							node.setText(key);
							node.setLeaf(false);
							node.setIconCls("icon-root");
							node.setChecked(false);
							listTreeNode.add(node);
						} else {
							node = new TreeNode2();
							node.setId(key + "," + uuid + "_01");
							node.setText(key);
							node.setLeaf(false);
							node.setIconCls("icon-root");
							node.setChecked(true);
							listTreeNode.add(node);
						}
					}
				} else if (type.equals("01")) {// 告警信息
					// With tag "01" the payload is "G,U_", so the trailing underscore is removed
					// first. This gives "G,U", which splits into group key and uuid. A group key
					// that contains a comma would split wrongly.
					objectId = objectId.substring(0, objectId.length() - 1);
					List<KpiClass> groupKpis = null;
					String[] temp = objectId.split(",");
					String groupkey = temp[0];
					System.out.println("groupkey:" + groupkey);
					String uuid = temp[1];
					System.out.println("uuid01:" + uuid);
					rmap = treeRMI.getAlarmTreeWlan(uuid);
					// groupKpis stays null when no key matches, and the method then returns no
					// children.
					for (Iterator it = rmap.keySet().iterator(); it.hasNext();) {
						String key = (String) it.next();
						if (key.equals(groupkey)) {
							groupKpis = rmap.get(key);
							System.out.println("rtList=" + groupKpis);
							break;
						}
					}
					// Groups the KPIs by alias. A LinkedHashMap keeps the aliases in the order
					// they first appear in the server list, so children keep that order.
					LinkedHashMap<String, List<KpiClass>> map = new LinkedHashMap<String, List<KpiClass>>();
					if (groupKpis != null) {
						for (Iterator iter = groupKpis.iterator(); iter.hasNext();) {
							KpiClass r = (KpiClass) iter.next();
							if (map.containsKey(r.getKpialias())) {
								List<KpiClass> changelist = map.get(r.getKpialias());
								changelist.add(r);
							} else {
								List<KpiClass> changelist = new ArrayList<KpiClass>();
								changelist.add(r);
								map.put(r.getKpialias(), changelist);
							}
						}
					}
					System.out.println("map=" + map);
					for (Iterator it = map.keySet().iterator(); it.hasNext();) {
						String alias = (String) it.next();
						String kpiname = "";
						List<KpiClass> kList = map.get(alias);
						int flag = 0;
						// The loop stops at the first alarmed entry, so kpiname is the name of the
						// last entry examined. The node is checked if any entry in the alias group
						// has an alarm.
						for (Iterator itr = kList.iterator(); itr.hasNext();) {
							KpiClass r = (KpiClass) itr.next();
							kpiname = r.getKpiname();
							if (r.getAlarmflag() != 0) {
								flag++;
								break;
							}
						}
						if (flag == 0) {
							node = new TreeNode2();
							// Ids built here end in "_1" and carry "kpiname,alias;groupkey,uuid"
							// for the next level.
							node.setId(kpiname + "," + alias + ";" + objectId + "_1");
							node.setText(alias);
							node.setLeaf(false);
							node.setIconCls("icon-city");
							node.setChecked(false);
							listTreeNode.add(node);
						} else {
							node = new TreeNode2();
							node.setId(kpiname + "," + alias + ";" + objectId + "_1");
							System.out.println("id=" + kpiname + "," + alias + ";" + objectId + "_1");
							node.setText(alias);
							node.setLeaf(false);
							node.setIconCls("icon-city");
							node.setChecked(true);
							listTreeNode.add(node);
						}
					}
				} else if (type.equals("_1")) {// 该指标的属性
					// The payload has the form "K,A;G,U": kpiname here holds the "name,alias" pair
					// before the semicolon, and groupkey and uuid come from after it.
					String kpiname = objectId.substring(0, objectId.indexOf(";"));
					System.out.println("kpiname:" + kpiname);
					String id = objectId.substring(objectId.indexOf(";") + 1);
					String[] temp = id.split(",");
					String groupkey = temp[0];
					System.out.println("groupkey_1:" + groupkey);
					String uuid = temp[1];
					System.out.println("uuid_1:" + uuid);
					String alarmid = null;// 普通告警用
					String bl_upper_alarm_id = null;// 高基线告警用
					String bl_lower_alarm_id = null;// 低基线告警用
					// alarmflag and baselineMap are not read after this point.
					int alarmflag = 0;
					boolean isIsspe = false;
					HashMap<String, String> baselineMap = new HashMap<String, String>();
					baselineMap.put("1", "普通告警");
					baselineMap.put("2", "低基线告警");
					baselineMap.put("3", "高基线告警");
					rmap = treeRMI.getAlarmTreeWlan(uuid);
					System.out.println("rmap= " + rmap);

					kmap = new HashMap<String, KpiClass>();
					if (rmap != null) {
						// Map keys are unique, so at most one key matches and rtList ends up as
						// that group's list.
						for (Iterator it = rmap.keySet().iterator(); it.hasNext();) {

							String key = (String) it.next();
							System.out.println("key===" + key);
							if (groupkey.equals(key)) {

								rtList = rmap.get(key);
							}
						}

						System.out.println("rtList= " + rtList);
						for (Iterator iter = rtList.iterator(); iter.hasNext();) {

							KpiClass kpiClass = (KpiClass) iter.next();
							// Only entries whose "name,alias" equals the pair are kept. Alarm flag
							// 1, 2 or 3 decides which id field is taken: normal, low baseline or
							// high baseline. A later entry with the same flag replaces the earlier
							// id.
							if ((kpiname).equals(kpiClass.getKpiname() + "," + kpiClass.getKpialias())) {

								if (kpiClass.getAlarmflag() == 1) {
									alarmid = kpiClass.getAlarmid();
									kmap.put(kpiClass.getAlarmid(), kpiClass);
								}
								if (kpiClass.getAlarmflag() == 2) {
									bl_lower_alarm_id = kpiClass.getBl_lower_alarm_id();
									kmap.put(kpiClass.getBl_lower_alarm_id(), kpiClass);
								}
								if (kpiClass.getAlarmflag() == 3) {
									bl_upper_alarm_id = kpiClass.getBl_upper_alarm_id();
									kmap.put(kpiClass.getBl_upper_alarm_id(), kpiClass);
								}

							}
						}

					}
					System.out.println("kmap= " + kmap);
					// This level always returns three children: normal, low-baseline and
					// high-baseline alarm, in that order. Each is checked only when a policy id
					// was found for it. "[默认配置]" is added to the text when the matching KpiClass
					// is not isIsspe.
					if (alarmid != null) {

						KpiClass kpiClass = kmap.get(alarmid);
						String policyid = alarmid;
						String baseline = "普通告警";
						if (!kpiClass.isIsspe()) {

							node = new TreeNode2();
							// The id is "pair;policyid;baseline;alarmid;flag_2". The fifth field
							// comes from the local isIsspe, which this method never changes from
							// false.
							node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + alarmid + ";" + isIsspe + "_2");
							node.setText(baseline + "[默认配置]");
							node.setLeaf(false);
							node.setIconCls("icon-business");
							node.setChecked(true);
							listTreeNode.add(node);
						} else {
							node = new TreeNode2();
							node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + alarmid + ";" + isIsspe + "_2");
							node.setText(baseline);
							node.setLeaf(false);
							node.setIconCls("icon-business");
							node.setChecked(true);
							listTreeNode.add(node);
						}

					} else {
						String baseline = "普通告警";
						String policyid = "";
						node = new TreeNode2();
						// With no policy, the id field is empty and the last two fields are single
						// spaces. Spaces are not dropped as trailing empty strings, so splitting
						// on ";" at the "_2" level still yields five parts.
						node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + " " + ";" + " " + "_2");
						node.setText(baseline);
						node.setLeaf(false);
						node.setIconCls("icon-business");
						node.setChecked(false);
						listTreeNode.add(node);
					}

					if (bl_lower_alarm_id != null) {

						KpiClass kpiClass = kmap.get(bl_lower_alarm_id);
						String policyid = bl_lower_alarm_id;
						String baseline = "低基线告警";
						if (!kpiClass.isIsspe()) {

							node = new TreeNode2();
							node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + bl_lower_alarm_id + ";" + isIsspe + "_2");
							node.setText(baseline + "[默认配置]");
							node.setLeaf(false);
							node.setIconCls("icon-business");
							node.setChecked(true);
							listTreeNode.add(node);
						} else {
							node = new TreeNode2();
							node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + bl_lower_alarm_id + ";" + isIsspe + "_2");
							node.setText(baseline);
							node.setLeaf(false);
							node.setIconCls("icon-business");
							node.setChecked(true);
							listTreeNode.add(node);
						}

					} else {
						String baseline = "低基线告警";
						String policyid = "";
						node = new TreeNode2();
						node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + " " + ";" + " " + "_2");
						node.setText(baseline);
						node.setLeaf(false);
						node.setIconCls("icon-business");
						node.setChecked(false);
						listTreeNode.add(node);
					}

					if (bl_upper_alarm_id != null) {

						KpiClass kpiClass = kmap.get(bl_upper_alarm_id);
						String policyid = bl_upper_alarm_id;
						String baseline = "高基线告警";
						if (!kpiClass.isIsspe()) {

							node = new TreeNode2();
							node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + bl_upper_alarm_id + ";" + isIsspe + "_2");
							node.setText(baseline + "[默认配置]");
							node.setLeaf(false);
							node.setIconCls("icon-business");
							node.setChecked(true);
							listTreeNode.add(node);
						} else {
							node = new TreeNode2();
							node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + bl_upper_alarm_id + ";" + isIsspe + "_2");
							node.setText(baseline);
							node.setLeaf(false);
							node.setIconCls("icon-business");
							node.setChecked(true);
							listTreeNode.add(node);
						}

					} else {
						String baseline = "高基线告警";
						String policyid = "";
						node = new TreeNode2();
						node.setId(kpiname + ";" + policyid + ";" + baseline + ";" + " " + ";" + " " + "_2");
						node.setText(baseline);
						node.setLeaf(false);
						node.setIconCls("icon-business");
						node.setChecked(false);
						listTreeNode.add(node);
					}

				} else if (type.equals("_2")) {
					System.out.println("objectId:" + objectId);
					// Part 0 is the "name,alias" pair, part 1 the policy id, part 2 the baseline
					// text and part 4 the flag. Part 3 is not read.
					String[] kpinameid = objectId.split(";");
					String kpiname = kpinameid[0];
					String policyId = kpinameid[1];
					String baseline = kpinameid[2];
					String isIsspe = kpinameid[4];
					System.out.println("policyId:" + policyId);
					// getAllAlarmPolicy is read as a map from policy id to policy name. There is
					// one leaf per policy, and only the one whose id equals the id stored in the
					// parent node is checked.
					Map map = treeRMI.getAllAlarmPolicy();
					if (map != null) {

						for (Iterator it = map.keySet().iterator(); it.hasNext();) {
							String policyid = (String) it.next();
							String policyname = (String) map.get(policyid);
							if (policyId != "" && policyId.equals(policyid)) {
								node = new TreeNode2();
								// Leaf ids have the form "pair;baseline;policyid_3". setLeaf(true)
								// ends the tree, so no call is made with the "_3" tag.
								node.setId(kpiname + ";" + baseline + ";" + policyid + "_3");
								node.setText(policyname);
								node.setLeaf(true);
								node.setIconCls("icon-cityarea");
								node.setChecked(true);
								listTreeNode.add(node);
							} else {
								node = new TreeNode2();
								node.setId(kpiname + ";" + baseline + ";" + policyid + "_3");
								node.setText(policyname);
								node.setLeaf(true);
								node.setIconCls("icon-cityarea");
								node.setChecked(false);
								listTreeNode.add(node);
							}
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listTreeNode;
	}

	/**
	 * 设备有无告警任务
	 */
	public String isDeviceHaveTaskWlan(String deviceuuid) {
		IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
		String ab = null;
		try {
			System.out.println("deviceuuid=" + deviceuuid);
			// The remote boolean becomes "true" or "false". The method returns null only when the
			// call throws.
			boolean flag = treeRMI.isDeviceHaveTaskWlan(deviceuuid);
			System.out.println("flag=" + flag);
			if (flag)
				ab = "true";
			else
				ab = "false";

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ab;
	}

	/**
	 * 将更新的指标告警配置提交更新
	 */
	public int updateKpiClassEntity(String id, Map[] mapArray) {
		System.out.println("updateKpiClassEntity");
		System.out.println("id=" + id);
		// A null mapArray throws here, outside the try block, so that exception reaches the
		// caller.
		List<Map> list = Arrays.asList(mapArray);

		List<KpiClass> rtList = new ArrayList<KpiClass>();
		IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
		int rt = 0;

		for (int i = 0; i < list.size(); i++) {
			Map map = list.get(i);
			// A missing key becomes the empty string, and every value is trimmed.
			String kpiname = (map.get("kpiname") == null ? "" : map.get("kpiname").toString().trim());
			String baseline = (map.get("baseline") == null ? "" : map.get("baseline").toString().trim());
			String policyname = (map.get("policyname") == null ? "" : map.get("policyname").toString().trim());
			String policyid = (map.get("policyid") == null ? "" : map.get("policyid").toString().trim());
			System.out.println("map=" + map);

			KpiClass kc = new KpiClass();
			kc.setKpiname(kpiname);
			kc.setBaseline(baseline);
			kc.setPolicyname(policyname);
			// An empty policy id becomes null, so the id field chosen below receives null instead
			// of "".
			if (policyid.equals("")) {
				policyid = null;
			}
			// The baseline text picks alarm flag 1, 2 or 3 and the matching id field, the reverse
			// of the mapping read at the "_1" tree level. Any other text leaves the flag and ids
			// unset, but the object is still sent.
			if (baseline.equals("普通告警")) {
				kc.setAlarmflag(1);
				kc.setAlarmid(policyid);
			} else if (baseline.equals("低基线告警")) {
				kc.setAlarmflag(2);
				kc.setBl_lower_alarm_id(policyid);
			} else if (baseline.equals("高基线告警")) {
				kc.setAlarmflag(3);
				kc.setBl_upper_alarm_id(policyid);
			}
			rtList.add(kc);
		}

		try {
			// An empty array sends nothing and returns 0. Otherwise the remote result is returned,
			// or 0 if the call throws.
			if (rtList.size() > 0) {
				System.out.println("rtList.size()=" + rtList.size());
				rt = treeRMI.updateKpiClassEntity(id, rtList);
				System.out.println("rt=" + rt);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	public static void main(String[] args) {
		AlarmAdapterWlan wlan = new AlarmAdapterWlan();
		// A sample "_1"-level id of the form "name,alias;group,uuid_1". It loads the three
		// baseline children, and the output goes only to standard out.
		String parentName = "MEM_UTILITY,内存利用率;国人AP设备性能统计(辽宁),8ac6c85d2383c083012383c2f73a005e_1";
		wlan.getWlanDeviceAlarmTree(parentName);
	}
}
