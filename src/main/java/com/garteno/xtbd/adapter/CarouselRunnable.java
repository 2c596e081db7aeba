/*
 * Advances a ViewPager by one page every four seconds. run loops on a worker thread: it sleeps,
 * then sends a message to a Handler. That Handler is built on the thread that constructed this
 * object, which must have a Looper, and handleMessage moves the pager there. Pages advance only
 * while isPause is true, and stop ends the loop after the current sleep.
 */
package com.garteno.xtbd.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

public class CarouselRunnable implements Runnable, Handler.Callback {
    private ViewPager viewPager;
    /**
     * Written by stop and read by the loop on another thread; being volatile lets the loop see the
     * change.
     */
    private volatile Boolean isRun = true;
    private Boolean isPause;

    private Handler handler = new Handler(this);


    public CarouselRunnable(ViewPager viewPager) {
        this.viewPager = viewPager;
        isPause = true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        return true;
    }
    public void stop(){
    	isRun = false;
    }
    public void setIsPause(Boolean isPause) {
        this.isPause = isPause;
    }

    @Override
    public void run() {

        while (isRun) {
            try {

                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (isPause) {
               handler.sendMessage(Message.obtain());

            }
        }

    }
}
