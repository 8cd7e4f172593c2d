/*
 * Callbacks that mark the prepare, work and finish stages of a data cache.
 */
package com.share.pro.cache;

public interface DataCacheListener {
		public void onDataCachePrepare();
		public void onDataCacheWork();
		public void onDataCacheFinish();
}
