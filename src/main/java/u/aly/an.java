package u.aly;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

public class an implements x{

	// 使用单例辅助类
	private static an instance = null;
	
	/**
	 * 15 days in ms, which is 1,296,000,000. Default for interval.
	 */
	private final long defaultInterval = 15 * 24 * 3600 * 1000L;
	/**
	 * 36 hours in ms, which is 129,600,000.
	 */
	private final long minInterval = 36 * 3600 * 1000L;
	/**
	 * 30 minutes in ms, which is 1,800,000. Upper bound for an accepted sLatentWindow.
	 */
	private final int maxLatentWindow = 30 * 60 * 1000;
	private final int defaultLatentWindow = 10 * 1000;
	
	private long interval = defaultInterval;
	private int latentWindow = defaultLatentWindow;
	
	private ab store;
	
	private com.umeng.analytics.h e;
	private long delay = 0;
	private long elapsed = 0;
	private Context context;
	
	private an(Context context, ab store) {
		this.context = context;
		this.e = com.umeng.analytics.h.a(context);
		this.store = store;
	}
	
	/**
	 * Only the first call's context and store are kept. Later arguments are ignored.
	 */
	public synchronized static an a(Context context, ab store){
		if( instance == null ){
			instance = new an(context, store);
			g configManager = g.a(context);
			instance.a(configManager.b());
		}
		return instance;
	}

	public boolean a(){
		boolean should = false;

		if(e.g() || store.a()){
			return should;
		}
		
		long currentTime = System.currentTimeMillis();
		long span = currentTime - store.j();
		
		// The interval threshold is checked first. Past it, the delay comes from b.a. Past only 36
		// hours, the delay is 0.
		if(span > interval){
			// delay is derived from the latency window and the id returned by c
			String sessionId = c.a(context);
			delay = com.umeng.analytics.b.a(latentWindow, sessionId);
			elapsed = span;
			should = true;
		}else if(span > minInterval){
			delay = 0;
			elapsed = span;
			should = true;
		}
		
		return should;
	}
	public long b(){
		return this.delay;
	}

	@Override
	public void a(g.a reader) {
		this.interval = reader.a(defaultInterval);
		int latency = reader.b(0);
		// 0 means no latency was configured. Use sLatentWindow if it lies in (0, 30 min],
		// otherwise 10 s.
		if( latency == 0 ){
			if (AnalyticsConfig.sLatentWindow > 0&& AnalyticsConfig.sLatentWindow <=  maxLatentWindow) {
				latentWindow = AnalyticsConfig.sLatentWindow;
			}else{
				latentWindow = defaultLatentWindow;
			}
		}else{
			this.latentWindow = latency;
		}
	}
	
}
