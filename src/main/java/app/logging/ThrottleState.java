package app.logging;

import javax.annotation.concurrent.GuardedBy;

public final class ThrottleState {
    public final Object lock;
    @GuardedBy("lock")
    public long lastTimestamp;
    public final long intervalMs;
    public ThrottleState(){
        this.lock =  new Object();
        this.lastTimestamp = Long.MIN_VALUE;
        this.intervalMs = Math.round(30000.0D);
    }
}
