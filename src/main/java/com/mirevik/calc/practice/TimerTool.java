/*
 * Counts down a shared number of seconds on a background thread and reports to one listener. A
 * single lazily created instance holds totalTime, which the thread lowers once a second and
 * addTime adjusts. pauseTime stops the loop by clearing the thread field. A listener must be set
 * before startTime or addTime, because both call it without a null check.
 */
package com.mirevik.calc.practice;

import android.os.Handler;
import android.os.Message;

public class TimerTool {
    private static TimerTool instance;
    public interface TimeListener {
        void timePerTarget(int remainSeconds);
        void timeout();
    }
    /** Ignores the timer; a paused screen sets it so that the timer no longer holds the screen. */
    public static final TimeListener IDLE_LISTENER = new TimeListener() {
        @Override
        public void timePerTarget(int remainSeconds) {
        }

        @Override
        public void timeout() {
        }
    };
    /**
     * Posts the timeout as an empty timeoutWhat message and each tick as a tickWhat message with
     * the remaining seconds in arg1, so that the screen handles both on the handler's thread.
     */
    public static TimeListener postingTo(Handler handler, int timeoutWhat, int tickWhat) {
        return new TimeListener() {
            @Override
            public void timePerTarget(int remainSeconds) {
                Message message = handler.obtainMessage(tickWhat);
                message.arg1 = remainSeconds;
                handler.sendMessage(message);
            }

            @Override
            public void timeout() {
                handler.sendEmptyMessage(timeoutWhat);
            }
        };
    }
    private TimeListener timeListener;

    private volatile Thread blinker;
    private volatile int totalTime;
    private TimerTool() {
    }
    public static TimerTool getInstance() {
        if (instance == null) {
            instance = new TimerTool();
        }
        return instance;
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }
    public synchronized void addTime(int t) {
        // A negative t can end the countdown at once: 5 plus -7 gives -2, so the timer stops and
        // timeout fires.
        totalTime += t;
        if (totalTime <= 0) {
            pauseTime();
            timeListener.timeout();
        }
    }

    public void setTotalTime(int t) {
        totalTime = t;
    }
    public int getSurplusTime() {
        return totalTime;
    }
    public void startTime(int secondDelay) {
        blinker = new Thread(()-> {
            System.out.println("新线程计时开始");
            Thread thisThread = Thread.currentThread();
            // The loop ends once pauseTime clears blinker or a newer startTime replaces it;
            // starting from 3 it reports 3, 2, 1, then reaches 0, calls timeout and stops.
            while (blinker == thisThread) {
                timeListener.timePerTarget(totalTime);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    System.out.println("线程终止");
                }
                synchronized (TimerTool.this) {
                    if (blinker != thisThread) {
                        break;
                    }
                    totalTime --;
                    if (totalTime <= 0) {
                        timeListener.timeout();
                        pauseTime();
                    }
                }
            }
        });
        blinker.start();

    }
    public void pauseTime() {
        Thread moribund = blinker;
        blinker = null;
        if (moribund != null) {
            moribund.interrupt();
        }
    }
}
