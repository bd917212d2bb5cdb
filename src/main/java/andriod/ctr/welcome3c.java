/*
 * Splash screen: shows two styled text views and a frame animation, then after a short wait, or
 * sooner after a touch, finishes and starts MainCtr. A background thread polls the _active flag,
 * which onTouchEvent clears on the UI thread, and on each round posts the animation start back to
 * the UI thread.
 */
package andriod.ctr;

import andriod.util.CLog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

public class welcome3c extends Activity 
{
	/**
	 * volatile because onTouchEvent writes it on the UI thread while the splash thread reads it.
	 */
	protected volatile boolean _active = true;
    protected final int _splashTime = 5678;
    protected TextView LinkText;
    protected TextView LinkText1;
    protected AnimationDrawable RocketAnimation;
	
    /** Called when the activity is first created. */
   @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomeview);
        LinkText = (TextView) findViewById(R.id.welcome);
        LinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        
        LinkText1 = (TextView) findViewById(R.id.sayhello);
        LinkText1.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        
        ImageView rocketImage = (ImageView) findViewById(R.id.Imagejiazai);
        rocketImage.setBackgroundResource(R.anim.jiazai);
        RocketAnimation = (AnimationDrawable) rocketImage.getBackground();
        
        Thread splashThread = new Thread()
        {
            @Override
            public void run() 
            {
            	CLog.vLog("welcome3c", "splashThread is run...");
                try 
                {
                    int waited = 0;
                    while(_active && (waited < _splashTime)) 
                    {
                        sleep(100);
                        if(_active)
                       { 
                        	// waited grows by 360 for each 100 ms sleep, so the 5678 limit is
                        	// passed after 16 rounds, about 1.6 seconds: 15 rounds give 5400 and
                        	// the 16th gives 5760.
                        	waited += 360;
                        	// the animation runs on the UI thread, as views do
                        	runOnUiThread(new Runnable()
                        	{
                        		public void run()
                        		{
                        			// Called on every round of the loop, not only once.
                        			RocketAnimation.start();
                        		}
                        	});
                       }
                    }
                } 
                catch(InterruptedException e) 
                {
                    // do nothing
                } 
                finally 
                {
                    // Runs after a normal end, a touch or an interrupt: this activity finishes and
                    // MainCtr is started, unless the user has already left with back.
                    if(!isFinishing())
                    {
                        finish();           
                        Intent intent = new Intent();   
                        intent.setClass(welcome3c.this,MainCtr.class);   
                        startActivity(intent); 
                    }
                    interrupt(); 
                }
            }
        };
        splashThread.start();
    }
    /** Touch screen immediately dismisses the startup activity and RocketAnimation. **/
    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {
        // A touch only clears the flag; the splash thread sees it after its current sleep, within
        // about 100 ms, and leaves the loop.
        if(evt.getAction() == MotionEvent.ACTION_DOWN)
            _active = false;
        return true;
    }
}
