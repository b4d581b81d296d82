/*
 * Backs a lazily expanded WLAN KPI alarm tree and the edits made from it, using the remote
 * IWlanRmi fetched from DataConnectionWlan in every method. getAlarmChildren reads the
 * two-character suffix of a node id to pick the level to build: KPIs under a _0 node, the three
 * alarm levels of a KPI under a _1 node, and the alarm policies for one level under a _2 node.
 * Each child id carries what the next expansion needs. getAlarmInfor turns one policy into an
 * AlarmBean with a readable threshold text. The two updateKpiClass methods turn posted rows into
 * KpiClass objects, where the baseline text selects which alarm id field is written.
 */
package com.draririx.performancemanager.wlan.adapter;

import com.draririx.ipnet.nhm.module.specialline.obj.AlarmPolicy;
import com.draririx.ipnet.nhm.module.specialline.obj.KpiClass;
import com.draririx.ipnet.nhm.module.wlan.rmi.IWlanRmi;
import com.draririx.performancemanager.bean.AlarmBean;
import com.draririx.performancemanager.bean.TreeNode2;
import com.draririx.performancemanager.util.Util;
import com.draririx.performancemanager.wlan.util.DataConnectionWlan;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so instances hold no state; getKpisByGroup is static while the other methods need
 * an instance.
 */
