/*
 * Turns touch movement into relative mouse packets shared by every instance through static state.
 * A down event anchors position and time; every later non-up event yields a delta that is dropped,
 * held and merged, or written into the caller's buffer as a MouseEvent. onDealEvent returns 1 only
 * when DataToService was filled. Sends are capped per value of CTools.formatDuring, and quick
 * small moves are merged before they go out.
 */
package andriod.assist;

import andriod.typedef.ConstDef;
import andriod.typedef.MouseEvent;
import andriod.typedef.Protocol;
import andriod.util.CLog;
import andriod.util.CTools;

import android.view.MotionEvent;
import android.view.View;

public class CMoveCalcHelper {
    // Tag for the class.
    private final static String LOG_TAG = "CMoveCalc";

    /**
     * Cap on counted sends per formatDuring value: the send that opens a new value plus 28 more
     * can go out, then moves are dropped until the value changes.
     */
    private static final int iCount = 28;
    private static float    lastX   = 0;
    private static float 	lastY   = 0;
    private static long lastTime 	= 0;

    private static float 	_velocityX = 0;
    private static float    _velocityY = 0;
    private static int    	iCtr       = 0;
    private static int    	iLastSecond= 0;
    private static long 	sumDiffTime= 0;
    private static int 		iSpeed     = 0;

    // 100: small moves are accumulated, 101: moves are taken as they come
    private static int 		speedState = 101;

    private View 			view 	   = null;
    private MotionEvent 	event 	   = null;

    public CMoveCalcHelper()
    {
        CLog.vLog(LOG_TAG, "CMoveCalc create");
    }

    public int  onDealEvent(View v, MotionEvent me,byte[] DataToService)
    {
		switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN: 
			{
				// Down re-anchors position and time and clears the held delta, so a packet does
				// not span two touches; iSpeed and speedState carry over from the previous
				// gesture.
				lastX = me.getRawX();
				lastY = me.getRawY();
				lastTime = System.currentTimeMillis();
				iLastSecond = CTools.formatDuring(lastTime);
				iCtr = 0;
				_velocityX = 0;
				_velocityY = 0;
				
				return 0;
			}
			case MotionEvent.ACTION_UP: 
			{
				// Up sends nothing, and any held delta stays until the next down clears it.
				return 0;
			}
			default: 
			{
				// Every action other than down and up, such as a move, lands here.
				float nowX = me.getRawX();
				float nowY = me.getRawY();
				float velocityX = nowX - lastX;
				float velocityY = nowY - lastY;
				
				// In state 100 each delta adds to the held one, so three 5 px moves hold 5, 10,
				// then 15; in state 101 only the latest delta is held.
				if (speedState == 100)
				{
					velocityX += _velocityX;
					velocityY += _velocityY;
					_velocityX = velocityX;
					_velocityY = velocityY;
				}
				else if (speedState == 101)
				{
					_velocityX = velocityX;
					_velocityY = velocityY;
				}

				lastX = nowX;
				lastY = nowY;
				
				// A zero delta returns before lastTime is updated, so its interval counts toward
				// the next event's diffTime.
				if ((velocityX == 0)&&(velocityY == 0))
				{
					CLog.eLog(LOG_TAG, "(velocityX == 0)&&(velocityY == 0)");
					return 0;
				}

				boolean boutLog = false;
				long nowTime = System.currentTimeMillis();
				long diffTime = nowTime - lastTime;
				sumDiffTime += diffTime;
				lastTime = nowTime;
				
				int nowSecond = CTools.formatDuring(nowTime);
				// Cap reached within the same formatDuring value: this move and any held delta are
				// discarded.
				if((iCtr >= iCount)&&(iLastSecond == nowSecond))
				{
					CLog.eLog(LOG_TAG, " " + "nowSecond: " + nowSecond + " data send too many!");
					sumDiffTime = 0L;
					iSpeed = 0;
					_velocityX = 0;
					_velocityY = 0;
					return 0;
				}
				else if(iLastSecond != nowSecond)
				{
					// A new formatDuring value restarts the cap count and always sends, skipping
					// the merge test.
					iCtr = 0;
					boutLog = true;
					sumDiffTime = 0L;
					iSpeed = 0;
				}
				else
				{
					// Merge test: under 34 ms since the last send or reset, and the held delta
					// under 30 px on both axes. Such a move is held and iSpeed counts it; from the
					// third in a row speedState is 101, so the held value stops growing. Otherwise
					// the packet is sent and counted toward the cap.
					if((sumDiffTime < 34L)&&(calcDis(_velocityX, _velocityY)))
					{
						iSpeed++;
						if(iSpeed > 2)
							speedState = 101;
						else 
							speedState = 100;
						
						boutLog = false;
					}
					else
					{
						iCtr++;
						boutLog = true;
						sumDiffTime = 0L;
						iSpeed = 0;
					}
				}
				
				
				if(boutLog)
				{
					// A send uses the held delta when there is one and clears it, so it is not
					// sent twice.
					if(_velocityX != 0 || _velocityY != 0)
					{
						velocityX = _velocityX;
						velocityY = _velocityY;
						_velocityX = 0;
						_velocityY = 0;
					}
					
					MouseEvent t = new MouseEvent();
					t.head.seri_number = nowSecond;
					// Deltas are divided by MOUSE_FIT_NUMBER (2.1415925) and truncated to short. For example, 21.4 px
					// gives 9.99, which is sent as 9.
					t.SetData((byte)1, (short)(velocityX/ConstDef.MOUSE_FIT_NUMBER), (short)(velocityY/ConstDef.MOUSE_FIT_NUMBER), (short)0);
					t.Format(DataToService);
					
					CLog.eLog(LOG_TAG, "Calc result DataToService: " + Protocol.Printf(DataToService));
					
					return 1;
				}

				CLog.eLog(LOG_TAG, "iCtr: " + iCtr + " iSpeed: " + iSpeed + " X: " + _velocityX + " Y: " + _velocityY);
				CLog.eLog(LOG_TAG, "diffTime: " + diffTime + " nowSecond: " + nowSecond + " sumDiffTime: " + sumDiffTime);
				
				return 0;
			}
		}
    }
    
    /**
     * True only when both parts are strictly under 30 px: (29, -29) passes, (30, 0) does not.
     */
    private boolean calcDis(float velocityX, float velocityY)
    {
    	if((Math.abs(velocityX) < 30)&&(Math.abs(velocityY) < 30))
    		return true; 
    	else
    		return false;
    }
}
