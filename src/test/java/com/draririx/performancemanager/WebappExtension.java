package com.draririx.performancemanager;

import com.draririx.ipnet.nhm.module.wlan.rmi.WlanRmiServer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Runs each test method inside the webapp class loader of an embedded Tomcat 9, where
 * DataConnectionWlan finds conf/rmi.properties, against the NHM stand-in started in this JVM. The
 * test class is loaded a second time there, so the HTTP port is passed on as a system property.
 * Resources are read uncached and their open streams tracked, so a stream left open can be seen.
 */
public class WebappExtension implements InvocationInterceptor {

	public static final String PORT = "test.http.port";
	private static Context context;

	private static synchronized ClassLoader webappLoader() throws Exception {
		if (context == null) {
			WlanRmiServer.main(new String[0]);
			Tomcat tomcat = new Tomcat();
			tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
			tomcat.setPort(0);
			tomcat.getConnector().setURIEncoding("ISO-8859-1");
			context = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
			WebResourceRoot root = new StandardRoot(context);
			root.setCachingAllowed(false);
			root.setTrackLockedFiles(true);
			for (String dir : new String[] { "target/classes", "target/test-classes" }) {
				root.addPreResources(new DirResourceSet(root, "/WEB-INF/classes", new File(dir).getAbsolutePath(), "/"));
			}
			context.setResources(root);
			tomcat.start();
			System.setProperty(PORT, String.valueOf(tomcat.getConnector().getLocalPort()));
		}
		return context.getLoader().getClassLoader();
	}

	/** A static field of the named class as loaded outside the webapp, where this extension runs. */
	static Object shared(Class<?> type, String name) throws Exception {
		Field field = ClassLoader.getSystemClassLoader().loadClass(type.getName()).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	@Override
	public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> invocationContext,
			ExtensionContext extensionContext) throws Throwable {
		invocation.skip();
		ClassLoader loader = webappLoader();
		Method original = invocationContext.getExecutable();
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			Class<?> type = loader.loadClass(original.getDeclaringClass().getName());
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Method method = type.getDeclaredMethod(original.getName());
			method.setAccessible(true);
			method.invoke(constructor.newInstance());
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} finally {
			thread.setContextClassLoader(previous);
		}
	}
}
