package com.draririx.performancemanager.wlan.util;

import com.draririx.ipnet.nhm.module.wlan.rmi.IWlanRmi;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Properties;

public class DataConnectionWlan {

	private DataConnectionWlan() {
	}

	public static DataConnectionWlan getInstance() {
		if (m_instance == null) {
			m_instance = new DataConnectionWlan();
		}
		return m_instance;
	}

	public IWlanRmi getConnection() {
		/*添加读配置文件*/
		IWlanRmi treeRMI = null;
        ClassLoader classLoad = getClass().getClassLoader();
        // Property rmi.wlan from this file is the URL given to Naming.lookup.
        InputStream inputStream = classLoad.getResourceAsStream("../../conf/rmi.properties");
        Properties p = new Properties();
        try (InputStream stream = inputStream) {
			p.load(stream);
		} catch (IOException e) {
			e.printStackTrace();
			return treeRMI;
		}
		try {
			// Reuses the stub cached under DA_RMISERVICE; only on a miss is the registry queried,
			// and only a non-null result is cached. A cached stub must still answer a call: after
			// a server restart it throws a RemoteException and is dropped below.
			if(rmimap.size()>0 && rmimap.containsKey(DA_RMISERVICE)){
				rmimap.get(DA_RMISERVICE).getAlarmLevel();
				treeRMI = rmimap.get(DA_RMISERVICE);
			}else{
				treeRMI = (IWlanRmi) Naming.lookup(p.getProperty("rmi.wlan"));
				if (treeRMI != null) {
					rmimap.put(DA_RMISERVICE, treeRMI);
				}
			}
		} catch (MalformedURLException e) {
			// Drops any cached stub so the next call repeats the lookup; this call then returns
			// null.
			rmimap.remove(DA_RMISERVICE);
			e.printStackTrace();
		} catch (RemoteException e) {
			rmimap.remove(DA_RMISERVICE);
			e.printStackTrace();
		} catch (NotBoundException e) {
			rmimap.remove(DA_RMISERVICE);
			e.printStackTrace();
		}
		return treeRMI;
	}

	private static DataConnectionWlan m_instance = null;
	private static final String DA_RMISERVICE = "DaRmiService";
	private HashMap<String, IWlanRmi> rmimap = new HashMap<>();
}
