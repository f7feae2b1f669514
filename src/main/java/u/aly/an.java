package u.aly;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

public class an implements x{

	// 使用单例辅助类
	private static an l = null;
	
	/**
	 * 15 days in ms, which is 1,296,000,000. Default for g_2.
	 */
	private final long a = 15 * 24 * 3600 * 1000L;
	/**
	 * 36 hours in ms, which is 129,600,000.
	 */
	private final long b_3 = 36 * 3600 * 1000L;
	/**
	 * 30 minutes in ms, which is 1,800,000. Upper bound for an accepted sLatentWindow.
	 */
	private final int c_3 = 30 * 60 * 1000;
	private final int d = 10 * 1000;
	
	private long g_2 = a;
	private int h_2 = d;
	
	private ab f;
	
	private com.umeng.analytics.h e;
	private long i = 0;
	private long j = 0;
	private Context k;
	
	private an(Context context, ab store) {
		this.k = context;
		this.e = com.umeng.analytics.h.a(context);
		this.f = store;
	}
	
	/**
	 * Only the first call's context and store are kept. Later arguments are ignored.
	 */
	public synchronized static an a(Context context, ab store){
		if( l == null ){
			l = new an(context, store);
			g configManager = g.a(context);
			l.a(configManager.b());
		}
		return l;
	}

	public boolean a(){
		boolean should = false;

		if(e.g() || f.a()){
			return should;
		}
		
		long currentTime = System.currentTimeMillis();
		long span = currentTime - f.j();
		
		// The g_2 threshold is checked first. Past it, the delay comes from b.a. Past only 36
		// hours, the delay is 0.
		if(span > g_2){
			// delay is derived from the latency window and the id returned by c
			String sessionId = c.a(k);
			i = com.umeng.analytics.b.a(h_2, sessionId);
			j = span;
			should = true;
		}else if(span > b_3){
			i = 0;
			j = span;
			should = true;
		}
		
		return should;
	}
	public long b(){
		return this.i;
	}

	@Override
	public void a(g.a reader) {
		this.g_2 = reader.a(a);
		int latency = reader.b(0);
		// 0 means no latency was configured. Use sLatentWindow if it lies in (0, 30 min],
		// otherwise 10 s.
		if( latency == 0 ){
			if (AnalyticsConfig.sLatentWindow > 0&& AnalyticsConfig.sLatentWindow <=  c_3) {
				h_2 = AnalyticsConfig.sLatentWindow;
			}else{
				h_2 = d;
			}
		}else{
			this.h_2 = latency;
		}
	}
	
}