public class AlarmDefaultAdapterWlan {


	
	/**
	 * Returns an empty list when parentName is null or blank or has an unknown suffix. A non-blank
	 * id shorter than two characters makes substring throw inside the try, which also gives an
	 * empty list. Nodes added before any exception are still returned.
	 */
	public List<TreeNode2> getAlarmChildren(String parentName)
	{
		List<TreeNode2> listTreeNode = new ArrayList<TreeNode2>();
		try {
			
			// The connection is fetched inside the try, so a failure to obtain it also yields an
			// empty list.
			IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
		    String type = null;
		    String objectId = null;
		    if (parentName != null && parentName.trim().length() > 0)
		    {
		    	// 获取树节点的类型(_0指标分组,_1指标,_2告警级别)
		        type = parentName.substring(parentName.length() - 2);

		        // 用数据库中的实体id进行查询 ,去掉后两位的节点标记
		        objectId = parentName.substring(0, parentName.length() - 2);
		        
		        System.out.println("objectId="+objectId);
		        
				// This branch ignores objectId and lists every KPI of every non-empty group in map
				// iteration order. A KPI id is its name and alias joined by a comma plus _1, e.g.
				// name ABC and alias Rate give ABC,Rate_1, the exact form the _1 branch compares
				// against.
				if (type.equals("_0")) {
					// 查询所有指标分组的名称
					Map<String,List<KpiClass>> kpiClassMap = treeRMI.getKpisByGroup();
					
					if ( kpiClassMap != null){
						List kpiClassList;
						for (Iterator it = kpiClassMap.keySet().iterator(); it
								.hasNext();) {
							Object key = it.next();
							kpiClassList = kpiClassMap.get(key);
							if ( kpiClassList !=null ){
								if ( kpiClassList.size() == 0) {
									continue;
								}
								
							for (int i=0;i<kpiClassList.size(); i++){
								KpiClass kpiClass =(KpiClass)kpiClassList.get(i);
								
								String alarmid =kpiClass.getAlarmid();
								String bl_upper_alarm_id=kpiClass.getBl_upper_alarm_id();
								String bl_lower_alarm_id=kpiClass.getBl_lower_alarm_id();
								
								// The node is pre-checked when at least one of the plain,
								// upper-baseline or lower-baseline alarm ids is set; otherwise the
								// same node is built unchecked.
								if (alarmid == null && bl_upper_alarm_id == null && bl_lower_alarm_id == null) {
									
									TreeNode2 node = new TreeNode2();
									node.setId(kpiClass.getKpiname()+","+kpiClass.getKpialias()+"_1");
									node.setText(kpiClass.getKpialias());
									node.setLeaf(false);
									node.setIconCls("icon-city");
									node.setChecked(false);
									listTreeNode.add(node);		
									
								}else 
								{
									TreeNode2 node = new TreeNode2();
									node.setId(kpiClass.getKpiname()+","+kpiClass.getKpialias()+"_1");
									node.setText(kpiClass.getKpialias());
									node.setLeaf(false);
									node.setIconCls("icon-city");
									node.setChecked(true);
									listTreeNode.add(node);	
									
								}

								
							}
								
}
						}
						

					}
				}//end if _0

				// 指标下的三个级别的告警
				else if(type.equals("_1")){
					// objectId here is the name,alias pair from a _1 id, matched against the same
					// concatenation of each KpiClass. The break leaves only the current group's
					// list, so if the pair appears in several groups the last group scanned
					// supplies the ids; with no match all three stay null.
					String kpiname,baseline;
					String alarm_id=null;
					String bl_upper_alarm_id=null,bl_lower_alarm_id=null;
					KpiClass kpiClass=null;
					kpiname = objectId;
					// 查询所有KPI
					Map<String,List<KpiClass>> kpiClassMap = treeRMI.getKpisByGroup();
					if ( kpiClassMap != null){
						List kpiClassList;
						for (Iterator it = kpiClassMap.keySet().iterator(); it
								.hasNext();) {
							Object key = it.next();
							kpiClassList = kpiClassMap.get(key);
							if ( kpiClassList !=null ){
								if ( kpiClassList.size() == 0) {
									continue;
								}
								
								for (int i=0;i<kpiClassList.size(); i++){
									kpiClass =(KpiClass)kpiClassList.get(i);
										
									if (kpiname.equals(kpiClass.getKpiname()+","+kpiClass.getKpialias())) {
										alarm_id=kpiClass.getAlarmid();	
										bl_upper_alarm_id=kpiClass.getBl_upper_alarm_id();
									    bl_lower_alarm_id=kpiClass.getBl_lower_alarm_id();
										break;
									}
						}
					}
				}		
			}
		// Three children are always produced in the order plain, low baseline, high baseline. Each
		// id is kpiname;alarmId;level_2 with a null id written as empty, e.g. ABC,Rate;7;普通告警_2 or
		// ABC,Rate;;低基线告警_2, and a node is checked only when its id exists.
		if (alarm_id == null) {
			alarm_id="";
			baseline="普通告警";
			TreeNode2 node = new TreeNode2();
			node.setId(kpiname + ";" + alarm_id + ";" + baseline + "_2");
			node.setText(baseline);
			node.setLeaf(false);
			node.setIconCls("icon-business");
			node.setChecked(false);
			listTreeNode.add(node);
		}else{
			baseline="普通告警";
			TreeNode2 node = new TreeNode2();
			node.setId(kpiname + ";" + alarm_id + ";" + baseline + "_2");
			node.setText(baseline);
			node.setLeaf(false);
			node.setIconCls("icon-business");
			node.setChecked(true);
			listTreeNode.add(node);
		}
		
		if (bl_lower_alarm_id == null) {
			bl_lower_alarm_id="";
			baseline="低基线告警";
			TreeNode2 node = new TreeNode2();
			node.setId(kpiname + ";" + bl_lower_alarm_id + ";" + baseline + "_2");
			node.setText(baseline);
			node.setLeaf(false);
			node.setIconCls("icon-business");
			node.setChecked(false);
			listTreeNode.add(node);
		}else{
			baseline="低基线告警";
			TreeNode2 node = new TreeNode2();
			node.setId(kpiname + ";" + bl_lower_alarm_id + ";" + baseline + "_2");
			node.setText(baseline);
			node.setLeaf(false);
			node.setIconCls("icon-business");
			node.setChecked(true);
			listTreeNode.add(node);
		}
		
		if (bl_upper_alarm_id == null) {
			bl_upper_alarm_id="";
			baseline="高基线告警";
			TreeNode2 node = new TreeNode2();
			node.setId(kpiname + ";" + bl_upper_alarm_id + ";" + baseline + "_2");
			node.setText(baseline);
			node.setLeaf(false);
			node.setIconCls("icon-business");
			node.setChecked(false);
			listTreeNode.add(node);
		}else{
			baseline="高基线告警";
			TreeNode2 node = new TreeNode2();
			node.setId(kpiname + ";" + bl_upper_alarm_id + ";" + baseline + "_2");
			node.setText(baseline);
			node.setLeaf(false);
			node.setIconCls("icon-business");
			node.setChecked(true);
			listTreeNode.add(node);
		}
			
	}
				else if(type.equals("_2")) {
					String kpiname,baseline,policyname,policyid;
					String alarm_id;
					// Splitting ABC,Rate;;低基线告警 gives three parts with an empty middle, because
					// String.split drops only trailing empty strings; kpiname therefore still
					// holds the name,alias pair.
					String[] kpinameid=objectId.split(";");
				
					kpiname=kpinameid[0];
					alarm_id=kpinameid[1];
					System.out.println("alarm_id="+alarm_id);
					baseline=kpinameid[2];
					// The map is read as policy id to policy name. Every policy becomes a leaf
					// with id kpiname;level;policyid_3. Because map keys are unique, at most one
					// leaf, the one matching the level's current alarm id, is checked.
					Map m=treeRMI.getAllAlarmPolicy();
					if ( m != null){
						for (Iterator it = m.keySet().iterator(); it
								.hasNext();) {
							policyid = (String) it.next();
							policyname = (String) m.get(policyid);
							
							if ((alarm_id != "") && (policyid.equals(alarm_id)))
							{
								TreeNode2 node = new TreeNode2();
								node.setId(kpiname + ";" + baseline+";" + policyid+ "_3");
								node.setText(policyname);
								node.setLeaf(true);
								node.setIconCls("icon-cityarea");
								node.setChecked(true);
								listTreeNode.add(node);
							} 
							else {
								TreeNode2 node = new TreeNode2();
								node.setId(kpiname + ";" + baseline+";" + policyid+ "_3");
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
	  * 查询KPI指标分组，返回遍历到的最后一个分组下的指标列表
	  */
	 public static List getKpisByGroup() {
		 
		 IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
		 List kpiClassList = null;
			try {
				// 查询所有KPI指标
				Map<String,List<KpiClass>> kpiClassMap = treeRMI.getKpisByGroup();
				
				// kpiClassList is overwritten on each key, so which group is returned depends on
				// the key order of the map from the remote call. An empty map gives null, and a
				// null map throws inside the try and also gives null.
				for (Iterator it = kpiClassMap.keySet().iterator(); it
				.hasNext();) {
					Object key = it.next();
					kpiClassList = kpiClassMap.get(key);
				}
				
				System.out.println("kpiClassList...list="+kpiClassList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return kpiClassList;
	}
	 
	 /**
	  * 查询告警策略信息
	  */
	 public AlarmBean getAlarmInfor(String policyid) {
		 
		 IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
		 AlarmBean ab = null;
		 
		 try {
				
				// If the remote call returns null or a policy without a type description, the
				// dereference below throws, the exception is printed and null is returned.
				AlarmPolicy alarmPolicy=treeRMI.getAlarmPolicyConfigInfo(policyid);
				
				//获取策略类型
				String type=alarmPolicy.getAlarmTypeDescr();
				// Only the continuous-alarm type is expanded, e.g. with continue_times 5 it
				// becomes 持续告警(持续告警时间：5); other descriptions are used unchanged.
				if(type.equals("持续告警")){
					 type="持续告警(";
					 type= type+ ("持续告警时间："+alarmPolicy.getContinue_times());
					 type +=")";
				}
				
				//拼串
				if(alarmPolicy!=null){
					ab = new AlarmBean();
					ab.setPolicyName(alarmPolicy.getPolicyName());
					ab.setPolicyType(type);//策略类型
					ab.setCalendarPolicy(alarmPolicy.getCalender_name()); 
					
					// One newline-terminated line is appended per threshold in the order upper
					// two-level, upper one-level, lower one-level, lower two-level; a level value
					// of 0 suppresses its line.
					String condition_info = "";
					//==================上门限二级阀值=====================
					if (alarmPolicy.getUpper_two_level() != 0) {
						condition_info += "上门限二级阈值 ";
						condition_info += "发送 "
								+ alarmPolicy.getUpper_two_level_descr();
						condition_info += " 当KPI值";
						int code = alarmPolicy.getUpper_two_operator();
						// Util.toOperaterName supplies the operator text placed between 当KPI值 and
						// the threshold value.
						condition_info += (" " + Util.toOperaterName(code));
						condition_info += " "
								+ alarmPolicy.getUpper_two_threshold();
						condition_info += (" 时生效\n");		
					}
					
					//==================上门限一级阀值=====================
					if (alarmPolicy.getUpper_two_level() != 0
							&& alarmPolicy.getUpper_one_level() != 0) {
						// The one-level upper threshold is labelled 一级 only when a two-level
						// threshold also exists; otherwise the next block labels it plainly. For
						// example, upper_two_level 0 and upper_one_level 2 yield a single 上门限阈值
						// line.
						condition_info += "上门限一级阈值 ";
						condition_info += "发送 "
								+ alarmPolicy.getUpper_one_level_descr();
						condition_info += " 当KPI值";
						int code = alarmPolicy.getUpper_one_operator();
						condition_info += (" " + Util.toOperaterName(code));
						condition_info += " "
								+ alarmPolicy.getUpper_one_threshold();
						condition_info += (" 时生效\n");
						
					}
					
					// ==================上门限阀值=====================
					if (alarmPolicy.getUpper_two_level() == 0
							&& alarmPolicy.getUpper_one_level() != 0) {
						condition_info += "上门限阈值 ";
						condition_info += "发送 "
								+ alarmPolicy.getUpper_one_level_descr();
						condition_info += " 当KPI值";
						int code = alarmPolicy.getUpper_one_operator();
						condition_info += (" " + Util.toOperaterName(code));
						condition_info += " "
								+ alarmPolicy.getUpper_one_threshold();
						condition_info += (" 时生效\n");
						
					}
					
					// ==================下门限一级阀值=====================
					if (alarmPolicy.getLower_two_level() != 0
							&& alarmPolicy.getLower_one_level() != 0) {
						// Same labelling rule as the upper side: 一级 only when a lower two-level
						// threshold is also set.
						condition_info += "下门限一级阈值 ";
						condition_info += "发送 "
								+ alarmPolicy.getLower_one_level_descr();
						condition_info += " 当KPI值";
						int code = alarmPolicy.getLower_one_operator();
						condition_info += (" " + Util.toOperaterName(code));
						condition_info += " "
								+ alarmPolicy.getLower_one_threshold();
						condition_info += (" 时生效\n");
				
					}
					
					// ==================下门限阀值=====================
					if (alarmPolicy.getLower_two_level() == 0
							&& alarmPolicy.getLower_one_level() != 0) {
						condition_info += "下门限阈值 ";
						condition_info += "发送 "
								+ alarmPolicy.getLower_one_level_descr();
						condition_info += " 当KPI值";
						int code = alarmPolicy.getLower_one_operator();
						condition_info += (" " + Util.toOperaterName(code));
						condition_info += " "
								+ alarmPolicy.getLower_one_threshold();
						condition_info += (" 时生效\n");
						
					}
					//==================下门限二级阀值=====================
					if (alarmPolicy.getLower_two_level() != 0) {
						condition_info += "下门限二级阈值 ";
						condition_info += "发送 "
								+ alarmPolicy.getLower_two_level_descr();
						condition_info += " 当KPI值";
						int code = alarmPolicy.getLower_two_operator();
						condition_info += (" " + Util.toOperaterName(code));
						condition_info += " "
								+ alarmPolicy.getLower_two_threshold();
						condition_info += (" 时生效\n");
				
					}
					
					// With no level set the condition is an empty string, not null.
					ab.setAlarmCondition(condition_info);
	
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		 	return ab;
	 }
	
	
		 /**
		  * 功能描述:修改指标以及指标的告警阀值
		  * <p>
		  * 例如：[{"kpiname":"MAXONLINENUM", 
		  * 		"baseline": "普通告警","policyid":"4"},...]
		  */
		 public int updateKpiClass( Map[] mapArray) {

			// Arrays.asList runs before the try, so a null array throws to the caller instead of
			// returning 0.
			List<Map> list = Arrays.asList(mapArray);
			System.out.print("updateKpiClass list="+list.size());

			List<KpiClass> rtList = new ArrayList<KpiClass>();
			IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
			int rt = 0;

			for (int i = 0; i < list.size(); i++) {
				// 传递过来的每行记录
				Map map = list.get(i);
						
				// Missing keys fall back to an empty string and values are trimmed. A row like the
				// example above, which has no policyname key, still yields a KpiClass with an
				// empty policy name.
				String kpiname = map.get("kpiname") == null ? "" : map.get(
						"kpiname").toString().trim();

				/** 告警级别 1普通告警，2低基线告警，3高基线告警 */
				String baseline=map.get("baseline") == null ? "" : map.get("baseline").toString().trim();

				/** 告警策略名称 */
				String policyname=map.get("policyname") == null? "" : map.get("policyname").toString().trim();
				/** 告警策略编号 */
				String policyid=map.get("policyid") == null ? "" : map.get("policyid")
						.toString().trim();
				System.out.println("map="+map);
				System.out.println("kpiname="+kpiname);
				System.out.println("policyid="+policyid);
						
				KpiClass kc = new KpiClass();
				kc.setKpiname(kpiname);
				kc.setBaseline(baseline);
				kc.setPolicyname(policyname);
				// 如果告警id为""或null ,则设置为null
				if (policyid.equals("")) {
					// The remote call therefore receives null rather than an empty string for a
					// missing or blank policyid.
					policyid = null;
				}
				
				// The baseline text decides both the flag (1, 2 or 3) and which of the three id
				// fields receives policyid. A baseline matching none of the three leaves the flag
				// and all ids unset, yet the row is still sent.
				if (baseline.equals("普通告警")) {
					kc.setAlarmflag(1);
					kc.setAlarmid(policyid);
				}
				if (baseline.equals("低基线告警")) {
					kc.setAlarmflag(2);
					kc.setBl_lower_alarm_id(policyid);
					}
				if (baseline.equals("高基线告警")) {
					kc.setAlarmflag(3);
					kc.setBl_upper_alarm_id(policyid);
				}
				

				
				rtList.add(kc);
			}
			try {
				// All rows go in one remote call. An empty array skips the call and returns 0, as
				// does a call that throws.
				if (rtList.size() > 0) {
					System.out.println("rtList="+rtList);
					rt = treeRMI.updateKpiClass(rtList);
				System.out.println("rt="+rt);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rt;
		}
		 
		/**
		 * Takes a single row. As in updateKpiClass, the baseline picks the id field that receives
		 * policyid, and an empty id is sent as null. Only RemoteException is caught, and 0 is
		 * returned in that case.
		 */
		public int updateKpiClass2(Map map) {
		
			List<KpiClass> rtList = new ArrayList<KpiClass>();
			IWlanRmi treeRMI = DataConnectionWlan.getInstance().getConnection();
			int rt = 0;
			
			// 传递过来的每行记录
			String kpiname = map.get("kpiname") == null ? "" : map.get(
			"kpiname").toString().trim();

			/** 告警级别 1普通告警，2低基线告警，3高基线告警 */
			String baseline=map.get("baseline") == null ? "" : map.get("baseline").toString().trim();

			/** 告警策略名称 */
			String policyname=map.get("policyname") == null? "" : map.get("policyname").toString().trim();
			// map.get is called before any try, so a null map throws straight to the caller.
			String policyid=map.get("policyid") == null ? "" : map.get("policyid")
			.toString().trim();
			
			System.out.print("=========m="+map);
			
			KpiClass kc = new KpiClass();
			kc.setKpiname(kpiname);
			kc.setBaseline(baseline);
			kc.setPolicyname(policyname);
			policyid = policyid.equals("") ? null : policyid;
			
			
			if (baseline.equals("普通告警")) {
			   kc.setAlarmflag(1);
			   kc.setAlarmid(policyid);
			}
			if (baseline.equals("低基线告警")) {
			   kc.setAlarmflag(2);
			   kc.setBl_lower_alarm_id(policyid);
			}
			if (baseline.equals("高基线告警")) {
	           kc.setAlarmflag(3);
	           kc.setBl_upper_alarm_id(policyid);
			}
			
			rtList.add(kc);
			
			try {
				// The list always holds exactly one element here, so this check always passes and
				// the remote call is always made.
				if (rtList.size() > 0) {
					rt = treeRMI.updateKpiClass(rtList);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return rt;
		}
		 


}
