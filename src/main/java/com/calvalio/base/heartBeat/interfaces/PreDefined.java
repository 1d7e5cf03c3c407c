/*
 * Abstract base for heartbeat settings. Subclasses must supply the service class, the four host
 * lists, the intervals, the current and old buvid, and static data. The concrete getters return
 * defaults from the static fields here or from HeartBeatConstants. getChannelFileName and
 * getDefaultChannelId first call PatchProxy.proxy and return its result when it is supported. The
 * static defaults are public and not final, so a change to them affects every instance from the
 * next getter call on.
 */
package com.calvalio.base.heartBeat.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.constant.HeartBeatConstants;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

public abstract class PreDefined {

	/**
	 * Read by getChannelFileName through the private getter whenever the proxy result is not
	 * supported.
	 */
	public static String DEFAULT_CHANNEL_FILE_NAME = "distributor.txt";

	public static int DEFAULT_CHANNEL_ID = 1;

	public static ChangeQuickRedirect changeQuickRedirect;

	private String getDefaultChannelFileName () {
		return DEFAULT_CHANNEL_FILE_NAME;
	}

	public abstract Class <?> getServiceClass ();

	public abstract String [] getDefaultHttpList ();

	public abstract String [] getDefaultHttpsList ();

	public abstract String [] getDefaultFreeHttpList ();

	public abstract String [] getDefaultFreeHttpsList ();

	public abstract long getMinimumIntervalTime ();

	public abstract long getIntervalTime ();

	public abstract String getCurBuvid ();

	public abstract String getOldBuvid ();

	public abstract Map <String, Object> getStaticData ();

	public String getChannelFileName () {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13663, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Returns the static value as it is at call time, so a change to DEFAULT_CHANNEL_FILE_NAME
		// is seen here.
		return getDefaultChannelFileName();
	}

	public String getDefaultChannelId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13664, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The int default is returned as a String; with the value 1 the result is "1".
		return String.valueOf(DEFAULT_CHANNEL_ID);
	}

	public long getKeepAliveTime() {
		return HeartBeatConstants.KEEP_ALIVE_TIME;
	}

	/**
	 * Returned by getCoreThreadPoolSize and getMaxThreadPoolSize; a subclass may override those
	 * getters to use other sizes.
	 */
	public static int DEFAULT_CORE_THREAD_POOL_SIZE = 5;

	public static int DEFAULT_MAX_THREAD_POOL_SIZE = 20;

	public int getCoreThreadPoolSize() {
		return DEFAULT_CORE_THREAD_POOL_SIZE;
	}

	public int getMaxThreadPoolSize() {
		return DEFAULT_MAX_THREAD_POOL_SIZE;
	}

	public long getDefaultCommoConnTimeout() {
		return HeartBeatConstants.DEFAULT_COMMON_CONNECT_TIMEOUT;
	}

	public long getDefaultCommoReadTimeout() {
		return HeartBeatConstants.DEFAULT_COMMON_READ_TIMEOUT;
	}

	public long getDefaultSniffConnTimeout() {
		return HeartBeatConstants.DEFAULT_SNIFF_CONNECT_TIMEOUT;
	}

	public long getDefaultSniffReadTimeout() {
		return HeartBeatConstants.DEFAULT_SNIFF_READ_TIMEOUT;
	}
}
