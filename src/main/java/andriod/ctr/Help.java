/*
 * Shows the help layout with a scrollable text view and a button that closes the screen.
 */
package andriod.ctr;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Help extends Activity{
	private final static String LOG_TAG = "help";
	
	public void onCreate(Bundle saveInstanceState)
	{
		super.onCreate(saveInstanceState);
        setContentView(R.layout.help);
        
        TextView textView = (TextView)findViewById(R.id.view_info2);
    	// Lets long help text scroll inside the TextView itself, with no surrounding ScrollView.
    	textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        Button e = (Button)findViewById(R.id.page_exit);
		e.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing returns control to whichever activity started this one.
				Help.this.finish();
			}});
	}
}
